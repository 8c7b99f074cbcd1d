/*
 * BaseFragment variant that clears view references on view destruction; clearViews does nothing
 * here.
 */
package app.ui.base;

public abstract class ResettableFragment extends BaseFragment{

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
    }

}
