// Stand-in for data binding's TextViewBindingAdapter under its obfuscated name: a(..) = setText.
package u0;

import android.widget.TextView;

public class a_2 extends adapters.TextBindingAdapter {
    public static void a(TextView view, CharSequence text) {
        setText(view, text);
    }
}
