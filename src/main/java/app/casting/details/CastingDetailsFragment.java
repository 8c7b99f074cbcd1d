/*
 * Reads a Casting from the fragment arguments under CASTING_KEY, fills the text views and app bar,
 * and loads the image through Picasso when a URL is present. The apply button is driven by
 * setApplyState, which maps each ApplyState to a selected, enabled and label combination. Open
 * castings ask the presenter for their current state, while closed ones go straight to DISABLED.
 * Applying goes through a confirmation dialog whose positive button passes the casting id to the
 * presenter. Views are looked up through findCachedView, whose id-to-view cache lives as long as
 * the view and is emptied in onDestroyView.
 */
package app.casting.details;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.ids.ViewIds;
import app.ui.base.BaseFragment;

import com.elytiz.store.R;
import com.ellavio.elytiz.custom.AppBarView;
import com.ellavio.elytiz.dao.Casting;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shows the details of a {@link Casting}: its image, name, date,
 * description and location.
 * While the {@link Casting} is open, you can apply for it by
 * tapping on the button at the bottom of the view.
 */
public final class CastingDetailsFragment extends BaseFragment implements DetailsView {
    /**
     * The casting being shown. It is set only in onViewCreated when the arguments hold a Casting,
     * and the dialog's confirm listener reads its id at click time.
     */
    public Casting casting;
    /**
     * Maps a view id to the View found for it. findCachedView creates it lazily and clearViews
     * empties it, so entries do not outlive the view hierarchy they came from.
     */
    public HashMap viewCache;

    /**
     * Image loader for the casting picture. It must be set before onViewCreated runs with a
     * casting whose image URL is non-empty, because that call uses it without a null check.
     */
    public Picasso picasso;

