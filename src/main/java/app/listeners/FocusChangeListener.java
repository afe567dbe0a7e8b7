/*
 * Focus listener shared by two screens, with the constructor setting kind. In the folder editor it
 * records, on every focus change, whether the query field is empty. In the search screen it brings
 * up the soft keyboard for the focused view whenever focus arrives.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvaza.tordera.activities.EditFolderActivity;
import com.zalvaza.tordera.activities.SearchActivity;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final int kind;
    public final Object target;

    public FocusChangeListener(EditFolderActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public FocusChangeListener(SearchActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                EditFolderActivity activity = (EditFolderActivity) this.target;
                // Runs on both gaining and losing focus, so searchEmpty reflects the text at the
                // latest focus change.
                activity.searchEmpty = activity.binding.queryInput.getText().toString().length() == 0;
                break;
            }

            case 1: {
                SearchActivity activity = (SearchActivity) this.target;
                if (hasFocus) {
                    // findFocus returns the view that actually holds focus inside this view's
                    // hierarchy, and the keyboard is requested for that view with SHOW_FORCED.
                    View currentFocus = view.findFocus();
                    InputMethodManager imm = (InputMethodManager) currentFocus.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
                }
                break;
            }
        }
    }
}
