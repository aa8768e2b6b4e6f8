/*
 * setAdapter wraps the caller's adapter in SlideAdapter, which wraps each row view in a SlideRow.
 * A SlideRow lays the content across the full width and the delete button just past the right
 * edge, and it is opened by scrolling. dispatchTouchEvent handles one gesture at a time: a
 * horizontal drag past the touch slop scrolls the touched row between 0 and the button width, and
 * the release snaps it open or shut. At most one row is open, recorded in mOpenRow. A touch
 * outside its button closes it and consumes the whole gesture.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 条目可左滑显示“删除”按钮的ListView。
 * 每个条目由列表包在一层SlideRow中，右侧的删除按钮由列表自己添加，条目布局无需特别处理。
 */
public class QQListView extends ListView {

    /**
     * 右侧删除按钮点击回调
     */
    public interface OnItemRightViewClickListener {
        /**
         * position is the adapter position stored when the row was last bound; view is the delete
         * button.
         */
        void onItemRightViewClick(int position, View view);
    }

    private OnItemRightViewClickListener mListener;
    // 删除按钮宽度
    private int mRightViewWidth;
    private int mTouchSlop;
    private float mDownX, mDownY;
    // 手指按下的条目
    private SlideRow mTouchRow;
    // 已打开（显示删除按钮）的条目
    private SlideRow mOpenRow;
    /**
     * The touched row's scroll offset at ACTION_DOWN, so a drag on an open row continues from 240
     * rather than 0.
     */
    private int mStartScrollX;
    private boolean isSliding = false;
    // 本次手势只用来关闭已打开的条目
    private boolean isSwallow = false;

