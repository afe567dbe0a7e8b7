/*
 * Handles clicks on the mobile-extension screen, by mode. Mode 0 closes the screen, first starting
 * the home screen when this activity is the task root, so the task isn't left empty. Any other
 * mode toggles the extension switch.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zalvaza.tordera.activities.ExtensionsMobileActivity;
import com.zalvaza.tordera.activities.HomeActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class ExtensionsMobileClickListener implements View.OnClickListener {
    private final ExtensionsMobileActivity activity;
    private final int mode;

    public ExtensionsMobileClickListener(ExtensionsMobileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                ExtensionsMobileActivity a = this.activity;

                if (a.isTaskRoot()) {
                    a.startActivity(new Intent(a, HomeActivity.class));
                }

                a.finish();
                break;

            // toggle flips whatever state the switch currently shows rather than setting a fixed
            // value.
            default:
                ((SwitchMaterial) this.activity.binding.extensionSwitch).toggle();
        }
    }
}
