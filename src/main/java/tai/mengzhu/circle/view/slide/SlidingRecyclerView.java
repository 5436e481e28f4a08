/*
 * Turns a RecyclerView into a horizontal pager by setting a layout manager and a page snap helper
 * in its constructor.
 */
package tai.mengzhu.circle.view.slide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pager of full-size pages: swipes snap to one page at a time.
 */
public class SlidingRecyclerView extends RecyclerView {

    public SlidingRecyclerView(Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // The snap helper settles every drag or fling on a single page; replacing the layout
        // manager later would lose the horizontal orientation.
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void moveToPosition(int position) {
        // Jumps there without animating.
        scrollToPosition(position);
    }
}
