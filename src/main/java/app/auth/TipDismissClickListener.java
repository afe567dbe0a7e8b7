/*
 * Holds no state, so the one static INSTANCE can be reused as a listener; each click ignores its
 * view argument and calls TutorialLauncher.dismissSequence.
 */
package app.auth;

import android.view.View;

public final class TipDismissClickListener implements View.OnClickListener {
    public static final TipDismissClickListener INSTANCE = new TipDismissClickListener();

    @Override
    public final void onClick(View drawableWithTheActionIntent) {
        TutorialLauncher.dismissSequence();
    }
}
