/*
 * Handles a click on a PictureAdapter row with one of two actions fixed at construction. One
 * action removes the row's picture from the adapter's list and rebinds every row. The other clears
 * the picture's removal mark and rebinds just that row. The adapter is held as Object and cast on
 * each click.
 */
package app.adapters;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final int position;
    public final Object adapter;
    
    @Override
    public final void onClick(View view) {
        // 0 removes the picture, 1 cancels its removal
        int currentAction = this.action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                throw null;
            }
            ((PictureAdapter) this.adapter).pictures.get(this.position).setToRemove(false);
            ((PictureAdapter) this.adapter).notifyItemChanged(this.position);
            return;
        }
        int size = ((PictureAdapter) this.adapter).pictures.size();
        int currentPosition = this.position;
        // A position outside the list is ignored; for example, position 3 does nothing once only 3
        // pictures remain. A full rebind rather than a single-row removal recreates every row's
        // listener with its new position.
        if (currentPosition >= 0 && size > currentPosition) {
            ((PictureAdapter) this.adapter).pictures.remove(currentPosition);
            ((PictureAdapter) this.adapter).notifyDataSetChanged();
        }
    }
    
    public ActionClickListener(int action, int position, Object adapter) {
        this.action = action;
        this.position = position;
        this.adapter = adapter;
    }
}
