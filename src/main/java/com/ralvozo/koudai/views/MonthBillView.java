/*
 * Draws a monthly bill trend chart: month labels along the bottom, a solid line with dots and
 * value labels for months that have a bill value, then a dashed line with ring markers for the
 * remaining months. The setters only replace the arrays and the highlighted month and do not
 * redraw. Spacing and the value range are computed in onSizeChanged, so data set after layout
 * keeps the old scale until the size changes again. onDraw maps each value to a y between 30% and
 * 70% of the height, with the smallest value lowest on screen.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 月度账单走势图
 */

public class MonthBillView extends View
{
    private static final String TAG = "MonthBillView";
    private Context mContext;
    /**
     * By default there are seven months but only four values, so the chart shows four solid points
     * and three dashed ones until the setters run.
     */
    private String[] mMonthArray = {"2", "3", "4", "5", "6", "7", "8"};
    private double[] mBillValues = {0, 0, 0, 0};
    private double mMinBillValue, mMaxBillValue; // 账单的最大值、最小值
    private double mBillRange; // 账单值区域范围
    private float mItemWidth; // 每个月分的间隔
    private float mBaseWidth; // 起始位置
    private float mMaxLineHeight; // 曲线的最大高度
    private float mMinLineHeight; // 曲线的最小高度
    private float mMaxLineSpace; // mMinLineHeight ~ mMaxLineHeight 间的距离
    private String mCurMonth; // 当前的月份，默认为被选中
    private Paint mLinePaint, mDashPaint; // 画笔
    private Paint mTextPaint, mChoosePaint, mWhiteCirclePaint;

    private int mWidth, mHeight;

    private Path mPath;

    public MonthBillView(Context context)
    {
        this(context, null);
    }

