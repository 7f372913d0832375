package com.ralvozo.koudai.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow shown in the middle of an activity, which is dimmed while it shows. Back and a
 * touch outside close it unless setCanClickOutSide(false) is called.
 */
public class BasePopupWindow extends PopupWindow {

    private Activity mActivity;

    public BasePopupWindow(Activity activity, View contentView, int width, int height) {
        super(contentView, width, height, true);
        mActivity = activity;
        // A background is what lets the popup take back presses and outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /**
     * false keeps the popup open on outside touches and back presses, like UIAlertDialog's
     * setCanClickOutSide; only its own buttons close it then.
     */
    public void setCanClickOutSide(boolean isCancel) {
        setOutsideTouchable(isCancel);
        setFocusable(true);
        setBackgroundDrawable(isCancel ? new ColorDrawable(0x00000000) : null);
    }

    public void showAtCenter() {
        if (mActivity.isFinishing() || isShowing()) {
            return;
        }
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }
}
