/*
 * Draws a 270-degree arc with rounded ends that turns once per second while animating. startAnim
 * creates a repeating 0 to 360 animator whose updates set the start angle and redraw the view.
 * stopAnim cancels the animator and redraws, and onDraw paints nothing while no animator exists,
 * so the view is blank when stopped. Detaching from the window also stops the animation.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;

/**
 * 登录等待时的旋转圆弧
 */
public class CircleProgress extends View {

    private Paint mPaint;
    private RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    // 圆弧起始角度
    private float mStartAngle = 0;

    public CircleProgress(Context context) {
        super(context);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 4dp stroke converted to pixels, for example 12px at density 3.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(getResources().getColor(R.color.main_color));
    }

    /**
     * 开始旋转
     */
    public void startAnim() {
        // Cancels any running animator first, so repeated calls never leave two animators both
        // driving the angle.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * 停止旋转
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator, which would otherwise keep invalidating a detached view.
        stopAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Subtracting the stroke keeps the outer half of the stroke inside the box: a 100px box
        // with a 12px stroke gives radius 44, an 88px path, plus 6px on each side for 100px.
        float radius = (Math.min(width, height) - mPaint.getStrokeWidth()) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mRect, mStartAngle, 270, false, mPaint);
    }
}
