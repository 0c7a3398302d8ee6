package dralatec.cloneimage.echoeffect.echho.mirror.photoeffect;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Shows every item view of its adapter in one horizontal row, left to right, each at its own wrap
 * size (never taller than the list). When the row is wider than the list it scrolls sideways by
 * finger, with drag and fling; the scroll offset is the view's own scrollX, from 0 to the row width
 * minus the list width. A tap on an item is reported through setOnItemClickListener with the
 * item's position.
 *
 * The adapters of this app make a new view on every getView call, so the list does not recycle:
 * whenever the data changes all item views are made again, and the scroll offset is kept.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    // Width of the whole row, padding included.
    private int mContentWidth;
    // The current gesture has become a drag, so it is taken from the item views.
    private boolean mScrolling;
    // A tap selects an item, unless its touch only stopped a running fling.
    private boolean mTapAllowed;
    // Set while dispatchTouchEvent runs, so onTouchEvent does not feed the same event twice.
    private boolean mInDispatch;
    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(clampScroll(mScroller.getCurrX()), 0);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                }
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the items of adapter from the start of the row and follows its notifyDataSetChanged.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        stopFling();
        scrollTo(0, 0);
        rebuild();
    }

    @Override
    public int getCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /**
     * The row keeps no selection of its own (the adapters mark the chosen item), so this is null.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the row so that the item at position starts at the left edge, as far as the row
     * allows.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            stopFling();
            scrollTo(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }

    /**
     * Makes all item views again from the adapter. When the list already has a size they are
     * measured and placed at once, so the new items show (and take taps) at the same scroll offset
     * before the next layout pass.
     */
    private void rebuild() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        if (getWidth() > 0 || getHeight() > 0) {
            measureItems(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layoutItems(getHeight());
        }
        requestLayout();
        invalidate();
    }

    /**
     * Measures every item at its wrap width; its height follows the list's height spec (wrap
     * content is at most the list's inner height). Returns the tallest item's height.
     */
    private int measureItems(int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        return rowHeight;
    }

    /**
     * Places the items side by side from the left padding, each centred vertically, and keeps the
     * scroll offset inside the new row.
     */
    private void layoutItems(int height) {
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int y = getPaddingTop() + Math.max(0, (innerHeight - h) / 2);
            child.layout(x, y, x + w, y + h);
            x += w;
        }
        mContentWidth = x + getPaddingRight();
        scrollTo(clampScroll(getScrollX()), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = measureItems(heightMeasureSpec);
        int contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec),
                resolveSize(rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutItems(bottom - top);
    }

    private int clampScroll(int x) {
        int max = Math.max(0, mContentWidth - getWidth());
        return Math.max(0, Math.min(x, max));
    }

    private void stopFling() {
        mScroller.forceFinished(true);
        removeCallbacks(mFlingRunnable);
    }

    /**
     * Every event of a gesture goes to the gesture detector, even when an item view takes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts as a possible tap, so the item views get its first event.
            mScrolling = false;
        }
        mInDispatch = true;
        boolean handled;
        try {
            handled = super.dispatchTouchEvent(ev);
            handled |= mGestureDetector.onTouchEvent(ev);
        } finally {
            mInDispatch = false;
        }
        return handled;
    }

    /**
     * Once the finger drags, the rest of the gesture is taken from the item views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mInDispatch) {
            mGestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFling();
        super.onDetachedFromWindow();
    }

    /**
     * Turns taps into item clicks and drags and flings into horizontal scrolling.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            mTapAllowed = mScroller.isFinished();
            mScrolling = false;
            stopFling();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!mTapAllowed || mAdapter == null) {
                return false;
            }
            // Item views sit in row coordinates; the event is in list coordinates.
            int x = (int) e.getX() + getScrollX();
            int y = (int) e.getY() + getScrollY();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    return performItemClick(child, i, mAdapter.getItemId(i));
                }
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mScrolling) {
                mScrolling = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            scrollTo(clampScroll(getScrollX() + Math.round(distanceX)), 0);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int max = Math.max(0, mContentWidth - getWidth());
            if (max == 0) {
                return false;
            }
            mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, max, 0, 0);
            postOnAnimation(mFlingRunnable);
            return true;
        }
    }
}
