/*
 * Handles the Delete and Cancel entries of the popup that PictureAdapter's RemoveLongClickListener
 * opens. Delete marks the long-pressed picture for removal and rebinds its row, and Cancel
 * dismisses the popup. The target is held as Object and cast according to the action.
 */
package app.adapters;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final Object target;
    
    public MenuItemClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // 0 marks the picture for removal, 1 dismisses the menu
        int currentAction = this.action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                throw null;
            }
            ((PopupMenu) this.target).dismiss();
            return true;
        }
        PictureAdapter.RemoveLongClickListener listener = (PictureAdapter.RemoveLongClickListener) this.target;
        listener.adapter.pictures.get(listener.position).setToRemove(true);
        listener.adapter.notifyItemChanged(listener.position);
        return true;
    }
}