    public MonthBillView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mCurMonth = "";
        this.mContext = context;
        init();
    }

    private void init()
    {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#6286fa"));

        mChoosePaint = new Paint();
        mChoosePaint.setAntiAlias(true);
        mChoosePaint.setColor(Color.parseColor("#6286fa"));
        mChoosePaint.setTextSize(dip2px(mContext, 16));
        mChoosePaint.setTextAlign(Paint.Align.CENTER);

        mDashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDashPaint.setAlpha(255);
        mDashPaint.setColor(Color.parseColor("#e8e6eb"));
        mDashPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(dip2px(mContext, 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mWhiteCirclePaint = new Paint();
        mWhiteCirclePaint.setAntiAlias(true);
        mWhiteCirclePaint.setColor(Color.WHITE);
        mWhiteCirclePaint.setStyle(Paint.Style.FILL);

        mPath = new Path();
    }

    public void setMonthArray(String[] monthArray)
    {
        this.mMonthArray = monthArray;
    }

    /**
     * The array must hold at least one value; an empty one makes getMaxBillValue throw
     * IllegalArgumentException at the next size change.
     */
    public void setBillValues(double[] billValues)
    {
        this.mBillValues = billValues;
    }

    public void setCurMonth(String curMonth)
    {
        this.mCurMonth = curMonth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mBaseWidth = dip2px(mContext, 30);
        // There is one interval between each pair of adjacent month labels. For example, width
        // 750 px with a 30 dp margin at 3x density (90 px) and seven months gives
        // (750 - 180) / 6 = 95 px per step.
        mItemWidth = (mWidth - mBaseWidth * 2) / Math.max(1, mMonthArray.length - 1);
        // Screen y grows downward, so the 70% line is the bottom of the plotting band, where the
        // smallest value sits, and the 30% line is the top, where the largest sits.
        mMaxLineHeight = mHeight * 0.7f;
        mMinLineHeight = mHeight * 0.3f;
        mMaxLineSpace = mMaxLineHeight - mMinLineHeight;
        mMaxBillValue = getMaxBillValue(mBillValues);
        mMinBillValue = getMinBillValue(mBillValues);
        mBillRange = mMaxBillValue - mMinBillValue;
        // Equal values would make every (value - min) / range in onDraw 0/0; a range of 1 instead
        // puts every point on the bottom line.
        mBillRange = mBillRange == 0 ? 1 : mBillRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();

        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        mWidth = widthSize;
        // Width always takes the spec size whatever its mode; height takes an exact spec,
        // otherwise eight text heights plus vertical padding.
        if (heightMode == MeasureSpec.EXACTLY)
        {
            mHeight = heightSize;
        } else
        {
            mHeight = (int) (4 * textHeight + 4 * textHeight + getPaddingTop() + getPaddingBottom());
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        mPath.reset();
        drawMonthText(canvas);

        // Worked mapping: a height of 300 gives the band 90..210 with a span of 120; with values
        // from 100 to 300, a value of 200 lands at 210 - (100 / 200) * 120 = 150.
        float startLineY = (float) (mMaxLineHeight - (mBillValues[0] - mMinBillValue) / mBillRange * mMaxLineSpace);
        mPath.moveTo(0, startLineY);
        mPath.lineTo(mBaseWidth, startLineY);
        mLinePaint.setAlpha(125);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStrokeWidth(9);
        canvas.drawPath(mPath, mLinePaint);

        mPath.reset();
        mPath.moveTo(mBaseWidth, startLineY);

        mLinePaint.setAlpha(255);
        // Value labels are drawn at 165 alpha; drawMonthText resets mTextPaint to 255 at the start
        // of each draw, so it must run before this point.
        mTextPaint.setAlpha(165);

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;

        int monthLength = mMonthArray.length;
        // Only indexes present in both arrays get solid points, so a longer value array is cut off
        // and a shorter one leaves the remaining months to the dashed segment.
        int billLength = Math.min(monthLength, mBillValues.length);

        float targetX = 0f;
        float targetY = 0f;

        for (int i = 0; i < billLength; i++)
        {
            float nowX = mBaseWidth + mItemWidth * i;
            float nowY = (float) (mMaxLineHeight - (mBillValues[i] - mMinBillValue) / mBillRange * mMaxLineSpace);
            canvas.drawCircle(nowX, nowY, 10f, mLinePaint);

            // The label of the month equal to mCurMonth uses the larger blue paint; all labels sit
            // one text height above their point.
            if (mMonthArray[i].equals(mCurMonth))
            {
                canvas.drawText(String.valueOf(mBillValues[i]), nowX, nowY - textHeight, mChoosePaint);
            } else
            {
                canvas.drawText(String.valueOf(mBillValues[i]), nowX, nowY - textHeight, mTextPaint);
            }

            mPath.lineTo(nowX, nowY);

            if (i == billLength - 1)
            {
                targetX = nowX;
                targetY = nowY;
            }
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mLinePaint);

        mDashPaint.setStrokeWidth(9);
        mDashPaint.setPathEffect(new DashPathEffect(new float[]{20, 20}, 1));
        mPath.reset();
        // Starts 15 px right of the last solid point; when both arrays have the same length, the
        // loops below do nothing and the dash runs straight to the right edge.
        mPath.moveTo(targetX + 15f, targetY);

        for (int j = billLength; j < monthLength; j++)
        {
            float nowX = mBaseWidth + mItemWidth * j;
            // Projected months step evenly from the top line down to the bottom line; with seven
            // months, four values and the band 90..210, indexes 4, 5 and 6 get y = 130, 170 and
            // 210.
            float nowY = mMinLineHeight + mMaxLineSpace * (j - billLength + 1) / (monthLength - billLength);
            mPath.lineTo(nowX, nowY);
        }

        // Ends at the right edge at the first value's height, matching the left lead-in.
        mPath.lineTo(mWidth, startLineY);
        canvas.drawPath(mPath, mDashPaint);

        mDashPaint.setPathEffect(null);

        for (int j = billLength; j < monthLength; j++)
        {
            float nowX = mBaseWidth + mItemWidth * j;
            float nowY = mMinLineHeight + mMaxLineSpace * (j - billLength + 1) / (monthLength - billLength);
            // The white fill drawn second covers the inner half of the 9 px stroke, leaving a ring
            // about 4.5 px wide outside radius 12.
            canvas.drawCircle(nowX, nowY, 12f, mDashPaint);
            canvas.drawCircle(nowX, nowY, 12f, mWhiteCirclePaint);
        }
    }

    private void drawMonthText(Canvas canvas)
    {
        mTextPaint.setAlpha(255);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        // Month labels sit one and a half text heights below the bottom of the band, beneath the
        // lowest possible point.
        float textY = mMaxLineHeight + 3 * textHeight / 2;
        for (int i = 0; i < mMonthArray.length; i++)
        {
            float textX = mBaseWidth + mItemWidth * i;
            canvas.drawText(mMonthArray[i], textX, textY, mTextPaint);
        }
    }

    private double getMaxBillValue(double[] billArray)
    {
        // An empty array throws, which onSizeChanged does not catch; a single element is returned
        // directly, otherwise a linear scan keeps the largest.
        if (billArray.length < 1)
        {
            throw new IllegalArgumentException("bill's array length should > 0");
        } else if (billArray.length == 1)
        {
            return billArray[0];
        } else
        {
            double max = billArray[0];
            for (int i = 1; i < billArray.length; i++)
            {
                if (billArray[i] > max)
                {
                    max = billArray[i];
                }
            }
            return max;
        }
    }

    private double getMinBillValue(double[] billArray)
    {
        // Same checks as getMaxBillValue, but the scan keeps the smallest.
        if (billArray.length < 1)
        {
            throw new IllegalArgumentException("bill's array length should > 0");
        } else if (billArray.length == 1)
        {
            return billArray[0];
        } else
        {
            double min = billArray[0];
            for (int i = 1; i < billArray.length; i++)
            {
                if (billArray[i] < min)
                {
                    min = billArray[i];
                }
            }
            return min;
        }
    }

    /**
     * 得到不同分辨率下文字的大小
     *
     * @param defaultSize 默认大小
     */
    private int getTextSize(int defaultSize)
    {
        // Scales against a 750 x 1280 reference screen using the smaller ratio; e.g. 1080 x 1920
        // gives min(1.44, 1.5) = 1.44, so 20 becomes 29; it requires an Activity context.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        float baseW = 750f;
        float baseH = 1280f;
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels;
        int screenH = displayMetrics.heightPixels;
        float scaleW = screenW / baseW;
        float scaleH = screenH / baseH;
        float scale = Math.min(scaleW, scaleH);
        return Math.round(scale * defaultSize);
    }

    /**
     * 将dp转换成px
     */
    public int dip2px(Context context, float dpValue)
    {
        // The result is truncated toward zero; e.g. 12 dp at 2.75x density gives 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
