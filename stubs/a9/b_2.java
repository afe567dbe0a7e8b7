// Stand-in for Material's MaterialAlertDialogBuilder under its obfuscated name (twin: extends MaterialAlertDialogBuilder).
package a9;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class b_2 extends MaterialAlertDialogBuilder {
    public b_2(Context context) {
        super(context);
    }
}
