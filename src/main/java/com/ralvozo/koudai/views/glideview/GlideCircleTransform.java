/*
 * A Glide bitmap transformation that crops the source to a centered square and draws it as a
 * circle. When a border is given, it also strokes a ring just inside the circle's edge. transform
 * ignores the requested output size and passes the source to circleCrop. circleCrop takes its
 * result bitmap from Glide's pool when one of the right size is free. getId gives Glide a cache
 * key that keeps borderless instances apart from bordered ones of different width or color.
 */
package com.ralvozo.koudai.views.glideview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形图片
 */

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Null when made with the one-argument constructor; circleCrop then draws no border and getId
     * adds no suffix.
     */
    private Paint mBorderPaint;
    /**
     * Border width in pixels; stays 0 without a border, so the crop size is then not reduced.
     */
    private float mBorderWidth;


    public GlideCircleTransform(Context context) {
        super(context);
    }

    /**
     * @param context
     * @param borderWidth 边缘宽度
     * @param color 边缘颜色
     */
    public GlideCircleTransform(Context context,float borderWidth, int color) {
        super(context);
        //乘此值可以将dp值转换为px值
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Example: a width of 2 at density 3.0 gives a 6 px stroke.
        mBorderWidth = borderWidth* density;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(color);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result's side follows the source's shorter
        // side.
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        //返回取两者中较小值（为了正方形截图），处理border
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth / 2);

        //大小适配
        int x = (source.getWidth() - size) / 2;
        // Example: a 200x300 source with a 6 px border gives size 197, x 1 and y 51, a square
        // centered in the source.
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);//获取复用池中的bitmap
        //复用池中没有将创建一个bitmap
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);//BitmapShader受Paint影响
        paint.setAntiAlias(true);
        //绘制圆
        float r = size / 2f;
        // The circle of radius size/2 fits the square result exactly; only pixels inside it are
        // painted and the corners are left untouched.
        canvas.drawCircle(r, r, r, paint);
        //绘制边框
        if (mBorderPaint != null) {
            // A stroke is centered on its path, so insetting the radius by half the width keeps
            // the whole ring inside the bitmap.
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // The id includes the border width and color, so instances with different borders are cached apart.
        return getClass().getName() + (mBorderPaint == null ? "" : "-" + mBorderWidth + "-" + mBorderPaint.getColor());
    }
}