    public QQListView(Context context) {
        super(context);
        init();
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QQListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 80dp rounded to pixels, for example 240 at density 3; it is both the button width and
        // the largest row scroll.
        mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemRightViewClickListener(OnItemRightViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // Null stays null, so clearing the adapter still works; any other adapter is wrapped so
        // that every row becomes a SlideRow.
        super.setAdapter(adapter == null ? null : new SlideAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                isSliding = false;
                isSwallow = false;
                // Null when the touch is below the last row or on a child that is not a SlideRow.
                mTouchRow = rowAt((int) x, (int) y);
                // 已有打开的条目时，点在它的删除按钮以外只关闭它
                if (mOpenRow != null && (mTouchRow != mOpenRow || x < getWidth() - mRightViewWidth)) {
                    // With a 1080px width and a 240px button, a touch at x 900 on the open row
                    // passes through, but a touch at x 500, or on any other row, closes it; the
                    // list never sees the event, so no item click follows.
                    closeOpenRow();
                    mTouchRow = null;
                    isSwallow = true;
                    return true;
                }
                mStartScrollX = mTouchRow != null ? mTouchRow.getScrollX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwallow) {
                    return true;
                }
                float dx = x - mDownX;
                float dy = y - mDownY;
                // A drag starts only when horizontal movement exceeds both the slop and the
                // vertical movement, so mostly vertical moves still scroll the list.
                if (!isSliding && mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isSliding = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // 取消条目的按下状态和点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    // obtain copies ev, so the event being handled stays unchanged; the copy is
                    // recycled after dispatch.
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isSliding) {
                    // Dragging left makes dx negative and scrollX grow; the clamp keeps it within
                    // 0 to the button width, so start 0 with dx -300 gives 300, clamped to 240.
                    int scrollX = (int) (mStartScrollX - dx);
                    mTouchRow.scrollTo(Math.max(0, Math.min(mRightViewWidth, scrollX)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwallow) {
                    // Clears the flag for the next gesture; the list never sees the UP that ends a
                    // swallowed gesture.
                    isSwallow = false;
                    return true;
                }
                if (isSliding) {
                    isSliding = false;
                    // 滑过一半则打开，否则收回
                    if (mTouchRow.getScrollX() > mRightViewWidth / 2) {
                        // With a 240px button, a release at scroll 121 opens the row to 240 and
                        // one at 120 shuts it; any other open row was already closed at
                        // ACTION_DOWN, so only one stays open.
                        mTouchRow.scrollTo(mRightViewWidth, 0);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.scrollTo(0, 0);
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    mTouchRow = null;
                    return true;
                }
                // A tap or vertical scroll falls through to ListView, so item clicks and list
                // scrolling behave as usual.
                mTouchRow = null;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 条目正在左右滑动时，不让外层的ViewPager翻页
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // While a row is under the finger, this reports room to scroll as long as the row can
        // still open (direction > 0) or close (direction < 0); a parent such as a ViewPager checks
        // this before it takes over a horizontal drag.
        if (mTouchRow != null) {
            if (direction > 0 && mTouchRow.getScrollX() < mRightViewWidth) {
                return true;
            }
            if (direction < 0 && mTouchRow.getScrollX() > 0) {
                return true;
            }
        }
        return super.canScrollHorizontally(direction);
    }

    private SlideRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition gives an adapter position, and subtracting the first visible position
        // turns it into a child index.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SlideRow ? (SlideRow) child : null;
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    /**
     * 把条目包进SlideRow的适配器，其余调用交给原适配器
     */
    private class SlideAdapter implements android.widget.WrapperListAdapter {
        private android.widget.ListAdapter mAdapter;

        SlideAdapter(android.widget.ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public android.widget.ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled SlideRow is reused, and its old content is offered back to the inner
            // adapter as convertView; view types are forwarded unchanged, so that content has the
            // type the inner adapter expects.
            SlideRow row = convertView instanceof SlideRow ? (SlideRow) convertView : new SlideRow(getContext());
            row.setContent(mAdapter.getView(position, row.mContent, QQListView.this));
            row.mPosition = position;
            // 重新绑定的条目一律收起
            row.scrollTo(0, 0);
            // A recycled row that was open may now show another item, so the open record is
            // dropped with it.
            if (mOpenRow == row) {
                mOpenRow = null;
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register straight on the inner adapter, so its notifyDataSetChanged
            // refreshes this list.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * 一个条目：左边是原条目，右边（屏幕外）是删除按钮，左滑时整体滚动露出删除按钮
     */
    private class SlideRow extends ViewGroup {
        /**
         * The row view from the inner adapter, kept at child index 0 ahead of the button.
         */
        private View mContent;
        private TextView mRightView;
        private int mPosition;

        SlideRow(Context context) {
            super(context);
            mRightView = new TextView(context);
            mRightView.setText("删除");
            mRightView.setTextColor(Color.WHITE);
            mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mRightView.setGravity(Gravity.CENTER);
            mRightView.setBackgroundColor(Color.RED);
            mRightView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapses the row and clears the open record before calling the listener.
                    scrollTo(0, 0);
                    if (mOpenRow == SlideRow.this) {
                        mOpenRow = null;
                    }
                    if (mListener != null) {
                        mListener.onItemRightViewClick(mPosition, v);
                    }
                }
            });
            addView(mRightView);
        }

        void setContent(View content) {
            if (content == mContent) {
                return;
            }
            if (mContent != null) {
                removeView(mContent);
            }
            // A view can have only one parent, so content still attached elsewhere is detached
            // before it is added.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mContent = content;
            addView(content, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mContent != null) {
                ViewGroup.LayoutParams lp = mContent.getLayoutParams();
                // The content gets exactly the row width; its height follows its own layout params
                // within the list's height spec, or wrap_content when it has none.
                int lpHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
                height = mContent.getMeasuredHeight();
            }
            // The button takes the content's measured height, so it matches each item's height.
            mRightView.measure(MeasureSpec.makeMeasureSpec(mRightViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The measured width leaves out the button, which sits outside the row's bounds and
            // shows only when the row is scrolled.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            if (mContent != null) {
                mContent.layout(0, 0, width, height);
            }
            // The button spans x = width to width + mRightViewWidth, just off the right edge;
            // scrollTo(mRightViewWidth, 0) brings it fully into view.
            mRightView.layout(width, 0, width + mRightViewWidth, height);
        }
    }
}
