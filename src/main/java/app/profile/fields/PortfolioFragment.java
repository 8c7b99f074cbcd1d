package app.profile.fields;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PictureListAdapter;
import app.extensions.ViewExtensionsKt;
import app.ids.ViewIds;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.InputPicture;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The last step: the user adds portfolio pictures to a grid (a tap replaces one, a long press
 * removes it). Finish is enabled once there is a picture and uploads them all.
 */
public final class PortfolioFragment extends ProfileFragment {
    /**
     * The pictures in the grid, in order; PictureSaveAction adds and replaces them.
     */
    public final List<InputPicture> pictures = new ArrayList<>();

    /**
     * The picture being replaced by the next pick, -1 to append.
     */
    public int selectedIndex = -1;

    /**
     * Handed to the adapter in onViewCreated, so it has to be set before the view is created.
     */
    public Picasso picasso;

    /**
     * Built in onViewCreated; refreshPhotoState needs it, so it must not run before that.
     */
    public PictureListAdapter adapter;

    @Override
    public boolean isNavigationEnabled() {
        // Back is not kept by this step, so the activity goes back to the step before it.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_portfolio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Long press removes a picture, a tap replaces it, the add tile appends one.
        adapter = new PictureListAdapter(requireContext(), picasso, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                // intValue picks remove(int), by position; remove(Integer) would look for an equal
                // element instead.
                pictures.remove(position.intValue());
                refreshPhotoState(PortfolioFragment.this);
                return Unit.INSTANCE;
            }
        }, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer position) {
                selectedIndex = position;
                pickPicture(new PictureSaveAction(PortfolioFragment.this));
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                selectedIndex = -1;
                pickPicture(new PictureSaveAction(PortfolioFragment.this));
                return Unit.INSTANCE;
            }
        }, true, 0);
        // refreshPhotoState only notifies the adapter, so changes to pictures show only through
        // the list given here.
        adapter.pictures = pictures;
        RecyclerView portfolioRecyclerView = (RecyclerView) findCachedView(ViewIds.portfolioRecyclerView);
        // Three pictures to a row.
        portfolioRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        portfolioRecyclerView.setAdapter(adapter);

        findCachedView(ViewIds.uploadFirstPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                pickPicture(new PictureSaveAction(PortfolioFragment.this));
            }
        });
        findCachedView(ViewIds.finishProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPresenter().savePortfolio(pictures);
            }
        });
        // The pictures belong to the fragment and outlive its view, so a recreated view starts
        // from the list as it is.
        refreshPhotoState(this);
    }

    /**
     * Shows the pictures: the first one is added with its own button, later ones with the grid's
     * add tile; Finish needs at least one.
     */
    public static void refreshPhotoState(PortfolioFragment fragment) {
        fragment.adapter.notifyDataSetChanged();
        boolean empty = fragment.pictures.isEmpty();
        if (empty) {
            ViewExtensionsKt.show(fragment.findCachedView(ViewIds.uploadFirstPhoto));
        } else {
            ViewExtensionsKt.hide(fragment.findCachedView(ViewIds.uploadFirstPhoto));
        }
        ((AppCompatButton) fragment.findCachedView(ViewIds.finishProfile)).setEnabled(!empty);
    }
}
