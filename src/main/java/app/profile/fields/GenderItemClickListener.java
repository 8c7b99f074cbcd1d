/*
 * Handles a click on one gender item: it records the item's index on the fragment, marks only its
 * own view selected in the items array shared by all four listeners, and enables the next button.
 */
package app.profile.fields;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.ids.ViewIds;

public final class GenderItemClickListener implements View.OnClickListener {

    public final int index;
    public final View itemView;
    public final GenderFragment fragment;
    public final View[] items;

    public GenderItemClickListener(int index, View itemView, GenderFragment fragment, final View[] items) {
        this.index = index;
        this.itemView = itemView;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.selectedIndex = this.index;

        // Every other item is cleared, so only one item is selected at a time.
        for (View item : this.items) {
            item.setSelected(item.equals(this.itemView));
        }
        AppCompatButton nextButton1 = (AppCompatButton) this.fragment.findCachedView(ViewIds.nextButton);
        nextButton1.setEnabled(true);
    }
}
