/*
 * Shows the welcome layout and makes its start button go back, by handing the click to the host
 * activity's onBackPressed. It keeps its own small view cache, filled in onViewCreated and emptied
 * in onDestroyView so no view outlives the layout it came from.
 */
package app.ui.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ids.ViewIds;

import com.elytiz.store.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class WelcomeFragment extends Fragment {

    /**
     * Maps view ids to found views; only the start button's id is ever stored.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int startView = ViewIds.startView;
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view2 = (View) viewCache.get(startView);
        if (view2 == null) {
            // getView() returns the layout from onCreateView by now, so the search runs over the
            // inflated welcome layout.
            View root = getView();
            if (root != null) {
                view2 = root.findViewById(startView);
                viewCache.put(startView, view2);
            }
        }
        ((AppCompatButton) view2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FragmentActivity activity = WelcomeFragment.this.getActivity();
                // A fragment without a host activity ignores the click.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

}
