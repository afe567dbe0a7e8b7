// Stand-in for androidx ViewPager2: shows the page of its RecyclerView adapter at the current position, one holder per page visited, and tells callbacks when the page changes.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ViewPager2 extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    private RecyclerView.Adapter adapter;
    private int currentItem;
    private boolean userInputEnabled = true;
    private int offscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    /**
     * Every visited page's holder is kept here, only hidden, until its position leaves the adapter
     * or the adapter is replaced, whereas androidx recycles pages outside the offscreen limit.
     */
    private final SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    private final RecyclerView.g_2 observer = new RecyclerView.g_2() {
        @Override
        public void a() {
            rebindAll();
        }

        @Override
        public void c(int positionStart, int itemCount, Object payload) {
            rebindAll();
        }

        @Override
        public void d(int positionStart, int itemCount) {
            rebindAll();
        }

        @Override
        public void e(int fromPosition, int toPosition, int itemCount) {
            rebindAll();
        }

        @Override
        public void f(int positionStart, int itemCount) {
            rebindAll();
        }
    };

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.a_5.unregisterObserver(observer);
            // Passes null where androidx passes its inner RecyclerView.
            this.adapter.onDetachedFromRecyclerView(null);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.a_5.registerObserver(observer);
            showPage(currentItem);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem && holders.get(item) != null) {
            return;
        }
        currentItem = item;
        showPage(item);
        // smoothScroll is ignored: the page switches at once and onPageScrollStateChanged is never
        // called, whereas androidx animates a smooth scroll and reports its scroll states.
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageSelected(item);
        }
        for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
            callback.onPageScrolled(item, 0f, 0);
        }
    }

    /** Makes (once) and shows the page at position; the other pages stay, hidden. */
    @SuppressWarnings("unchecked")
    private void showPage(int position) {
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        RecyclerView.ViewHolder holder = holders.get(position);
        if (holder == null) {
            holder = (RecyclerView.ViewHolder) adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holders.put(position, holder);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            adapter.onBindViewHolder(holder, position);
        }
        for (int i = 0; i < holders.size(); i++) {
            holders.valueAt(i).itemView.setVisibility(holders.keyAt(i) == position ? VISIBLE : GONE);
        }
    }

    @SuppressWarnings("unchecked")
    private void rebindAll() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = holders.size() - 1; i >= 0; i--) {
            int position = holders.keyAt(i);
            if (position >= count) {
                removeView(holders.valueAt(i).itemView);
                holders.removeAt(i);
            } else {
                // Every kept page is rebound on any kind of change, even one naming a single item,
                // where RecyclerView rebinds only the items the change covers.
                adapter.onBindViewHolder(holders.valueAt(i), position);
            }
        }
        if (count > 0) {
            currentItem = Math.min(currentItem, count - 1);
            showPage(currentItem);
        }
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public void setUserInputEnabled(boolean enabled) {
        // Only stored; in androidx turning this off also stops swipes from scrolling pages.
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setOffscreenPageLimit(int limit) {
        // Stored without the androidx check, which throws for any value below 1 other than
        // OFFSCREEN_PAGE_LIMIT_DEFAULT, and nothing here reads it for layout.
        offscreenPageLimit = limit;
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(getPaddingLeft(), getPaddingTop(),
                        getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }

    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
