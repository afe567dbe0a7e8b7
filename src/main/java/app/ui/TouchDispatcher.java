/*
 * Touch listener whose behaviour is picked by kind. Kind 0 collapses a web view fragment's sheet
 * and kind 1 clears its loadingFromCode flag on a press. The EditFolderActivity constructor sets
 * kind 2, which hides the keyboard on a drag.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zalvaza.tordera.activities.EditFolderActivity;

public final class TouchDispatcher implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public TouchDispatcher(WebViewFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TouchDispatcher(EditFolderActivity target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                WebViewFragment host = (WebViewFragment) target;
                // Without a bottom sheet the event is not consumed.
                if (host.bottomSheet == null) {
                    return false;
                }
                boolean expanded = host.viewModel.sheet.state.d().intValue() == 3;
                boolean halfExpanded = host.viewModel.sheet.state.d().intValue() == 6;
                // Action 1 is ACTION_UP and action 0 is ACTION_DOWN: in state 3 a release moves
                // the sheet to state 4 and is consumed, while in state 6 a press does so and
                // passes through.
                if (expanded && motionEvent.getAction() == 1) {
                    host.viewModel.sheet.state.j(4);
                } else if (halfExpanded && motionEvent.getAction() == 0) {
                    host.viewModel.sheet.state.j(4);
                    return false;
                }
                // All other events, including every move, are consumed.
                return true;
            }
            case 1: {
                WebViewFragment host = (WebViewFragment) target;
                if (motionEvent.getAction() == 0) {
                    logging.AppLogger.tree.debug("WebView.onTouch (i.e. the user did this)");
                    host.loadingFromCode = false;
                }
                // False lets the WebView still receive every touch.
                return false;
            }
            default: {
                EditFolderActivity activity = (EditFolderActivity) target;
                // Action 2 is ACTION_MOVE, and a null event is ignored.
                if (motionEvent != null && motionEvent.getAction() == 2) {
                    activity.hideKeyboard();
                }
                return false;
            }
        }
    }
}
