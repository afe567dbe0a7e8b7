// Stand-in for androidx.appcompat's AlertController: only its parameter block, AlertParams (obfuscated twin: AlertController.b_2, which extends it), that dialog builders fill and apply.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

public class AlertController {
    private AlertController() {
    }

    /**
     * The dialog's parts under the obfuscated field names the callers use; iconId, message,
     * cancelable and dismissListener are the same parts under their real names (either is read).
     */
    public static class AlertParams {
        public final Context a;
        public int c;
        public Drawable d;
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener m;
        public boolean n = true;
        public DialogInterface.OnCancelListener o;
        public DialogInterface.OnDismissListener p;
        public CharSequence[] r;
        public ListAdapter s;
        public DialogInterface.OnClickListener t;
        public int u;
        public View v;
        public boolean y;
        public int z = -1;
        public int iconId;
        public CharSequence message;
        public boolean cancelable = true;
        public DialogInterface.OnDismissListener dismissListener;

        public AlertParams(Context context) {
            a = context;
        }

        /** Puts every part set here onto a framework dialog builder. */
        public void apply(android.app.AlertDialog.Builder builder) {
            if (e != null) builder.setTitle(e);
            if (d != null) builder.setIcon(d);
            if (c != 0 || iconId != 0) builder.setIcon(c != 0 ? c : iconId);
            if (g != null || message != null) builder.setMessage(g != null ? g : message);
            if (h != null) builder.setPositiveButton(h, i);
            if (j != null) builder.setNegativeButton(j, k);
            if (l != null) builder.setNeutralButton(l, m);
            builder.setCancelable(n && cancelable);
            if (o != null) builder.setOnCancelListener(o);
            if (p != null || dismissListener != null) builder.setOnDismissListener(p != null ? p : dismissListener);
            if (y) {
                if (r != null) builder.setSingleChoiceItems(r, z, t);
                else if (s != null) builder.setSingleChoiceItems(s, z, t);
            } else if (r != null) {
                builder.setItems(r, t);
            } else if (s != null) {
                builder.setAdapter(s, t);
            }
            if (v != null) builder.setView(v);
            else if (u != 0) builder.setView(u);
        }
    }

    public static class b_2 extends AlertParams {
        public b_2(Context context) {
            super(context);
        }
    }
}
