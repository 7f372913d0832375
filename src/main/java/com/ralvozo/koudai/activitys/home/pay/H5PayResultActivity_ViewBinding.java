/*
 * Connects the web-payment result screen's view fields to its layout and releases them again. The
 * constructor looks up each required id in the source view, checks the view's type and stores it
 * on the target. A missing id or a wrong type fails with the quoted field name. unbind clears the
 * same five fields and drops the target, so a second call throws.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class H5PayResultActivity_ViewBinding implements Unbinder {
    private H5PayResultActivity target;

    @UiThread
    public H5PayResultActivity_ViewBinding(H5PayResultActivity target, View source) {
        this.target = target;

        target.mStateImg = Utils.findRequiredViewAsType(source, R.id.pay_img, "field 'mStateImg'", ImageView.class);
        target.mStatusTx = Utils.findRequiredViewAsType(source, R.id.pay_status_text, "field 'mStatusTx'", TextView.class);
        target.mStatusDetail = Utils.findRequiredViewAsType(source, R.id.pay_status_detail_text, "field 'mStatusDetail'", TextView.class);
        target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.pay_sure_btn, "field 'mSureBtn'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5PayResultActivity target = this.target;
        // A null target means unbind has already run, and this check turns a repeated call into an
        // explicit error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStateImg = null;
        target.mStatusTx = null;
        target.mStatusDetail = null;
        target.mSureBtn = null;
        target.mLoadingLayout = null;
    }
}
