// Stand-in for androidx.appcompat's Toolbar on the framework Toolbar; a layout's app:menu is inflated into it.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                int menu = attrs.getAttributeResourceValue(i, 0);
                if (menu != 0) inflateMenu(menu);
            }
        }
    }
}
