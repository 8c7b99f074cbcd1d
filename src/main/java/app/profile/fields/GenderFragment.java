/*
 * Lets the user pick one of four gender options from fixed item views and sends the chosen index
 * to the profile presenter. onViewCreated fills each item from genderOptions by position and gives
 * it a GenderItemClickListener, which writes selectedIndex and enables the next button. An index
 * stored by the presenter is replayed as a click, so the screen opens with that item selected.
 * isNavigationEnabled always returns false.
 */
package app.profile.fields;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ids.ViewIds;

import com.elytiz.store.R;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class GenderFragment extends ProfileFragment {
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * Order matters: the entry at position i fills the i-th item view and is the index sent to
     * saveGender; for example, Woman is 1. The last entry has drawable id 0.
     */
    public static final List<Pair<String, Integer>> genderOptions = CollectionsKt.listOf(
            new Pair<>("Man", R.drawable.gender_man),
            new Pair<>("Woman", R.drawable.gender_woman),
            new Pair<>("Neutral", R.drawable.gender_neutral),
            new Pair<>("Other", 0)
    );

    public HashMap viewCache;

    /**
     * -1 means nothing is chosen; the next button stays disabled until a click sets a real index.
     */
    public int selectedIndex = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_gender, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppCompatButton nextButton = (AppCompatButton) findCachedView(ViewIds.nextButton);
        nextButton.setEnabled(false);

        View[] items = {
                findCachedView(ViewIds.item1),
                findCachedView(ViewIds.item2),
                findCachedView(ViewIds.item3),
                findCachedView(ViewIds.item4)
        };

        // i walks items and genderOptions together, so both must hold four entries in the same
        // order.
        int i = 0;
        for (View layout : items) {
            Pair<String, Integer> item = genderOptions.get(i);
            AppCompatTextView label = layout.findViewById(R.id.labelItem);
            label.setText(item.getFirst());
            ((AppCompatImageView) layout.findViewById(R.id.imageItem)).setImageResource(item.getSecond());
            layout.setOnClickListener(new GenderItemClickListener(i, layout, this, items));
            i++;
        }
        findCachedView(ViewIds.nextButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // selectedIndex is read at click time, so the latest choice is the one sent.
                getPresenter().saveGender(selectedIndex);
            }
        });

        // Preselect the previously stored choice, if any
        Integer genderIndex = getPresenter().getGenderIndex();
        // A negative stored value means no choice and becomes null. For example, 2 calls
        // performClick on the third item, which selects Neutral, sets selectedIndex to 2 and
        // enables next. A stored index must be below 4, the length of items.
        genderIndex = (genderIndex >= 0 ? Integer.valueOf(genderIndex) : null);
        if (genderIndex != null) {
            items[genderIndex].performClick();
        }
    }

    // Looks up views by id and caches them until the view is destroyed
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
