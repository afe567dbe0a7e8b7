package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's dialog builder: a MaterialAlertDialogBuilder whose parameters callers also fill
 * directly ({@code params}, {@code a} and {@code alertParams} are one object). setLayout is
 * setView with a layout, and l(..) is setSingleChoiceItems with an adapter.
 */
public class InstructionsDialogBuilder extends MaterialAlertDialogBuilder {
    public final AlertController.b_2 alertParams;

    public InstructionsDialogBuilder(Context context) {
        super(context);
        alertParams = params;
    }

    public InstructionsDialogBuilder setLayout(int layoutResId) {
        setView(layoutResId);
        return this;
    }

    public InstructionsDialogBuilder l(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }
}
