// Stand-in for Custom Tabs' CustomTabsIntent, obfuscated twin of browser.BrowserTab (a = its intent) with its Builder a_2 (a = the intent, b = closeButtonIcon, c = menu items, d = shareState, e = showTitle, f = instant apps, a() = build).
package o;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public class d_2 extends browser.BrowserTab {
    public final Intent a;

    d_2(Intent intent) {
        super(intent);
        this.a = intent;
    }

    public static class a_2 extends browser.BrowserTab.Builder {
        public final Intent a = intent;
        public ArrayList<Bundle> c;
        public boolean f = true;

        public a_2 b(Bitmap icon) {
            closeButtonIcon(icon);
            return this;
        }

        public a_2 d(int shareState) {
            shareState(shareState);
            return this;
        }

        public a_2 e(boolean showTitle) {
            showTitle(showTitle);
            return this;
        }

        public d_2 a() {
            menuItems = c;
            instantApps = instantApps && f;
            return new d_2(finish());
        }
    }
}
