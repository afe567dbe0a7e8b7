// Stand-in for the Custom Tabs AIDL ICustomTabsCallback (the first commit's app/customtabs copy names it CustomTabsCallback): the binder a client hands the browser.
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface CustomTabsCallback extends IInterface {

    abstract class Stub extends Binder implements CustomTabsCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
