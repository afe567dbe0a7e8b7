/*
 * A ViewPager whose pages are its own children, served through a StaticPagerAdapter bound to this
 * pager. On attach it counts its children, reapplies the last item requested, notifies the
 * adapter's observers and keeps every child offscreen-resident. setCurrentItem records each
 * request so that it survives until the next attach.
 */
package com.zalvaza.tordera.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import adapters.StaticPagerAdapter;

public class StaticViewPager extends ViewPager {
    public int childCount = 0;
    public Integer pendingItem = null;
    
    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new StaticPagerAdapter(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        childCount = getChildCount();
        if (pendingItem != null) {
            // The last requested item is applied again after attach. That same call records it
            // again in pendingItem.
            setCurrentItem(pendingItem);
        }
        // Tell the adapter and its observers that the pages changed
        v1.a_2 adapter = getAdapter();
        synchronized (adapter) {
            DataSetObserver observer = adapter.b;
            if (observer != null) {
                observer.onChanged();
            }
        }
        adapter.a.notifyChanged();
        // Using the full child count as the limit keeps every page attached, so none is rebuilt
        // during paging.
        setOffscreenPageLimit(childCount);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        // The item is stored before delegating, so the latest request is known even if the pager
        // is not attached yet.
        pendingItem = item;
        super.setCurrentItem(item);
    }
}
