package app.profile.fields;

import android.view.View;

import app.profile.ProfilePresenter;
import app.ui.base.BaseFragment;

import java.util.HashMap;

/**
 * Base of the sign-in and profile set-up steps shown by WelcomeActivity. The injector sets the
 * shared presenter in onAttach.
 */
public abstract class ProfileFragment extends BaseFragment {

    public ProfilePresenter presenter;

    /**
     * Keys are the boxed view ids; the map is created on the first lookup.
     */
    public HashMap viewCache;

    public ProfilePresenter getPresenter() {
        return presenter;
    }

    /**
     * Back is offered to the step first: true means the step handled it and stays.
     */
    public boolean isNavigationEnabled() {
        return false;
    }

    // Looks up views by id and caches them until the view is destroyed
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // No view yet, or already destroyed: nothing is cached, so a later call tries again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // An id not found is stored as null, which reads as uncached, so it is searched again
            // next time.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views of the destroyed view must not be handed out once a new view is created.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public boolean isBottomNavVisible() {
        return false;
    }

    @Override
    public void bindViews() {
    }
}
