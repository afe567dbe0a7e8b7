/*
 * Shared element callback that points the transition at whatever page the what's new pager
 * currently shows.
 */
package app.ui;

import android.view.View;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.views.StaticViewPager;

import compat.SharedElementCallback;

import java.util.List;
import java.util.Map;

public class WhatsNewSharedElementCallback extends SharedElementCallback {
    public final WhatsNewFragment fragment;

    public WhatsNewSharedElementCallback(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        StaticViewPager staticViewPager = this.fragment.binding.pager;
        View view = staticViewPager.getChildAt(staticViewPager.getCurrentItem());
        View image = view.findViewById(R.id.page_image);
        View title = view.findViewById(R.id.page_title);
        // The map is cleared and rebuilt from the current page, so names must hold at least two
        // entries, with the image's name first and the title's second.
        sharedElements.clear();
        sharedElements.put(names.get(0), image);
        sharedElements.put(names.get(1), title);
    }
}
