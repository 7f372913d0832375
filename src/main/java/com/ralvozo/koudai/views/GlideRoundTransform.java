/*
 * A Glide transformation that redraws each loaded bitmap with rounded corners and, when built with
 * border arguments, a colored outline along the same rounded edge. The corner radius and border
 * width are given in dp and converted with the system display density, and getId folds both into
 * the cache key.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;
    private Paint mBorderPaint;

    public GlideRoundTransform(Context context) {
        // Defaults to a 4dp radius with no border.
        this(context, 4);
    }


    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // E.g. 6dp at density 3 gives a radius of 18 pixels.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public GlideRoundTransform(Context context, int dp, int borderWidthDp, int borderColor){
        super(context);
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centered on the rectangle's edge, so half its width falls outside the
        // bitmap: 2dp at density 3 is 6 pixels wide, 3 of them visible.
        mBorderPaint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density * borderWidthDp);

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // The requested outWidth and outHeight are ignored; the result keeps the source size.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // A pooled bitmap of matching size is reused when available; otherwise a new one is
        // created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // The CLAMP shader paints the source pixels at their own coordinates, so drawing the
        // rounded rectangle copies the image only inside the rounded shape.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        canvas.drawRoundRect(rectF, radius, radius, paint);

        if(mBorderPaint != null){
            canvas.drawRoundRect(rectF, radius, radius, mBorderPaint );
        }

        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id. It changes with the radius rounded to whole
        // pixels (4dp at density 2.75 gives 11) and with the border width and color, if any.
        return getClass().getName() + Math.round(radius)
                + (mBorderPaint != null
                        ? "_border_" + mBorderPaint.getStrokeWidth() + "_" + mBorderPaint.getColor()
                        : "");
    }
}
