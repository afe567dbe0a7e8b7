// Stand-in for androidx.viewbinding's ViewBinding: a generated view binding exposes its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
