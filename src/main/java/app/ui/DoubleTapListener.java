/*
 * Watches the touches on a view and expands the fragment's header when a press is released
 * quickly; it times this by remembering when the last down event happened.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class DoubleTapListener implements View.OnTouchListener {
    public long lastDownTime;
    public final ProspectorFragment fragment;

    public DoubleTapListener(ProspectorFragment prospectorFragment) {
        this.fragment = prospectorFragment;
        this.lastDownTime = 0L;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action is ignored.
        if (action != 0) {
            if (action != 1) {
                return false;
            }
            // a touch released within 300 ms of its press expands the header
            if (motionEvent.getEventTime() - this.lastDownTime <= 300) {
                this.fragment.binding.header.setExpanded(true, true, true);
            }
        } else {
            this.lastDownTime = motionEvent.getEventTime();
        }
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
