/*
 * Handles a dialog button by kind: 0 opens the web store page through DeeplinkUtils, and any other
 * kind applies the main activity's settings store, so those kinds need a MainActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.auth.DeeplinkUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Activity activity;

    public DialogClickListener(Activity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                DeeplinkUtils.openChromeWebStore(activity);
                break;
            default:
                ((MainActivity) activity).settingsStore.apply();
                break;
        }
    }


}
