// Stand-in for androidx.core's SharedElementCallback (twins: compat.SharedElementCallback, app.transition.SharedElementCallback): kept by fragments; transitions are not run here.
package androidx.core.app;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementCallback {
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }
}
