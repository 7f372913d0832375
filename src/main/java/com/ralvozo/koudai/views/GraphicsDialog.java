/*
 * Shows a full-screen popup with three share rows and a close button. The constructor inflates the
 * content, keeps the three rows and wires the close button to dismiss, so share listeners can be
 * attached before or after show. show places the popup at Gravity.CENTER, then makes it focusable
 * and closable by an outside touch. dismiss and the listener setters first check that the popup or
 * row exists.
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvozo.koudai.R;

/**
 * 图片Dialog
 *
 */
public class GraphicsDialog {
    /**
     * Kept so that show can build an anchor view from it.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private LinearLayout mWechatShare;
    private LinearLayout mFriendsShare;
    private LinearLayout mQQShare;

    public GraphicsDialog(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initFullButtonDialog();
    }

    @SuppressLint("InflateParams")
    private void initFullButtonDialog() {
        mContentView = mLayoutInflater.inflate(R.layout.dialog_shareqr_success, null);
        mWechatShare = (LinearLayout) mContentView.findViewById(R.id.shareqr_success_weichat);
        mFriendsShare = (LinearLayout) mContentView.findViewById(R.id.shareqr_success_friends);
        mQQShare = (LinearLayout) mContentView.findViewById(R.id.shareqr_success_qq);
        mContentView.findViewById(R.id.shareqr_success_del).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window.
        mPopupWindow = new PopupWindow(mContentView, -1, -1);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setAnimationStyle(int animationStyle) {
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void show() {
        mPopupWindow.showAtLocation(new View(mContext), Gravity.CENTER, 0, 0);
        //设置Sheet的动画
        mPopupWindow.setAnimationStyle(R.style.PopupFadeAnimationStyle);
        //设置弹窗可获取焦点
        mPopupWindow.setFocusable(true);
        //点击外部可关闭Sheet
        mPopupWindow.setOutsideTouchable(true);
        //刷新状态
        mPopupWindow.update();
    }

    public void dismiss() {
        // Does nothing when the popup is not showing, so the close button and callers can call it
        // more than once.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
    }

    /**
     * The listener replaces any earlier one on the row. The popup stays open after a click unless
     * the listener calls dismiss.
     */
    public void setOnWechatShareClickListener(View.OnClickListener listener) {
        if (null != mWechatShare) {
            mWechatShare.setOnClickListener(listener);
        }
    }

    public void setOnFriendsShareClickListener(View.OnClickListener listener) {
        if (null != mFriendsShare) {
            mFriendsShare.setOnClickListener(listener);
        }
    }

    public void setOnQQShareClickListener(View.OnClickListener listener) {
        if (null != mQQShare) {
            mQQShare.setOnClickListener(listener);
        }
    }
}
