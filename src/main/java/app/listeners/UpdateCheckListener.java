/*
 * Success callback with two roles, chosen by mode. Mode 0 receives app-update info. When an update
 * is available and an intent exists for update options of 0, it shows the update snackbar if the
 * download is finished, or starts the update flow with request code 8858. Any other mode reads
 * photoURL from a user document and loads it as the avatar.
 */
package app.listeners;

import appupdate.UpdateInfo;
import appupdate.UpdateOptions;
import logging.AppLogger;
import playtasks.ResultListener;
import tasks.SuccessListener;

public class UpdateCheckListener implements ResultListener, SuccessListener {
    private final MainActivity updater;
    private final int mode;

    public UpdateCheckListener(MainActivity updater, int whichField) {
        this.mode = whichField;
        this.updater = updater;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                MainActivity a = this.updater;
                UpdateInfo updateState = (UpdateInfo) result;
                Object[] origin = new Object[0];
                AppLogger.tree.debug("initUpdater: OnSuccessListener", origin);


                try {
                    // The log text marks availability 2 as update-available and options of 0 as
                    // flexible. A null intent means that type can't be used, so nothing happens.
                    if (updateState.availability == 2) {
                        if (updateState.intentFor(UpdateOptions.of(0)) != null) {
                            AppLogger.tree.debug("initUpdater: UPDATE_AVAILABLE & FLEXIBLE");

                            try {
                                // The log text marks status 11 as already downloaded, so only the
                                // snackbar is shown instead of starting the flow again.
                                if (updateState.installStatus == 11) {
                                    AppLogger.tree.debug("initUpdater: already downloaded");
                                    a.showUpdateSnackbar();
                                } else {
                                    a.updateManager.startUpdateFlow(updateState, 0, a, 8858);
                                }
                            } catch (Exception e) {
                                origin = new Object[0];
                                AppLogger.tree.warning(e, "initUpdater: Error trying auto-updater.", origin);
                            }
                        }
                    }
                } catch (Exception e) {
                    origin = new Object[0];
                    AppLogger.tree.warning(e, "initUpdated: error with addOnSuccessListener", origin);
                }

                break;

            default:
                // Any mode other than 0 expects a document snapshot here.
                a = this.updater;
                com.google.firebase.firestore.b_2 snapshot = (com.google.firebase.firestore.b_2) result;

                a.loadAvatar(snapshot.p("photoURL", String.class));
        }
    }
}
