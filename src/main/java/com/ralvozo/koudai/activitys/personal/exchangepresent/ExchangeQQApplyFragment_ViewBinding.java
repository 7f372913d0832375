/*
 * Connects the fragment's annotated fields and submit handler to the inflated layout, and
 * disconnects them on unbind. The constructor looks up each view by ID and writes it into the
 * target's package-private fields. Every ID must therefore exist in the layout with a matching
 * type, or construction throws. The submit button gets a debouncing listener that forwards to
 * target.submit().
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

public class ExchangeQQApplyFragment_ViewBinding implements Unbinder {
    private ExchangeQQApplyFragment target;

    /**
     * Kept so unbind can remove the click listener installed on it.
     */
    private View submitView;

    @UiThread
    public ExchangeQQApplyFragment_ViewBinding(final ExchangeQQApplyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with a message naming the field when the ID is missing or
        // the view has another type, rather than leaving the field null.
        target.mQQLayout = Utils.findRequiredViewAsType(source, R.id.exchange_qq_layout, "field 'mQQLayout'", LinearLayout.class);
        target.mQQChooseLayout = Utils.findRequiredViewAsType(source, R.id.exchange_qq_chose_layout, "field 'mQQChooseLayout'", LinearLayout.class);
        target.mQQEditText = Utils.findRequiredViewAsType(source, R.id.exchange_phone_qq_edit, "field 'mQQEditText'", ClearEditText.class);
        target.mQQCheckedText = Utils.findRequiredViewAsType(source, R.id.exchange_qq_checkedtext, "field 'mQQCheckedText'", CheckedTextView.class);
        target.mKamiEditText = Utils.findRequiredViewAsType(source, R.id.exchange_kami_chose_edit, "field 'mKamiEditText'", ClearEditText.class);
        target.mKamiCheckedText = Utils.findRequiredViewAsType(source, R.id.exchange_kami_checkedtext, "field 'mKamiCheckedText'", CheckedTextView.class);
        target.mKamiChooseLayout = Utils.findRequiredViewAsType(source, R.id.exchange_kami_chose_layout, "field 'mKamiChooseLayout'", LinearLayout.class);
        target.mKamiLayout = Utils.findRequiredViewAsType(source, R.id.exchange_kami_layout, "field 'mKamiLayout'", LinearLayout.class);
        target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.exchange_sure_btn, "method 'submit'");
        submitView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap
        // does not open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    /**
     * Nulls every bound field and detaches the submit listener. target is cleared first, so a
     * second call hits the IllegalStateException instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ExchangeQQApplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQQLayout = null;
        target.mQQChooseLayout = null;
        target.mQQEditText = null;
        target.mQQCheckedText = null;
        target.mKamiEditText = null;
        target.mKamiCheckedText = null;
        target.mKamiChooseLayout = null;
        target.mKamiLayout = null;
        target.mNodataView = null;
        target.mLoadingView = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
