/*
 * Shows castings in a RecyclerView with pull to refresh. onViewCreated wires the refresh listener
 * and layout manager, then starts the first load. The presenter answers through showCastings,
 * showEmpty or showError; each stops the refresh spinner and switches between the list and the
 * no-results view. The adapter is created on the first showCastings call and afterwards only has
 * its list swapped. The paused flag makes onResume reload through bindViews only after a pause,
 * and tapping a row launches CastingDetailsFragment with that casting in its arguments.
 */
package app.casting.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.extensions.ViewExtensionsKt;
import app.ids.ViewIds;
import app.adapters.CastingAdapter;
import app.ui.base.ResettableFragment;
import app.casting.details.CastingDetailsFragment;

import com.elytiz.store.R;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Casting;
import com.ellavio.elytiz.ui.home.HomeActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a list of {@link Casting} in a {@link RecyclerView} that can be
 * reloaded by swiping down. Tapping a casting opens its details.
 */
public final class CastingListFragment extends ResettableFragment implements ListView {
    /**
     * Handed to the adapter when it is first created, so reassigning this field later does not
     * reach the existing adapter.
     */
    public Picasso picasso;

    /**
     * Must be set before onViewCreated, onDestroyView and any swipe refresh, which all call it
     * without a null check. Only bindViews tolerates null.
     */
    public ListPresenter presenter;

    /* Set while paused so that the list is reloaded on resume */
    public boolean paused;

    /* Cache of views looked up by id */
    public HashMap viewCache;

    public CastingListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_casting, container, false);
    }


    @Override
    public boolean isBottomNavVisible() {
        // The bottom navigation stays hidden on this screen.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configure SwipeRefreshLayout behavior to reload the list
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
                // The spinner is turned off again by showCastings, showEmpty or showError.
                swipeRefreshLayout.setRefreshing(true);
                presenter.loadCastings();
            }
        });

        ((RecyclerView) findCachedView(ViewIds.castingRecyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));

        // A fresh view starts unpaused, so the onResume that follows does not start a second load.
        paused = false;

        // Starts the first load. The spinner is not set here, so only loads started by a swipe
        // show it.
        presenter.loadCastings();

        AppBarView appBarView = (AppBarView) findCachedView(ViewIds.appBarView);
        String castingCalls = getString(R.string.casting_calls);
        // This is the Kotlin default-argument helper. Mask 2 marks the second parameter, the back
        // action, as defaulted, so the null passed is ignored and the default applies.
        AppBarView.setTitle$default(appBarView, castingCalls, null, 2);
    }

    @Override
    public void bindViews() {
        // Reload only once the presenter has been set
        ListPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadCastings();
        }
    }

    /**
     * Same lookup as in CastingDetailsFragment: the root view is searched only on a cache miss,
     * and the method returns null without caching when no view exists yet.
     */
    public View findCachedView(int number) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(number);

        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            } else {
                view = view2.findViewById(number);
                viewCache.put(number, view);
            }
        }
        return view;
    }

    @Override
    public void showCastings(List<Casting> list) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        // Shows the list and hides the empty view, which undoes an earlier showEmpty or showError.
        ViewExtensionsKt.show((RecyclerView) findCachedView(ViewIds.castingRecyclerView));
        ViewExtensionsKt.hide((AppCompatTextView) findCachedView(ViewIds.noResultsView));
        RecyclerView castingRecyclerView = (RecyclerView) findCachedView(ViewIds.castingRecyclerView);
        // The adapter is created only once, and later results just swap its data.
        if (castingRecyclerView.getAdapter() == null) {
            Context context = getContext();
            if (context == null) {
                // A detached fragment fails fast instead of building the adapter.
                throw new NullPointerException();
            } else {

                // This is a Kotlin Function1 for row taps. Arity 1 matches the single Casting
                // argument, and invoke returns Unit.INSTANCE.
                final class OpenDetailsAction extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        Casting casting = (Casting) obj;
                        FragmentActivity activity = CastingListFragment.this.getActivity();
                        // Only HomeActivity can launch the details fragment, so in any other
                        // activity the tap is ignored.
                        HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
                        if (homeActivity != null) {
                            Fragment detailsFragment = new CastingDetailsFragment();
                            Bundle fragmentArguments = new Bundle();
                            // This is the key CastingDetailsFragment reads in onViewCreated, so
                            // both sides must keep it identical.
                            fragmentArguments.putSerializable("CASTING_KEY", casting);
                            detailsFragment.setArguments(fragmentArguments);
                            HomeActivity.launchFragment(homeActivity, detailsFragment);
                        }

                        return Unit.INSTANCE;
                    }

                    OpenDetailsAction() {
                        super(1);
                    }
                }

                castingRecyclerView.setAdapter(new CastingAdapter(context,
                        list,
                        picasso,
                        new OpenDetailsAction()));
            }
        } else {
            RecyclerView.Adapter recyclerAdapter = castingRecyclerView.getAdapter();
            // An adapter of any other type is left untouched and does not receive the new list.
            CastingAdapter adapter = recyclerAdapter instanceof CastingAdapter ? (CastingAdapter) recyclerAdapter : null;
            if (adapter != null) {
                // Points the adapter at the caller's list object and redraws every row.
                adapter.castings = list;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showError(String message) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // On error both the list and the no-results view are hidden, so the toast alone
            // reports the failure.
            ViewExtensionsKt.hide((RecyclerView) findCachedView(ViewIds.castingRecyclerView));
            ViewExtensionsKt.hide((AppCompatTextView) findCachedView(ViewIds.noResultsView));
        }
    }

    @Override
    public void showEmpty() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setRefreshing(false);
        ViewExtensionsKt.hide((RecyclerView) findCachedView(ViewIds.castingRecyclerView));
        // For an empty result the no-results view takes the place of the list.
        ViewExtensionsKt.show((AppCompatTextView) findCachedView(ViewIds.noResultsView));
    }

    @Override
    public void onDestroyView() {
        // Follows the same teardown order as the details screen: dispose the presenter, destroy
        // the view, then empty the view cache.
        presenter.dispose();
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the next onResume should reload.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onViewCreated finds paused false and skips, because that load has
        // already started. Resumes after a pause reload through bindViews.
        if (paused) {
            bindViews();
            paused = false;
        }
    }

    @Override
    public void clearViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
