/*
 * One shared instance, INSTANCE, handles clicks; onClick reads ProspectorFragment.pendingSavedItem
 * into a local.
 */
package app.ui;

import android.view.View;

import com.zalvaza.tordera.models.SavedItem;

public final class SavedItemClickListener implements View.OnClickListener {
    public static final SavedItemClickListener INSTANCE = new SavedItemClickListener();

    @Override
    public final void onClick(View v) {
        SavedItem savedItem = ProspectorFragment.pendingSavedItem;
    }
}
