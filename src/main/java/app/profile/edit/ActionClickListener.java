package app.profile.edit;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import app.ids.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * App-bar actions of the edit screen, chosen by action: 0 cancels (back without saving), 1 saves.
 */
public final class ActionClickListener implements Function0<Unit> {
    public final int action;
    public final EditProfileFragment fragment;

    public ActionClickListener(int action, EditProfileFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        // Any action other than 0 saves.
        if (action == 0) {
            fragment.goBack();
        } else {
            // The presenter checks the names and the address and shows what is missing; the grid's
            // list holds both the kept pictures (some marked for removal) and the newly picked ones.
            fragment.presenter.saveProfile(
                    textOf(ViewIds.firstNameView),
                    textOf(ViewIds.lastNameView),
                    textOf(ViewIds.instagramAccountView),
                    textOf(ViewIds.descriptionView),
                    fragment.address,
                    EditProfileFragment.getAdapter(fragment).pictures,
                    fragment.selectedPicture);
        }
        return Unit.INSTANCE;
    }

    // Trimmed text of a TextInputLayout of the edit screen; empty when it has no field.
    private String textOf(int viewId) {
        // The view must be a TextInputLayout or the cast throws.
        EditText editText = ((TextInputLayout) fragment.findViewCached(viewId)).getEditText();
        // Trimmed, so text of only spaces counts as empty.
        return editText != null ? editText.getText().toString().trim() : "";
    }
}
