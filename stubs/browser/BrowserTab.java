// Stand-in for Custom Tabs' CustomTabsIntent (and Builder) under the name browser.BrowserTab (obfuscated twin o.d_2 extends it): the builder puts the Custom Tabs extras on the intent; the caller starts it.
package browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public class BrowserTab extends TabIntent {
    protected BrowserTab(Intent intent) {
        super(intent);
    }

    public static class Builder extends TabIntent.Builder {
        public boolean instantApps = true;
        protected ArrayList<Bundle> menuItems;

        public Builder showTitle(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        public Builder shareState(int shareState) {
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", shareState);
            return this;
        }

        public Builder closeButtonIcon(Bitmap icon) {
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", icon);
            return this;
        }

        /** Puts the menu items and the instant-apps flag, as build does. */
        protected Intent finish() {
            if (menuItems != null) {
                intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", menuItems);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", instantApps);
            return intent;
        }

        @Override
        public BrowserTab build() {
            return new BrowserTab(finish());
        }
    }
}
