package app.profile.fields;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.ids.ViewIds;

import com.elytiz.store.R;

/**
 * Two fixed options, Model (0) and Photographer (1); Next stays disabled until one of them is
 * picked, either by a tap or by restoring the stored choice.
 */
public final class AccountTypeFragment extends ProfileFragment {
    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    /**
     * -1 means nothing picked yet; a tap sets it to 0 or 1.
     */
    public int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_account_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AppCompatButton nextButton = (AppCompatButton) findCachedView(ViewIds.nextAccountButton);
        // Disabled first, so Next can't save the -1 of nothing picked.
        nextButton.setEnabled(false);

        // Position in this array is the account type saved: item1 Model, item2 Photographer.
        final View[] items = {
                findCachedView(ViewIds.item1),
                findCachedView(ViewIds.item2)
        };

        for (int i = 0; i < items.length; i++) {
            // A final copy per item, so each listener keeps its own index.
            final int index = i;
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    selectedIndex = index;
                    // Highlights only the tapped item.
                    for (View item : items) {
                        // Only the tapped view is selected; the other is cleared.
                        item.setSelected(item.equals(it));
                    }
                    nextButton.setEnabled(true);
                }
            });
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Next is enabled only after a tap, so selectedIndex is 0 or 1 here.
                getPresenter().setAccountType(selectedIndex);
            }
        });

        // Preselect the stored choice; -1 means no loaded user.
        int accountTypeIndex = getPresenter().getAccountTypeIndex();
        // The range check ignores -1 and any stored index beyond the two items.
        if (accountTypeIndex >= 0 && accountTypeIndex < items.length) {
            // performClick runs the tap listener, so restoring also sets the index, highlights the
            // item and enables Next.
            items[accountTypeIndex].performClick();
        }
    }
}
