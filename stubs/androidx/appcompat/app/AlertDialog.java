// Stand-in for androidx.appcompat's AlertDialog: its Builder fills AlertController parameters (fields a and params, one object) and makes a framework AlertDialog from them.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

/**
 * androidx's AlertDialog extends AppCompatDialog; here it extends the framework AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public final AlertController.b_2 a;
        public final AlertController.b_2 params;

        public Builder(Context context) {
            a = new AlertController.b_2(context);
            params = a;
        }

        public Context getContext() {
            return a.a;
        }

        public Builder setTitle(int titleId) {
            a.e = a.a.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            a.g = a.a.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            a.c = iconId;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            a.d = icon;
            return this;
        }

        public Builder setView(View view) {
            a.v = view;
            a.u = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            a.v = null;
            a.u = layoutResId;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(a.a.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.h = text;
            a.i = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(a.a.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.j = text;
            a.k = listener;
            return this;
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(a.a.getText(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.m = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            a.r = items;
            a.t = listener;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(a.a.getResources().getTextArray(itemsId), listener);
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            a.s = adapter;
            a.t = listener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            a.r = items;
            a.z = checkedItem;
            a.t = listener;
            a.y = true;
            return this;
        }

        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            a.s = adapter;
            a.z = checkedItem;
            a.t = listener;
            a.y = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.n = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            a.o = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            a.p = listener;
            return this;
        }

        /**
         * This returns a framework AlertDialog made by the framework Builder, whereas androidx's
         * create returns its own AlertDialog, which show below also returns.
         */
        public android.app.AlertDialog create() {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(a.a);
            a.apply(builder);
            return builder.create();
        }

        public android.app.AlertDialog show() {
            android.app.AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
