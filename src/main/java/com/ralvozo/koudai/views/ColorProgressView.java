/*
 * Draws a pill-shaped progress bar split into five equal colored zones, filled from the left up to
 * mProgress percent of the width. draw paints a white rounded shape into a layer, then opens a
 * second layer with an SRC_IN paint so the zone rectangles show only inside that shape. onLayout
 * supplies the rectangle that the layers and zones use; setColors and setPrecents do not redraw,
 * so reload is called afterwards.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorProgressView extends View {
    private int[] mColors = { 0xff754df7, 0xffffd74c, 0xff5887ff,
            0xfffeab29, 0xfffc4961 };
    private int[] mPercents = { 20, 20, 20, 20, 20 };

    /**
     * Percent of the width to fill, 0 to 100; starts full.
     */
    private int mProgress = 100;

    private final RectF roundRect = new RectF();

    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public ColorProgressView(Context context) {
        super(context);
        init();
    }

    public ColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);

    }

    public void setProgress(int progress) {
        this.mProgress = progress;

        invalidate();
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    public void setPrecents(int[] percents) {
        mPercents = percents;
    }

    public void reload() {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        roundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {

        // The two saveLayer calls are matched by the two restore calls at the end; the inner layer
        // is composited with SRC_IN onto the rounded white shape, cutting off the square corners.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(roundRect, roundRect.height()/2, roundRect.height()/2, zonePaint);

        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(1);

        // Zones are fixed at a fifth of the width each. With width 500 and progress 50 the fill
        // ends at 250: zones 0 and 1 are drawn whole, zone 2 from 200 to 250, then the loop stops.
        // mColors needs at least five entries for full progress.
        for (int i = 0; i < 5; i++) {

            float zonePercent = 1f / 5f;

            float x0 = i * (roundRect.width() * zonePercent);
            float x1 = x0 + zonePercent * roundRect.width();


            float progress = ((float)mProgress * 1) / (float)100 * (float)roundRect.width();


            if (progress <= x1) {
                p.setColor(mColors[i]);

                RectF mRect = new RectF(x0, 0, progress,
                        roundRect.height());
                canvas.drawRect(mRect, p);

                break;
            }

            p.setColor(mColors[i]);

            RectF mRect = new RectF(x0, 0, x1, roundRect.height());
            canvas.drawRect(mRect, p);
        }

        canvas.restore();
        canvas.restore();
    }
}
