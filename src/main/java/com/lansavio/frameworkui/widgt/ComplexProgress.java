/*
 * Draws a 270° arc that moves 8° per frame, wrapping at 360. start sets mRunning and invalidates,
 * each onDraw schedules the next frame while the view is running and visible, and stop only clears
 * the flag, which leaves the arc at its last angle.
 */
package com.lansavio.frameworkui.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator of the base pages: an arc that turns between start() and stop().
 */
public class ComplexProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private boolean mRunning;
    private int mAngle;

    public ComplexProgress(Context context) {
        this(context, null);
    }

    public ComplexProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF1E88E5);
    }

    public void start() {
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square; resolveSize lets an exact or smaller limit from the parent win.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        mPaint.setStrokeWidth(stroke);
        // Centres a square of the shorter side and insets it by one stroke; a 100×60 view gives a
        // stroke of 6 and an oval from (26,6) to (74,54).
        float left = (getWidth() - size) / 2 + stroke;
        float top = (getHeight() - size) / 2 + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(mOval, mAngle, 270, false, mPaint);
        if (mRunning && getVisibility() == VISIBLE) {
            mAngle = (mAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
