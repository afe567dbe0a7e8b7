/*
 * Click listener that ignores the clicked view and only calls TutorialLauncher.dismissSequence,
 * offered as one shared stateless INSTANCE.
 */
package app.auth;

import android.view.View;

public final class TipActionClickListener implements View.OnClickListener {
    public static final TipActionClickListener INSTANCE = new TipActionClickListener();

    @Override
    public final void onClick(View view) {
        TutorialLauncher.dismissSequence();
    }
}
