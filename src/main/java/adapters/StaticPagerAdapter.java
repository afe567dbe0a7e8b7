package adapters;

import android.view.View;
import android.view.ViewGroup;

import com.zalvaza.tordera.views.StaticViewPager;

/**
 * Pages of a StaticViewPager: the pager's own inflated children, counted when it attaches. Pages
 * are never created or removed, only shown.
 */
public class StaticPagerAdapter extends v1.a_2 {
    public final StaticViewPager pager;

    public StaticPagerAdapter(StaticViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int c() {
        return pager.childCount;
    }

    @Override
    public Object d(ViewGroup container, int position) {
        return container.getChildAt(position);
    }

    @Override
    public void a(View container, int position, Object object) {
    }

    @Override
    public boolean e(View view, Object object) {
        return view == object;
    }
}
