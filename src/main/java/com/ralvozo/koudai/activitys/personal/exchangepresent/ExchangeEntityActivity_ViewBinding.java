/*
 * Binds the exchange activity's views for ButterKnife. The constructor looks up nine views by id
 * and writes each into the activity's package-visible field of the same name. It then attaches a
 * listener to the confirm button that calls onClickSure. unbind clears those fields and detaches
 * the listener. It can run only once per binding, because target is nulled on the first call.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ExchangeEntityActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which uses it as the marker that the bindings are still active.
     */
    private ExchangeEntityActivity target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    private View sureButtonView;

    @UiThread
    public ExchangeEntityActivity_ViewBinding(final ExchangeEntityActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not the expected
        // type, and the field name goes into the error message.
        target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.exchange_contentview_layout, "field 'mContentView'", LinearLayout.class);
        target.mEntityLayout = Utils.findRequiredViewAsType(source, R.id.exchange_entity_layout, "field 'mEntityLayout'", LinearLayout.class);
        target.mEntityCheckText = Utils.findRequiredViewAsType(source, R.id.exchange_entity_checkedtext, "field 'mEntityCheckText'", CheckedTextView.class);
        target.mPresentLayout = Utils.findRequiredViewAsType(source, R.id.exchange_present_layout, "field 'mPresentLayout'", LinearLayout.class);
        target.mPresentChooseLayout = Utils.findRequiredViewAsType(source, R.id.exchange_present_chose_layout, "field 'mPresentChooseLayout'", LinearLayout.class);
        target.mPresentCheckText = Utils.findRequiredViewAsType(source, R.id.exchange_present_checkedtext, "field 'mPresentCheckText'", CheckedTextView.class);
        target.mPresentEditText = Utils.findRequiredViewAsType(source, R.id.exchange_present_chose_edit, "field 'mPresentEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.exchange_sure_btn, "method 'onClickSure'");
        sureButtonView = view;
        // The debouncing listener drops a repeat tap that comes before it resets, so a quick
        // double tap does not run onClickSure twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSure();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeEntityActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNodataView = null;
        target.mLoadingView = null;
        target.mContentView = null;
        target.mEntityLayout = null;
        target.mEntityCheckText = null;
        target.mPresentLayout = null;
        target.mPresentChooseLayout = null;
        target.mPresentCheckText = null;
        target.mPresentEditText = null;

        // Detaching the listener stops the button from calling into the activity after unbinding.
        sureButtonView.setOnClickListener(null);
        sureButtonView = null;
    }
}
