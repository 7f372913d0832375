/*
 * Binds the apply fragment's views for ButterKnife. The constructor looks up the input, the
 * no-data overlay and the loading overlay by id, writes them into the fragment's fields, and wires
 * the confirm button to submit. unbind reverses this by clearing the fields and the click
 * listener.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.ClearEditText;

public class ExchangeAilyApplyFragment_ViewBinding implements Unbinder {
    private ExchangeAilyApplyFragment target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View sureButtonView;

    @UiThread
    public ExchangeAilyApplyFragment_ViewBinding(final ExchangeAilyApplyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the field
        // name goes into the error message.
        target.mUserId = Utils.findRequiredViewAsType(source, R.id.exchange_kami_chose_edit, "field 'mUserId'", ClearEditText.class);
        target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.exchange_sure_btn, "method 'submit'");
        sureButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeAilyApplyFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserId = null;
        target.mNodataView = null;
        target.mLoadingView = null;

        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
