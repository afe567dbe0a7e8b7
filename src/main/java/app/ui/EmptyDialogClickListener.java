/*
 * A shared listener passed by ProductClickListener as the no-thanks button of the watching-enabled
 * dialog. Its onClick reads pendingSavedItem and changes nothing.
 */
package app.ui;

import android.content.DialogInterface;

import com.zalvaza.tordera.models.SavedItem;

public final class EmptyDialogClickListener
implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SavedItem savedItem = ProspectorFragment.pendingSavedItem;
    }
}
