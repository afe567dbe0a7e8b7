// Stand-in for androidx.core's SharedElementCallback under the name app.transition.SharedElementCallback (extends it; mapSharedElements is its onMapSharedElements).
package app.transition;

import android.view.View;

import java.util.List;
import java.util.Map;

public abstract class SharedElementCallback extends androidx.core.app.SharedElementCallback {
    public void mapSharedElements(List<String> names, Map<String, View> sharedElements) {
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        mapSharedElements(names, sharedElements);
    }
}
