/*
 * Attaches the five views of one category goods row (image, title, total amount, progress bar and
 * clickable root) to the holder's fields by id under the row view, and detaches them on unbind. A
 * binding serves one holder and may be unbound only once.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ClassifyGoodsBuyAdapter$ClassifyGoodsBuyViewHolder_ViewBinding implements Unbinder {
    private ClassifyGoodsBuyAdapter.ClassifyGoodsBuyViewHolder target;

    @UiThread
    public ClassifyGoodsBuyAdapter$ClassifyGoodsBuyViewHolder_ViewBinding(ClassifyGoodsBuyAdapter.ClassifyGoodsBuyViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of a different type fails here, and the
        // quoted field name goes into that error's message.
        target.mImg = Utils.findRequiredViewAsType(source, R.id.classify_goods_img, "field 'mImg'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.classify_goods_title, "field 'mTitle'", TextView.class);
        target.mAllAmounts = Utils.findRequiredViewAsType(source, R.id.classify_goods_all_amounts, "field 'mAllAmounts'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.classify_goods_progress, "field 'mProgress'", ProgressBar.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.classify_layout, "field 'mRootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyGoodsBuyAdapter.ClassifyGoodsBuyViewHolder target = this.target;
        // Target is cleared before the fields, so a repeated unbind throws here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg = null;
        target.mTitle = null;
        target.mAllAmounts = null;
        target.mProgress = null;
        target.mRootView = null;
    }
}
