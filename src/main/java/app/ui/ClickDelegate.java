/*
 * Click listener for a web view fragment; every kind, whatever its value, goes to
 * WebViewFragment.onBackClicked with the host and the clicked view.
 */
package app.ui;

import android.view.View;

public final class ClickDelegate implements View.OnClickListener {

    public final int kind;
    public final WebViewFragment host;

    public ClickDelegate(WebViewFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                WebViewFragment.onBackClicked(host, view);
        }
    }
}
