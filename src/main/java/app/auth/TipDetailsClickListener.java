/*
 * Stateless click handler exposed as a single shared INSTANCE; every click, whatever the view,
 * just calls TutorialLauncher.dismissSequence.
 */
package app.auth;

import android.view.View;

public final class TipDetailsClickListener implements View.OnClickListener {
    public static final TipDetailsClickListener INSTANCE = new TipDetailsClickListener();

    @Override
    public final void onClick(View view) {
        TutorialLauncher.dismissSequence();
    }
}