    /**
     * Receives apply requests and state queries. It must be set before onViewCreated handles an
     * open casting, and before onDestroyView, because both call it without a null check.
     */
    public DetailsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_casting_details, container, false);
    }


    @Override
    public boolean isBottomNavVisible() {
        // The bottom navigation stays hidden while details are open.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Get the casting passed as argument
        Bundle arguments = getArguments();
        Casting casting = null;
        if (arguments != null) {
            // CastingListFragment stores the casting under this same key when it launches this
            // screen. A missing or non-Casting value leaves casting null, and nothing on the
            // screen is bound.
            Object serializable = arguments.getSerializable("CASTING_KEY");
            casting = (Casting) (serializable instanceof Casting ? serializable : null);
        }

        if (casting != null) {
            this.casting = casting;

            // Set the casting details
            TextView castingNameView = (AppCompatTextView) findCachedView(ViewIds.castingNameView);
            castingNameView.setText(casting.getName());

            AppCompatTextView castingLocationView = (AppCompatTextView) findCachedView(ViewIds.castingLocationView);
            castingLocationView.setText(casting.getLocation());

            AppCompatTextView castingDateView = (AppCompatTextView) findCachedView(ViewIds.castingDateView);
            castingDateView.setText(casting.getDate());

            AppCompatTextView castingDescriptionView = (AppCompatTextView) findCachedView(ViewIds.castingDescriptionView);
            castingDescriptionView.setText(casting.getDescription());

            // Load the casting image from its url
            boolean canLoadImage = this.casting.getImageUrl().length() > 0;
            // With an empty URL no request is made, and the image view stays as the layout defines
            // it.
            if (canLoadImage) {
                Picasso picassoInstance = picasso;

                RequestCreator request = picassoInstance.load(this.casting.getImageUrl());
                // fit with centerCrop scales the picture to the view bounds and crops the overflow
                // instead of distorting it. fit also defers the load until the view has been
                // measured.
                request.fit();
                request.centerCrop();
                // The callback is null, so the success or failure of the load is not reported back
                // here.
                request.into((AppCompatImageView) findCachedView(ViewIds.castingImageView), null);
            }

            // App bar title with a back action
            AppBarView appBarView = (AppBarView) findCachedView(ViewIds.appBarView);
            String castingCall = getString(R.string.casting_call);
            // This is a Kotlin Function0 for the app bar's back action. The super call declares
            // arity 0, and invoke returns Unit.INSTANCE as a Kotlin function returning Unit must.
            final class NavigateBackAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    FragmentActivity activity = CastingDetailsFragment.this.getActivity();
                    if (activity != null) {
                        // Delegates to the activity so this back action follows the activity's
                        // normal back handling.
                        activity.onBackPressed();
                    }
                    return Unit.INSTANCE;
                }

                NavigateBackAction() {
                    super(0);
                }
            }
            appBarView.setTitle(castingCall, new NavigateBackAction());

            // Check if we can apply for this casting
            if (this.casting.isOpened()) {
                // If it is opened then set onClick listener
                AppCompatTextView applyButton = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Context context = CastingDetailsFragment.this.getContext();
                        if (context == null) {
                            // A detached fragment fails fast here instead of showing the dialog.
                            throw new NullPointerException();
                        }
                        AlertDialog.Builder myBuilder = new AlertDialog.Builder(context);
                        myBuilder.setTitle(R.string.dialog_apply_title);
                        myBuilder.setMessage(R.string.dialog_apply_message);
                        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                CastingDetailsFragment fragment = CastingDetailsFragment.this;
                                // The id is read from the field when the user confirms, and the
                                // field holds the casting bound above.
                                fragment.presenter.applyToCasting(fragment.casting.getId());
                            }
                        };
                        myBuilder.setPositiveButton(R.string.dialog_apply_confirm, confirmListener);
                        // Cancel only dismisses the dialog, because the shared listener does
                        // nothing.
                        DialogInterface.OnClickListener cancelListener = NoOpDialogListener.INSTANCE;
                        myBuilder.setNegativeButton(R.string.dialog_apply_cancel, cancelListener);

                        AlertDialog dialog = myBuilder.create();
                        dialog.show();
                    }
                });
                // Check if we already applied to this casting
                presenter.loadApplyState(this.casting.getId());
            } else {
                // Declare applying to the casting disabled
                setApplyState(ApplyState.DISABLED);
            }
        }
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void showError(String message) {
        Context context = getContext();
        // A Toast needs an attached context, so calling this after detach throws.
        if (context == null) {
            throw new NullPointerException();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setApplyState(ApplyState applyState) {
        AppCompatTextView textView;
        int stringId;
        // The switch uses ordinal, so the cases depend on the declaration order LOADING=0,
        // DISABLED=1, APPLY=2, APPLIED=3. Reordering ApplyState would silently remap the states.
        switch (applyState.ordinal()) {
            // LOADING: the button is unselected, disabled and shows the please-wait text.
            case 0:
                AppCompatTextView applyButton = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton.setSelected(false);
                AppCompatTextView applyButton2 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton2.setEnabled(false);
                textView = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                stringId = R.string.please_wait;
                textView.setText(getString(stringId));
                break;
            // DISABLED: the button shows the same label as APPLY but cannot be tapped.
            case 1:
                AppCompatTextView applyButton3 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton3.setSelected(false);
                AppCompatTextView applyButton4 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton4.setEnabled(false);
                textView = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                stringId = R.string.apply;
                textView.setText(getString(stringId));
                break;
            // APPLY: the only state that enables the button.
            case 2:
                AppCompatTextView applyButton5 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton5.setSelected(false);
                AppCompatTextView applyButton6 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton6.setEnabled(true);
                textView = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                stringId = R.string.apply;
                textView.setText(getString(stringId));
                break;
            // APPLIED: the button is selected and disabled and shows the applied label, so tapping
            // it does nothing.
            case 3:
                AppCompatTextView applyButton7 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton7.setSelected(true);
                AppCompatTextView applyButton8 = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                applyButton8.setEnabled(false);
                textView = (AppCompatTextView) findCachedView(ViewIds.applyButton);
                stringId = R.string.applied;
                textView.setText(getString(stringId));
        }

    }

    @Override
    public void onDestroyView() {
        // Disposes the presenter before the view hierarchy is torn down. It then empties the view
        // cache so that a recreated view does not reuse stale references.
        presenter.dispose();
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns the view with the given id and searches the fragment's root view only on a cache
     * miss. It returns null without caching when no view exists yet. A null lookup result is
     * stored, but since get then returns null, it is looked up again on the next call.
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
}
