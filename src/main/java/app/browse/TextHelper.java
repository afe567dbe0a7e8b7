package app.browse;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Sets a row's text and hides the view when there is none (a view that is not a TextView is only
 * shown or hidden).
 */
public final class TextHelper {
    private TextHelper() {}

    public static void setText(View view, String text) {
        if (view instanceof TextView) {
            FeedAdapter.setTextOrHide((TextView) view, text);
            return;
        }
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
