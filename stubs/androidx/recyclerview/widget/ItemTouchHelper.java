// Stand-in for androidx ItemTouchHelper (obfuscated twin: r_2, whose r_2.g_2 is SimpleCallback; its fields keep the obfuscated names callers set): follows a sideways drag on a row and reports the swipe to its callback.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.o_2 {
    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int START = 16;
    public static final int END = 32;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    /** The callback. */
    public final Callback m;
    /** The list this helper works on. */
    public RecyclerView r;
    /** Rows swiped away, kept until their view leaves the list. */
    public final List<f_2> p = new ArrayList<>();
    /** Swipe escape velocity and its maximum, in pixels per second. */
    public float f, g;
    /** Touch slop. */
    public int q;
    /** The child drawn last, and its position. */
    public View x;
    public int y = -1;
    public VelocityTracker t;
    public e_2 A;
    /** Gesture detector fed with the touches (long press). */
    public Object z;

    RecyclerView.b0_2 selected;
    View downChild;
    float initialX, initialY, dX;
    int swipeFlags;

    /** Item touch listener that the list calls with the touches. */
    public final RecyclerView.q_2 B = new RecyclerView.q_2() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    initialX = e.getX();
                    initialY = e.getY();
                    downChild = rv.findChildViewUnder(e.getX(), e.getY());
                    select(null, false);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (selected == null) {
                        checkSwipeStart(rv, e);
                    }
                    return selected != null;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downChild = null;
                    return false;
                default:
                    return selected != null;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (selected == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dX = allowedDx(e.getX() - initialX);
                    rv.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    dX = allowedDx(e.getX() - initialX);
                    select(null, true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    select(null, false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            if (disallowIntercept) {
                select(null, false);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.m = callback;
    }

    void checkSwipeStart(RecyclerView rv, MotionEvent e) {
        if (downChild == null) {
            return;
        }
        float dx = e.getX() - initialX;
        float dy = e.getY() - initialY;
        if (Math.abs(dx) <= q || Math.abs(dx) <= Math.abs(dy)) {
            return;
        }
        RecyclerView.b0_2 holder = rv.getChildViewHolder(downChild);
        if (holder == null) {
            return;
        }
        int flags = m.getMovementFlags(rv, holder);
        swipeFlags = (flags >> (ACTION_STATE_SWIPE * 8)) & 0xff;
        if ((swipeFlags & (dx < 0 ? LEFT : RIGHT)) == 0) {
            return;
        }
        initialX = e.getX();
        dX = 0;
        select(holder, false);
        rv.getParent().requestDisallowInterceptTouchEvent(true);
    }

    float allowedDx(float dx) {
        if (dx < 0 && (swipeFlags & LEFT) == 0) return 0;
        if (dx > 0 && (swipeFlags & RIGHT) == 0) return 0;
        return dx;
    }

    /** Selects a row to follow, or ends the current one: a release past the threshold swipes it. */
    void select(RecyclerView.b0_2 holder, boolean released) {
        RecyclerView.b0_2 previous = selected;
        selected = holder;
        if (previous == null) {
            return;
        }
        int width = previous.a.getWidth();
        boolean swiped = released && width > 0 && Math.abs(dX) >= width * m.getSwipeThreshold(previous);
        if (swiped) {
            int direction = dX < 0 ? LEFT : RIGHT;
            previous.a.setTranslationX(dX < 0 ? -width : width);
            p.add(new f_2(previous));
            dX = 0;
            m.onSwiped(previous, direction);
        } else {
            dX = 0;
            m.a(previous);
        }
        if (r != null) {
            r.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            m.g(c, parent, selected, dX, 0, ACTION_STATE_SWIPE, true);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (selected != null && selected.a == view) {
            select(null, false);
        }
        for (int i = p.size() - 1; i >= 0; i--) {
            if (p.get(i).e.a == view) {
                m.a(p.remove(i).e);
            }
        }
    }

    /** A swiped row waiting for its view to leave. */
    public static class f_2 {
        public final RecyclerView.b0_2 e;

        f_2(RecyclerView.b0_2 holder) {
            this.e = holder;
        }
    }

    /** Gesture listener for the long press; a is whether it still reacts. */
    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        public boolean a = true;
    }

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * 8);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags)
                    | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder, RecyclerView.b0_2 target);

        public abstract void onSwiped(RecyclerView.b0_2 viewHolder, int direction);

        public float getSwipeThreshold(RecyclerView.b0_2 viewHolder) {
            return 0.5f;
        }

        /** onChildDraw: moves the row with the finger. */
        public void g(Canvas c, RecyclerView recyclerView, RecyclerView.b0_2 viewHolder,
                      float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.a.setTranslationX(dX);
            viewHolder.a.setTranslationY(dY);
        }

        /** clearView: puts the row back in place. */
        public void a(RecyclerView.b0_2 viewHolder) {
            viewHolder.a.setTranslationX(0);
            viewHolder.a.setTranslationY(0);
        }
    }

    public abstract static class SimpleCallback extends Callback {
        private final int dragDirs;
        private final int swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
            return swipeDirs;
        }

        public int getDragDirs(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
            return dragDirs;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.b0_2 viewHolder) {
            return makeMovementFlags(getDragDirs(recyclerView, viewHolder), getSwipeDirs(recyclerView, viewHolder));
        }
    }
}
