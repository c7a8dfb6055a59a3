/*
 * Draws a byte waveform as a connected line across the view's width, redrawing after each
 * updateWaveform.
 */
package com.media.videoeditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the waveform the Visualizer captures: 8-bit unsigned samples, 128 being silence.
 */
public class VisualizerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x00, 0x96, 0x88));
        paint.setStrokeWidth(2f);
    }

    public void updateWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least two samples are needed to draw a segment.
        if (waveform == null || waveform.length < 2) {
            return;
        }
        float height = getHeight();
        // n samples make n - 1 segments across the width; 1024 bytes on a 1023 px view give 1 px
        // steps.
        float step = getWidth() / (float) (waveform.length - 1);
        for (int i = 0; i < waveform.length - 1; i++) {
            // The mask reads each byte as 0..255. 0 is drawn at the top, 255 at the bottom and 128
            // near the middle.
            float y1 = height * ((waveform[i] & 0xFF) / 255f);
            float y2 = height * ((waveform[i + 1] & 0xFF) / 255f);
            canvas.drawLine(i * step, y1, (i + 1) * step, y2, paint);
        }
    }
}
