/*
 * A RecyclerView that enlarges items as they scroll and snaps to an item when scrolling stops.
 * Each onScrolled call reads the visible positions from the LinearLayoutManager and scales the
 * first fully visible item and the one after it. Each item's pivot is placed at its left and
 * bottom edges. itemWidth, baseGap and lastCenterPos are captured on the first scroll and then
 * used to work out the scale. When the state becomes idle, onScrollStateChanged scrolls by a
 * computed offset toward the nearer item edge. A LinearLayoutManager must be set through
 * setLayoutManager before any scroll, since every callback uses it.
 */
package tai.mengzhu.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TempRecyclerView extends RecyclerView {

    LinearLayoutManager layoutManager;
    View firstView;
    View rightView;
    View centerView;
    View nextView;
    View endView;
    View thirdView;
    View snapView;

    int firstVisiblePos;
    int lastVisiblePos;
    int centerPos;
    int endPos;
    int offsetX;
    /**
     * Space between the tracked right view and the list's right edge; it is computed again on each
     * scroll while it is still 0.
     */
    int baseGap = 0;

    //中间的位置
    int lastCenterPos = 0;

    /**
     * Sums the dy values; while it is 0, the centre item is forced to 1.5.
     */
    int totalDx = 0;
    /**
     * Width of one item, taken from the first view seen; the scale formulas divide by it.
     */
    int itemWidth = 0;
    boolean isScrollingRight = true;

    int targetOffset;
    int snapPos;
    int snapLeft;

    public TempRecyclerView(Context context) {
        this(context, null);
    }
    public TempRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // This adds dy, not dx, so the total follows vertical movement.
        totalDx = totalDx + dy;
        //第一个可见的位置
        firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        //最后一个可见的位置
        lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        //中间的位置
        centerPos = layoutManager.findFirstCompletelyVisibleItemPosition();

        //读取最后一个位置
        endPos = layoutManager.findLastCompletelyVisibleItemPosition();

        //第一个View
        firstView = layoutManager.findViewByPosition(firstVisiblePos);
        //中间的被放大View
        centerView = layoutManager.findViewByPosition(centerPos);
        // These may be null near the end of the list; later code checks before using them.
        nextView = layoutManager.findViewByPosition(centerPos+1);

        thirdView = layoutManager.findViewByPosition(centerPos+2);

        endView = layoutManager.findViewByPosition(endPos);
        // First pass only: records the starting centre, the item width and the rightmost visible
        // view.
        if(itemWidth==0) {
            //把此时的中心位置
            lastCenterPos = centerPos;
            itemWidth = firstView.getWidth();
            rightView = layoutManager.findViewByPosition(lastVisiblePos);
        }
        //lastCenterPos == centerPos - 1为向右滑动，lastCenterPos == centerPos + 1为向左滑动
        if(lastCenterPos == centerPos - 1){
            isScrollingRight = true;
            // rightView is refreshed only when the centre moves by exactly one position; otherwise
            // the previous view is kept.
            rightView = layoutManager.findViewByPosition(lastVisiblePos);
        }else if(lastCenterPos == centerPos + 1){
            isScrollingRight = false;
            rightView = layoutManager.findViewByPosition(lastVisiblePos);
        }

        offsetX = firstView.getLeft();
        // Worked example: itemWidth 200 and first-view left -100 give -100/200/2+1 = 0.75; left 0
        // gives 1. Only an upper limit of 1.5 is applied below.
        float scale = (int) offsetX / (float) itemWidth / 2 + 1;  // 放大的比例

        if(totalDx==0){
            centerView.setPivotX(centerView.getLeft());
            centerView.setPivotY(centerView.getBottom());
            centerView.setScaleX(1.5f);
            centerView.setScaleY(1.5f);
        }else
        {
            centerView.setPivotX(centerView.getLeft());

        }
        centerView.setPivotY(centerView.getBottom());

        if(scale>1.5f){
            scale = 1.5f;
        }
        centerView.setScaleX(scale);
        centerView.setScaleY(scale);

        if(baseGap==0) {
            //第一次赋值
            baseGap = getWidth() - rightView.getRight();
        }

        // Worked example: width 1000, baseGap 40, rightView right 900 give 60, so scale1 =
        // 60/200/2+1 = 1.15 when itemWidth is 200.
        offsetX = getWidth() - rightView.getRight()-baseGap;

        if(dy!=0&&isScrollingRight==false) {
            // When moving left the offset grows by itemWidth-baseGap+20: 1000-900+160+20 = 280,
            // giving 1.7, which is capped to 1.5.
            offsetX = getWidth() - rightView.getRight()+(itemWidth-baseGap)+20;
        }

        // Negative offsets are clamped so the next view never shrinks below scale 1.
        if(offsetX<0) {
            offsetX = 0;
        }

        float scale1 = (int) offsetX / (float) itemWidth / 2 + 1;  // 放大的比例

        // Near the end of the list there is no view one or two places past the centre.
        if (nextView != null) {
            nextView.setPivotX(nextView.getLeft());
            nextView.setPivotY(nextView.getBottom());
        }

        endView.setPivotX(endView.getLeft());
        endView.setPivotY(endView.getBottom());

        if (thirdView != null) {
            thirdView.setPivotX(thirdView.getLeft());
            thirdView.setPivotY(thirdView.getBottom());
        }

        if(scale1>1.5f){
            scale1 = 1.5f;
        }

        if (nextView != null) {
            nextView.setScaleX(scale1);
            nextView.setScaleY(scale1);
        }

        // The last fully visible view and the third view are reset to 1 so that only the centre
        // and next views stay enlarged.
        endView.setScaleX(1f);
        endView.setScaleY(1f);

        if (thirdView != null) {
            thirdView.setScaleX(1f);
            thirdView.setScaleY(1f);
        }

        // Stored so the next call can tell the scroll direction.
        lastCenterPos = centerPos;
        //第一个显示
        if(firstVisiblePos==centerPos) {
            // When the first visible item is fully visible, the list is aligned: the centre is set
            // to 1.5 and the next view back to 1.
            if (nextView != null) {
                nextView.setPivotX(nextView.getLeft());
                nextView.setPivotY(nextView.getBottom());
            }

            centerView.setPivotX(centerView.getLeft());
            centerView.setPivotY(centerView.getBottom());
            centerView.setScaleX(1.5f);
            centerView.setScaleY(1.5f);

            if (nextView != null) {
                nextView.setScaleX(1f);
                nextView.setScaleY(1f);
            }
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // 0 is the idle state; snapping happens only when movement stops.
        if(state==0) {
           snapPos = layoutManager.findFirstCompletelyVisibleItemPosition();
           snapView = layoutManager.findViewByPosition(snapPos);
           snapLeft = snapView.getLeft();
           if(itemWidth==0) {
               //第一次加载
               itemWidth = snapView.getWidth();
           }
            // Already aligned; nothing to scroll.
            if(snapLeft==0) {
                return;
            }
           // Worked example with itemWidth 200: left -60 has 60 < 100, so the list scrolls by -60;
           // left -150 scrolls by 200-150 = 50, and the following view is pre-enlarged.
           if(-snapLeft<itemWidth/2) {
               targetOffset = snapLeft;//靠近达到相对 本容器left的偏移
           }else {
               targetOffset = itemWidth+snapLeft;

               //默认放大
               snapView = layoutManager.findViewByPosition(snapPos+1);
               snapView.setPivotX(snapView.getLeft());
               snapView.setPivotY(snapView.getBottom());
               snapView.setScaleX(1.5f);
               snapView.setScaleY(1.5f);
           }
           // The snap offset is applied on the vertical axis.
           smoothScrollBy(0,targetOffset);
        }

    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The vertical velocity is dropped, so only horizontal fling reaches RecyclerView.
        return super.fling(velocityX, 0);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // The cast means only a LinearLayoutManager or a subclass of it can be set.
        layoutManager = (LinearLayoutManager) layout;
    }

}
