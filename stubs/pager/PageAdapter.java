// Stand-in for androidx PagerAdapter under another renamed name (twin of v1.a_2, which it extends: getPageCount, createPage, removePage, isPageView).
package pager;

import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter extends v1.a_2 {
    public abstract int getPageCount();

    public abstract Object createPage(ViewGroup container, int position);

    public abstract void removePage(ViewGroup container, int position, Object object);

    public abstract boolean isPageView(View view, Object object);

    @Override
    public final int c() {
        return getPageCount();
    }

    @Override
    public final Object d(ViewGroup container, int position) {
        return createPage(container, position);
    }

    @Override
    public final void a(View container, int position, Object object) {
        removePage((ViewGroup) container, position, object);
    }

    @Override
    public final boolean e(View view, Object object) {
        return isPageView(view, object);
    }
}
