/*
 * Transparent view over the camera preview that draws a single optional text in large white
 * letters at its center. setText replaces the text and requests a redraw; null hides it.
 */
package com.privenex.selfcamerashot.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview; shows the countdown of a remote shot.
 */
public class GraphicOverlay extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Paint text size is given in pixels, not scaled units.
        mPaint.setTextSize(160);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText != null) {
            // The y coordinate is the text baseline, so the digits sit just above the exact
            // center.
            canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f, mPaint);
        }
    }
}
