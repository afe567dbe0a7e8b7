/*
 * A ViewPager that uses its own child views as pages and moves forward one page every 3 seconds
 * while attached. On attach it counts its children, keeps them all offscreen-resident and installs
 * an adapter that hands back the existing children. It then starts slideRunnable on the handler,
 * which reposts itself. Detaching removes the runnable, which stops the loop.
 */
package com.zalvaza.tordera.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.nativeads.CallbackHub;

import v1.a_2;

public class AutoStaticViewPager extends ViewPager {
    public static final int INITIAL_PAGE;
    public int currentPage = 0;
    public Handler handler = new Handler();

    // Advances to the next page every 3 seconds, wrapping around
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
        // currentPage only ever grows, and the modulo folds it onto a page. With 3 pages it moves
        // 0→1, 1→2, then 3%3 = 0, which wraps back to the first page.
        int pageCount =  getAdapter().c();
        if (pageCount > 0) {
            w(++currentPage % pageCount, true);
        }
            // The runnable reposts itself even when there are no pages, so the loop lasts until
            // onDetachedFromWindow removes it.
            handler.postDelayed(this, 3000);
        }
    };

    static {
        INITIAL_PAGE = 0;
    }

    public AutoStaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The count is taken once at attach time, and the adapter below always reports that fixed
        // number.
        final int count = getChildCount();
        // A limit of count-1 keeps every other page alive beside the current one, so no child has
        // to be recreated.
        setOffscreenPageLimit(count - 1);
        y(true, CallbackHub.THIRD_INSTANCE);
        setAdapter(new v1.a_2() {
            @Override
            public int c() {
                return count;
            }

            @Override
            public Object d(ViewGroup container, int position) {
                // Pages are never created. The page at a position is simply the child already at
                // that index, which is why the destroy method below leaves the container alone.
                View child = container.getChildAt(position);
                return child;
            }

            @Override
            public void a(View container, int position, Object object) {

            }

            @Override
            public boolean e(View view, Object object) {
                // A page matches a view only when both are the same object, because d returns the
                // child view itself.
                return view == object;
            }
        });
        logging.AppLogger.tree.debug("Ads: ViewPager: begin");
        // The first slide happens 3 seconds after attach.
        handler.postDelayed(slideRunnable, 3000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logging.AppLogger.tree.debug("Ads: ViewPager: end");
        handler.removeCallbacks(slideRunnable);
    }
}
