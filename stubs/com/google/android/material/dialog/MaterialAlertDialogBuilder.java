// Stand-in for Material's MaterialAlertDialogBuilder (obfuscated twin: a9.b_2, which extends it; n setTitle, i setMessage, k setPositiveButton, j setNegativeButton, a create, h show): the appcompat dialog builder.
package com.google.android.material.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialAlertDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }

    public MaterialAlertDialogBuilder n(int titleId) {
        setTitle(titleId);
        return this;
    }

    public MaterialAlertDialogBuilder i(int messageId) {
        setMessage(messageId);
        return this;
    }

    public MaterialAlertDialogBuilder k(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public MaterialAlertDialogBuilder j(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog a() {
        return create();
    }

    public AlertDialog h() {
        return show();
    }
}
