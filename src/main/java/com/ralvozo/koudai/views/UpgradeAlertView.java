/*
 * Builds a full-screen upgrade prompt in a PopupWindow from a single layout with a content text
 * and left and right buttons. The constructor caches those views and makes the popup focusable and
 * outside-touchable. The setters then fill the content and decide which buttons are visible and
 * what they do. show() places the popup at the screen center, applies a fixed fade animation, and
 * calls update() so the settings apply to the shown window. isShowing() lets callers check the
 * state before showing or dismissing.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralvozo.koudai.R;

/**
 * 升级的提示
 */
public class UpgradeAlertView {

    private View mContentView;
    private Button mLeftButton;
    private Button mRightButton;
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private TextView mDialogContent;

    public UpgradeAlertView(Context context) {
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_alert, null);

        mLeftButton = (Button) mContentView.findViewById(R.id.dialog_divide_btn_left_button);
        mRightButton = (Button) mContentView.findViewById(R.id.dialog_divide_btn_right_button);
        mDialogContent = (TextView) mContentView.findViewById(R.id.dialog_full_btn_content);
        // Both dimensions match the parent, so the popup covers the whole screen. The layout draws
        // the visible box inside it.
        mPopupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    /**
     * Lets callers avoid showing the prompt twice.
     */
    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setAnimationStyle(int animationStyle) {
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(new View(mActivity), Gravity.CENTER, 0, 0);
            // Overrides any style set through setAnimationStyle. update() makes it and the
            // repeated flags take effect on the shown popup.
            mPopupWindow.setAnimationStyle(R.style.PopupFadeAnimationStyle);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Null or empty content is ignored, keeping the text from the layout.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mDialogContent.setText(content);
        }
    }

    public void setContent(SpannableString content) {
        if (!TextUtils.isEmpty(content)) {
            mDialogContent.setText(content);
        }
    }

    public void setContent(SpannableStringBuilder content) {
        if (!TextUtils.isEmpty(content)) {
            mDialogContent.setText(content);
        }
    }

    /**
     * 设置内容的对齐方式
     *
     * @param gravity
     */
    public void setContentAlignment(int gravity) {
        // Errors are only logged, so a failure leaves the alignment as it was.
        try {
            mDialogContent.setGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContentTextSize(int size) {
        try {
            // Interpreted as dp and independent of the user's font scale.
            mDialogContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示左边的按钮
     *
     * @param isMarket
     * @param onClickListener
     */
    public void setLeftButton(boolean isMarket, OnClickListener onClickListener) {
        // The flag controls visibility only, and the button text comes from the layout. The
        // listener is attached even when the button is hidden, and a null listener keeps the
        // previous one.
        if (isMarket) {
            mLeftButton.setVisibility(View.VISIBLE);
        } else {
            mLeftButton.setVisibility(View.GONE);
        }
        if (onClickListener != null) {
            mLeftButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * 是否显示右边的按钮
     *
     * @param isMarket
     * @param onClickListener
     */
    public void setRightButton(boolean isMarket, OnClickListener onClickListener) {
        // Same rule as the left button: GONE removes the button from layout, so the remaining
        // button can take up its space.
        if (isMarket) {
            mRightButton.setVisibility(View.VISIBLE);
        } else {
            mRightButton.setVisibility(View.GONE);
        }
        if (onClickListener != null) {
            mRightButton.setOnClickListener(onClickListener);
        }
    }
}
