/*
 * Stacks the first two children as full-size pages, one above the other, and moves both by a
 * single vertical offset that touch drags drive. dispatchTouchEvent decides on a move whether a
 * page drag starts, cancels the children's gesture when it does, and shifts the offset. On
 * release, settle snaps the offset to a page and fires the matching listener if the page changed.
 * onMeasure sizes both pages to the container and, outside a drag, resets the offset from the
 * current page; onLayout then places the pages from that offset.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 上下两页的容器：第一页滑到底部后继续上拉进入第二页，第二页在顶部时下拉回到第一页。
 * 前两个子View各占满整个容器。
 */
public class ScrollViewContainer extends RelativeLayout {

    /**
     * 回到第一页时回调
     */
    public interface CallBackByCurrentViewIndexTopListner {
        void callBackByTop();
    }

    /**
     * 进入第二页时回调
     */
    public interface CallBackByCurrentViewIndexBottomListner {
        void callBackByBottom();
    }

    private CallBackByCurrentViewIndexTopListner mTopListner;
    private CallBackByCurrentViewIndexBottomListner mBottomListner;

    /**
     * Set in onMeasure and used as the drag range and page height; before the first measure it is
     * 0, so any drag is clamped to 0.
     */
    private int mViewHeight;
    private int mViewWidth;
    // 当前显示的页：0 第一页，1 第二页
    private int mCurrentViewIndex = 0;
    // 第一页的偏移量：0 显示第一页，-mViewHeight 显示第二页
    private float mMoveLen = 0;
    /**
     * Y of the previous event; each move uses only the change since then, not the distance since
     * the down.
     */
    private float mLastY;
    // 本次手势是否在拖动页面
    private boolean isPulling = false;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallBackByCurrentViewIndexTopListner(CallBackByCurrentViewIndexTopListner listner) {
        mTopListner = listner;
    }

    public void setCallBackByCurrentViewIndexBottomListner(CallBackByCurrentViewIndexBottomListner listner) {
        mBottomListner = listner;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no second page, so touches get the normal
        // RelativeLayout dispatch.
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(ev);
        }
        View topView = getChildAt(0);
        View bottomView = getChildAt(1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // A drag starts at most once per gesture, on the first move that meets a
                // condition. canScrollVertically(1) being false means the first page cannot scroll
                // further down.
                if (!isPulling) {
                    // 第一页已到底部且继续上拉，或第二页已在顶部且继续下拉
                    if (mCurrentViewIndex == 0 && dy < 0 && !topView.canScrollVertically(1)) {
                        isPulling = true;
                    } else if (mCurrentViewIndex == 1 && dy > 0 && !bottomView.canScrollVertically(-1)) {
                        isPulling = true;
                    }
                    if (isPulling) {
                        // 子View不再处理本次手势
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (isPulling) {
                    // Clamps the offset to [-mViewHeight, 0]. For example, with height 800, offset
                    // -790 and dy -30, the sum -820 becomes -800.
                    mMoveLen = Math.max(-mViewHeight, Math.min(0, mMoveLen + dy));
                    requestLayout();
                    // Returning true without calling super keeps the children from seeing this
                    // move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulling) {
                    // isPulling is cleared before settle, so the next onMeasure snaps the offset
                    // to the page that settle chose.
                    isPulling = false;
                    settle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 松手后停在拉过四分之一高度的那一页
     */
    private void settle() {
        int target;
        if (mCurrentViewIndex == 0) {
            // With height 800, an offset of -250 is past -200, so page 1 is chosen. From page 1,
            // dragging down to -550 is above -600, so page 0 is chosen.
            target = mMoveLen < -mViewHeight / 4f ? 1 : 0;
        } else {
            target = mMoveLen > -mViewHeight * 3 / 4f ? 0 : 1;
        }
        mMoveLen = target == 0 ? 0 : -mViewHeight;
        requestLayout();
        // Listeners fire only when the page actually changes, not when a drag snaps back to the
        // same page.
        if (target != mCurrentViewIndex) {
            mCurrentViewIndex = target;
            if (target == 1) {
                if (mBottomListner != null) {
                    mBottomListner.callBackByBottom();
                }
            } else {
                if (mTopListner != null) {
                    mTopListner.callBackByTop();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = getMeasuredWidth();
        mViewHeight = getMeasuredHeight();
        // 两页都占满容器
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mViewWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mViewHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        // During a drag the offset is left as the finger set it; otherwise it is rederived from
        // the page, which keeps page 1 aligned after a height change.
        if (!isPulling) {
            mMoveLen = mCurrentViewIndex == 0 ? 0 : -mViewHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With offset -800 and height 800, child 0 spans -800..0 and child 1 spans 0..800.
        int top = (int) mMoveLen;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top, mViewWidth, top + mViewHeight);
            top += mViewHeight;
        }
    }
}
