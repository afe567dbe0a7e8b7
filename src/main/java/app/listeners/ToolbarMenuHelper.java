/*
 * Shows or hides the toolbar menu item with itemId. The id must exist in the menu, since findItem
 * returns null otherwise and setVisible then throws.
 */
package app.listeners;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarMenuHelper {
    public static void setMenuItemVisible(Toolbar toolbar, int itemId, boolean visible) {
        toolbar.getMenu().findItem(itemId).setVisible(visible);
    }
}
