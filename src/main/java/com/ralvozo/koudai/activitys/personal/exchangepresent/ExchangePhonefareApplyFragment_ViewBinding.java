/*
 * Connects the fragment's annotated fields and click methods to the inflated layout. The
 * constructor looks up each view by id and stores it in the target fragment, failing if a required
 * view is missing or of the wrong type. It attaches debouncing click listeners that forward to
 * onClickCtcc, onClickCmcc, onClickCucc and submit. The four clickable views are also kept in
 * private fields so unbind can detach their listeners; unbind then nulls every bound field, and a
 * second call throws.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.views.ClearEditText;

public class ExchangePhonefareApplyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null here means the bindings were already cleared.
     */
    private ExchangePhonefareApplyFragment target;

    @UiThread
    public ExchangePhonefareApplyFragment_ViewBinding(ExchangePhonefareApplyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.exchange_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
        target.mPhoneChooseLayout = Utils.findRequiredViewAsType(source, R.id.exchange_phone_chose_layout, "field 'mPhoneChooseLayout'", LinearLayout.class);
        target.mPhoneCheckedText = Utils.findRequiredViewAsType(source, R.id.exchange_phone_checkedtext, "field 'mPhoneCheckedText'", CheckedTextView.class);
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.exchange_phone_chose_edit, "field 'mPhoneEditText'", ClearEditText.class);
        target.mKamiLayout = Utils.findRequiredViewAsType(source, R.id.exchange_phone_kami_layout, "field 'mKamiLayout'", LinearLayout.class);
        target.mKamiCheckedText = Utils.findRequiredViewAsType(source, R.id.exchange_kami_checkedtext, "field 'mKamiCheckedText'", CheckedTextView.class);
        target.mKamiChooseLayout = Utils.findRequiredViewAsType(source, R.id.exchange_phone_choose_layout, "field 'mKamiChooseLayout'", LinearLayout.class);
        target.mKamiEditText = Utils.findRequiredViewAsType(source, R.id.exchange_phone_kami_chose_edit, "field 'mKamiEditText'", ClearEditText.class);
        // Each clickable view is found once, cast for its field and kept in a private field for
        // unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.exchange_kami_ctcc, "field 'mCtcc' and method 'onClickCtcc'");
        target.mCtcc = Utils.castView(view, R.id.exchange_kami_ctcc, "field 'mCtcc'", CheckedTextView.class);
        mCtccView = view;
        // The debouncing listener ignores clicks that come too close together, so a quick double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCtcc();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_kami_cmcc, "field 'mCmcc' and method 'onClickCmcc'");
        target.mCmcc = Utils.castView(view, R.id.exchange_kami_cmcc, "field 'mCmcc'", CheckedTextView.class);
        mCmccView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCmcc();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange_kami_cucc, "field 'mCucc' and method 'onClickCucc'");
        target.mCucc = Utils.castView(view, R.id.exchange_kami_cucc, "field 'mCucc'", CheckedTextView.class);
        mCuccView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCucc();
            }
        });
        // The submit button has no field in the fragment, so only its view is kept here.
        view = Utils.findRequiredView(source, R.id.exchange_sure_btn, "method 'submit'");
        mSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is taken and this.target cleared first, so any later call hits the check
        // above and throws.
        ExchangePhonefareApplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNodataView = null;
        target.mLoadingView = null;
        target.mPhoneLayout = null;
        target.mPhoneChooseLayout = null;
        target.mPhoneCheckedText = null;
        target.mPhoneEditText = null;
        target.mKamiLayout = null;
        target.mKamiCheckedText = null;
        target.mKamiChooseLayout = null;
        target.mKamiEditText = null;
        target.mCtcc = null;
        target.mCmcc = null;
        target.mCucc = null;

        // Removing the listeners means the views no longer hold references to this binding or the
        // fragment.
        mCtccView.setOnClickListener(null);
        mCtccView = null;
        mCmccView.setOnClickListener(null);
        mCmccView = null;
        mCuccView.setOnClickListener(null);
        mCuccView = null;
        mSubmitView.setOnClickListener(null);
        mSubmitView = null;
    }

    /**
     * Held only so unbind can remove the listener from this view.
     */
    private View mCtccView;

    private View mCmccView;

    private View mCuccView;

    private View mSubmitView;
}
