// Stand-in for data binding's TextViewBindingAdapter (android:text): sets the text only when it changed (obfuscated twin: u0.a_2).
package adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        if (text != null && old != null && text.getClass() == old.getClass() && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
