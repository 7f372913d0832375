/*
 * Shows a bottom-anchored share sheet in a PopupWindow built from R.layout.popup_share_dialog. The
 * sheet has four share rows, whose visibility and click handlers the caller sets, and a cancel
 * control that closes it. The constructor inflates the layout and creates the popup. show() places
 * it at the screen bottom, dims the host window and registers a dismiss listener that undoes the
 * dimming. show() casts the context to Activity, so the context passed in must be an Activity. Row
 * listeners are attached only to the row views, so closing the sheet after a share is left to the
 * caller through dismiss().
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.DimenUtils;

/**
 * Description: 分享弹窗控件
 */

public class ShareView {

    public static final String TAG = ShareView.class.getSimpleName();
    /**
     * The four share rows are looked up once in the constructor, and every visibility and listener
     * setter below acts on them directly, so each id must exist in the inflated layout.
     */
    private LinearLayout mShareWeChatCircle, mShareWeChatTimeline, mShareTuwen, mShareQQ;
    private PopupWindow mPopupWindow;
    private View mContentView;
    /**
     * Kept for show() and the dismiss listener, which cast it to Activity to reach the host
     * window.
     */
    private Context mContext;

    @SuppressLint("InflateParams")
    public ShareView(Context context) {
        mContext = context;
        // Inflated without a parent because the PopupWindow becomes its container, so the root's
        // own layout params are not applied.
        mContentView = LayoutInflater.from(context).inflate(R.layout.popup_share_dialog, null);
        mContentView.findViewById(R.id.pop_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mShareWeChatCircle = (LinearLayout) mContentView.findViewById(R.id.pop_share_wechat_friends);
        mShareWeChatTimeline = (LinearLayout) mContentView.findViewById(R.id.pop_share_wechat);
        mShareTuwen = (LinearLayout) mContentView.findViewById(R.id.pop_share_tuwen);
        mShareQQ = (LinearLayout) mContentView.findViewById(R.id.pop_share_qq);


        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full
        // width and is as tall as its content.
        mPopupWindow = new PopupWindow(mContentView, -1, -2);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * A style set here does not last, because show() applies R.style.SlideAnimationStyle after
     * placing the popup.
     */
    public void setAnimationStyle(int animationStyle) {
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void show() {
        // Below API 24 the popup is anchored with Gravity.BOTTOM. From API 24 on it is placed at
        // an explicit y offset instead.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            mPopupWindow.showAtLocation(new View(mContext), Gravity.BOTTOM, 0, 0);
        }else {
            // 高版本系统按内容高度手动计算到屏幕底部的位置
            mContentView.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The measure call above uses an unspecified height spec, so this is the content's
            // natural height. The top then goes at screen height minus that height: for example, a
            // 1920 px screen and a 600 px sheet give y = 1320.
            int contentMeasuredHeight = mContentView.getMeasuredHeight();
            mPopupWindow.showAtLocation(new View(mContext), Gravity.NO_GRAVITY,0,(DimenUtils.getScreenHeight(mContext)-contentMeasuredHeight));
        }

        mPopupWindow.setAnimationStyle(R.style.SlideAnimationStyle);
        // 背景变暗
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // The host window is dimmed by alpha 0.4 together with FLAG_DIM_BEHIND. The dismiss
        // listener below sets alpha back to 1 and clears the flag, so these two changes must stay
        // paired.
        lp.alpha = 0.4f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(lp);
        // Focusable plus outside-touchable lets a tap outside the sheet or the back key close it,
        // which in turn runs the dismiss listener.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // update() applies the focus and touch settings that were changed after the popup was
        // already showing.
        mPopupWindow.update();
        // 关闭时恢复背景亮度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, whether by the cancel control, dismiss() or a
                // touch outside, and returns the host window to full brightness. Each show()
                // replaces this listener, so only one restore runs per close.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    public void dismiss() {
        // Calling this on a hidden or never-shown popup does nothing, so the cancel control and
        // outside callers may both call it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setWeChatCircleVisible(boolean isShowWeChatTag) {
        // GONE rather than INVISIBLE removes the row from layout, so the remaining rows close up
        // instead of leaving a gap.
        if (isShowWeChatTag) {
            mShareWeChatCircle.setVisibility(View.VISIBLE);
        } else {
            mShareWeChatCircle.setVisibility(View.GONE);
        }
    }

    public void setWeChatCircleOnClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so an earlier listener cannot be removed through this
        // setter. The same holds for the other three listener setters.
        if (listener != null) {
            mShareWeChatCircle.setOnClickListener(listener);
        }
    }

    public void setWeChatTimelineVisible(boolean isShowWeChatTimeLineTag) {
        if (isShowWeChatTimeLineTag) {
            mShareWeChatTimeline.setVisibility(View.VISIBLE);
        } else {
            mShareWeChatTimeline.setVisibility(View.GONE);
        }
    }

    public void setWeChatTimelineOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mShareWeChatTimeline.setOnClickListener(listener);
        }
    }

    public void setTuwenVisible(boolean isShowInst) {
        if (isShowInst) {
            mShareTuwen.setVisibility(View.VISIBLE);
        } else {
            mShareTuwen.setVisibility(View.GONE);
        }
    }

    public void setTuwenOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mShareTuwen.setOnClickListener(listener);
        }
    }

    public void setQQVisible(boolean isShowQziTag) {
        if (isShowQziTag) {
            mShareQQ.setVisibility(View.VISIBLE);
        } else {
            mShareQQ.setVisibility(View.GONE);
        }
    }

    public void setQQOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            mShareQQ.setOnClickListener(listener);
        }
    }

}
