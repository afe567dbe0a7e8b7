// Stand-in for Custom Tabs' CustomTabsIntent (and Builder) under the name browser.TabIntent (the root of the twins browser.BrowserTab and o.d_2): an ACTION_VIEW intent carrying the Custom Tabs session extra; open starts it for the page.
package browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TabIntent {
    public final Intent intent;

    public TabIntent() {
        this(new Builder().intent);
    }

    protected TabIntent(Intent intent) {
        this.intent = intent;
    }

    /** launchUrl */
    public void open(Context context, Uri uri) {
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class Builder {
        protected final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder() {
            // A custom tab is an ACTION_VIEW intent carrying a session extra (null: no session).
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }

        public TabIntent build() {
            return new TabIntent(intent);
        }
    }
}
