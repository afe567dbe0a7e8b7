// Stand-in for androidx PagerAdapter under its obfuscated name (c getCount, d instantiateItem, a destroyItem, e isViewFromObject; a the observable, b the pager's observer): the pages a ViewPager shows.
package v1;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /** Observers registered by anyone. */
    public final DataSetObservable a = new DataSetObservable();
    /** The observer of the pager showing this adapter. */
    public DataSetObserver b;

    /** getCount */
    public abstract int c();

    /** instantiateItem: makes the page object for a position (adding its view to the container). */
    public Object d(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** destroyItem: removes the page for a position. */
    public void a(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    /** isViewFromObject */
    public abstract boolean e(View view, Object object);

    public void notifyDataSetChanged() {
        synchronized (this) {
            if (b != null) {
                b.onChanged();
            }
        }
        a.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        a.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        a.unregisterObserver(observer);
    }
}
