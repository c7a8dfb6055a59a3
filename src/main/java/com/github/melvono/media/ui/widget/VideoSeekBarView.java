/*
 * Draws a horizontal seek bar and turns touches into a progress value for an optional listener.
 * Drawing and touch share one progress field, which setProgress keeps within 0 to 1.
 */
package com.github.melvono.media.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A thin bar with a thumb at the play position, 0 to 1. Dragging the thumb tells the listener;
 * setProgress doesn't.
 */
public class VideoSeekBarView extends View {

    public interface Listener {
        void onProgressChanged(float progress);
    }

    public int progressColor = Color.WHITE;
    public Listener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // For example, 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, including moves, sets progress from x over width, and max(1, width)
        // avoids dividing by zero before layout. For example, x 150 on a width of 300 gives 0.5.
        setProgress(event.getX() / Math.max(1, getWidth()));
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float radius = getHeight() / 3f;
        // The thumb's centre is inset by the radius so the circle stays inside the view. A height
        // of 30, width of 300 and progress of 0.5 give radius 10 and x 150.
        float x = radius + (getWidth() - 2 * radius) * progress;
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, cy - 2, getWidth(), cy + 2, paint);
        paint.setColor(progressColor);
        canvas.drawRect(0, cy - 2, x, cy + 2, paint);
        canvas.drawCircle(x, cy, radius, paint);
    }
}
