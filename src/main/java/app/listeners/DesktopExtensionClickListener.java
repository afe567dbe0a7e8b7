/*
 * Handles clicks on the desktop-extension screen, by mode. Mode 0 closes the screen, first
 * starting the home screen when this activity is the task root. Mode 1 creates a desktop link and
 * hands it to a DispatchingListener for the clicked view. Mode 2 creates a link for the menu
 * handler to share. Other modes show phone instructions.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.nativeads.DispatchingListener;
import com.zalvaza.tordera.activities.ExtensionsDesktopActivity;
import com.zalvaza.tordera.activities.HomeActivity;

public class DesktopExtensionClickListener implements View.OnClickListener {
    private final int mode;
    private final ExtensionsDesktopActivity activity;

    public DesktopExtensionClickListener(ExtensionsDesktopActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ExtensionsDesktopActivity a = this.activity;
                // Finishing the task root alone would end the task, so home is started before
                // finish.
                if (a.isTaskRoot()) {
                    a.startActivity(new Intent(a, HomeActivity.class));
                }
                a.finish();
                return;
            case 1:
                ExtensionsDesktopActivity linkActivity = this.activity;
                linkActivity.createDesktopLink(new DispatchingListener(v));
                return;
            case 2:
                ExtensionsDesktopActivity shareActivity = this.activity;
                // The menu handler's onResult casts the result to a Uri and shares it as an
                // install message.
                shareActivity.createDesktopLink(new DesktopExtensionMenuHandler(shareActivity, 1));
                return;

            default:
                ExtensionsDesktopActivity phoneActivity = this.activity;
                ExtensionsDesktopActivity.showPhoneInstructions(phoneActivity);
                return;
        }
    }
}
