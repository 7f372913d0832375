/*
 * Shows a full-screen popup with a rotating background image, a pulsing star, a frame-animated
 * light, a text line, a goods image and an image whose click handler the caller supplies. The
 * constructor builds the views and animations once. show dims the host window and then places the
 * popup. Closing it by any route runs the dismiss listener, which restores the window. The context
 * must be an Activity, since show and both shadow helpers cast it, so any other context causes a
 * ClassCastException there.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.DimenUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineLuckyDialog
{
    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mContentView;
    private ImageView mImageView;
    private CircleImageView mHeadImage;
    private TextView mContent;

    public MineLuckyDialog(Context context)
    {
        this.mContext = context;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lucky, null);
        // A tap anywhere on the content that no child consumes closes the popup.
        mContentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        ImageView luckyBgImg = (ImageView) mContentView.findViewById(R.id.dialog_lucky_bg);
        // Both sides use the screen height minus 100 dp, so the background is square; e.g. a 1920
        // px tall screen at 3x density gives 1920 - 300 = 1620 px per side.
        luckyBgImg.getLayoutParams().height = DimenUtils.getScreenHeight(mContext) - DimenUtils.dip2px(mContext, 100);
        luckyBgImg.getLayoutParams().width = DimenUtils.getScreenHeight(mContext) - DimenUtils.dip2px(mContext, 100);
        // Pivots on the view's centre and turns once every 10 s at constant speed, repeating
        // without end; setAnimation starts it on the view's first drawn frame.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, android.view.animation.Animation.RELATIVE_TO_SELF,
                0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(10000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(android.view.animation.Animation.INFINITE); // 将动画设置为无限动画

        luckyBgImg.setAnimation(rotateAnimation);

        ImageView starImage = (ImageView) mContentView.findViewById(R.id.dialog_luck_star);

        // Fades in over 1 s, then REVERSE mode plays it back out, so the star pulses continuously.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatMode(android.view.animation.Animation.REVERSE);
        alphaAnimation.setRepeatCount(android.view.animation.Animation.INFINITE);
        starImage.setAnimation(alphaAnimation);

        ImageView luckyImg = (ImageView) mContentView.findViewById(R.id.dialog_lucky_light_img);
        new FrameAnimation(luckyImg, getRes(R.array.personal_reward_d), 500, true);

        mImageView = (ImageView) mContentView.findViewById(R.id.dialog_lucky_img);
        mHeadImage = (CircleImageView) mContentView.findViewById(R.id.dialog_lucky_goods_img);
        mContent = (TextView) mContentView.findViewById(R.id.dialog_lucky_text);

        // Matches the parent in both directions; focusable lets the back key reach the popup, and
        // the non-null background lets back presses and outside touches dismiss it on older
        // platform versions.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(R.style.PopScaleAnimationStyle);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Every way of closing, whether a content tap, the back key, an outside touch or
        // dismiss(), passes through here, so the window dim is undone in one place.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                removeShadow();
            }
        });
    }

    public void setDialogContent(String content)
    {
        mContent.setText(content);
    }

    public void setOnClickSureBtn(View.OnClickListener onClickListener)
    {
        // A listener on this image consumes its taps, so tapping it does not close the popup
        // unless the handler calls dismiss.
        mImageView.setOnClickListener(onClickListener);
    }

    public void setGoodsImg(String path)
    {
        Glide.with(mContext).load(path).placeholder(R.mipmap.common_default_img_1).into(new SimpleTarget<GlideDrawable>()
        {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation)
            {
                mHeadImage.setImageDrawable(resource);
            }
        });
    }

    public void show()
    {
        initShadow();
        // Below API 24, CENTER gravity on the decor view centres the popup; from API 24 on, the
        // offsets are computed by hand from the display metrics and the content's measured size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else
        {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕信息
            int mHeight = dm.heightPixels;
            int mWidth = dm.widthPixels;
            // UNSPECIFIED specs let the content report its natural size; e.g. a 1080 x 1920
            // display with content measured at 1080 x 1800 gives x = 540 - 540 = 0 and y = 960 -
            // 900 = 60.
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupHeight = mContentView.getMeasuredHeight(); // 获取布局高度
            int popupWidth = mContentView.getMeasuredWidth(); // 获取布局宽度
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, mWidth / 2 - popupWidth / 2, mHeight / 2 - popupHeight / 2);
        }
        mPopupWindow.update();
    }

    public void dismiss()
    {
        // The popup's dismiss listener removes the shadow, also when back closes it. This guard
        // skips a popup that is already closed, e.g. by the content click and again by the caller.
        if (mPopupWindow.isShowing())
        {
            mPopupWindow.dismiss();
        }
    }
    /**
     * Turns an array resource of drawables into plain ids, with -1 for entries that are not
     * resource references; the TypedArray is recycled before returning.
     */
    private int[] getRes(int animArray)
    {
        TypedArray ta = mContext.getResources()
                .obtainTypedArray(animArray);
        int len = ta.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++)
        {
            resId[i] = ta.getResourceId(i, -1);
        }
        ta.recycle();
        return resId;
    }

    /**
     * Drops the whole activity window to 20% opacity and adds the dim-behind flag; removeShadow
     * reverses both, and the dismiss listener keeps the two paired.
     */
    private void initShadow()
    {
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.2f;//设置透明度
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//添加遮罩
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    private void removeShadow()
    {
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 1.0f;//设置透明度
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//移除遮罩
        ((Activity) mContext).getWindow().setAttributes(params);
    }
}
