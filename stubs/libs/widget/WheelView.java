// Stand-in for the android-wheel library (WheelView), written for this app: draws the adapter's items with the
// current one highlighted in the middle; a vertical drag or fling, or a tap on a row, moves the current item, and
// every change of the current item is reported to the changing listeners.
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import widget.adapters.ArrayWheelAdapter;

public class WheelView extends View {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private int dragStartItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final GestureDetector gestures;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragStartItem = currentItem;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(dragStartItem + Math.round((e1.getY() - e2.getY()) / itemHeight));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // A fling jumps at once by a number of items scaled from its speed, without the
                // animated scroll that android-wheel runs before it settles on an item. For
                // example, with 42 px rows, a downward fling of 1000 px/s moves back round(1000 /
                // 336) = 3 items.
                moveTo(currentItem - Math.round(vy / (itemHeight * 8)));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                moveTo(currentItem + (int) Math.floor((e.getY() - getHeight() / 2f + itemHeight / 2) / itemHeight));
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void moveTo(int index) {
        if (adapter != null && adapter.getItemsCount() > 0) {
            setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, index)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches move the wheel even when the view is disabled, unlike android-wheel, which
        // ignores touches on a disabled wheel.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 6), widthMeasureSpec),
                resolveSize((int) (itemHeight * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(0x22000000);
        canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (adapter == null) {
            return;
        }
        float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
        for (int i = -visibleItems / 2; i <= visibleItems / 2; i++) {
            CharSequence text = adapter.getItemText(currentItem + i);
            if (text != null) {
                paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                paint.setFakeBoldText(i == 0);
                canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline + i * itemHeight, paint);
            }
        }
    }
}
