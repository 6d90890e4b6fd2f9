/*
 * Creates a child for every adapter item at once, with no recycling, and re-creates all of them
 * whenever the adapter reports a change. onMeasure gives each child its own width at the row's
 * full height. onLayout places the children side by side and records their total width, which
 * scrollTo uses as its limit. All touches are intercepted: a horizontal move beyond the touch slop
 * scrolls, and a release without such a move becomes performItemClick on the child under the
 * finger.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of all the adapter's views, left to right, that scrolls sideways when dragged and reports
 * a tap on a view as a click on its item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    private int contentWidth;
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * A change and an invalidation are treated alike: both rebuild the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Every child is dropped and re-created from getView with a null convertView, so the
        // adapter builds a fresh view each time.
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Falls back to default params when the adapter's view has none, because onMeasure
            // reads each child's layout width.
            addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Each child gets exactly the row's height. Its width is the exact value its params ask
        // for, or unspecified otherwise, so it can be as wide as it likes.
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(getChildMeasureSpec(unspecified, 0, child.getLayoutParams().width), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // contentWidth is the sum of the child widths. Scrolling again to the current x applies
        // the clamp with the new width, for example after items were removed.
        contentWidth = x;
        scrollTo(getScrollX(), 0);
    }

    /** Keeps the scroll within the content. */
    @Override
    public void scrollTo(int x, int y) {
        // Example: content 900 wide in a row 400 wide allows 0..500, so a request for 620 gives
        // 500. When the content is narrower than the row the upper bound is negative, and max
        // keeps the scroll at 0.
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every touch from the start means children never get touch events of their own;
        // items are clicked only through the tap handling in onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has passed the slop, dragging stays true for the rest of the
                // gesture.
                dragging |= Math.abs(x - downX) > touchSlop;
                if (dragging) {
                    // lastX moves only by the whole pixels actually scrolled, so the fraction lost
                    // to the int cast carries into the next move. Example: lastX 100 and x 97.6
                    // give dx 2, and lastX becomes 98.
                    int dx = (int) (lastX - x);
                    scrollBy(dx, 0);
                    lastX -= dx;
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !dragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // The release point is shifted by the scroll into child coordinates. Left
                    // edges are inclusive and right edges exclusive, so a point on a boundary
                    // belongs to only one child.
                    if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** The row keeps no selection. */
    @Override
    public void setSelection(int position) {
    }
}
