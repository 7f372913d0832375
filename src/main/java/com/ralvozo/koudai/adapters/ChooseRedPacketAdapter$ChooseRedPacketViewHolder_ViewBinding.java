/*
 * Attaches the five views of one red-packet choice row (tick, amount, title, validity date and the
 * clickable root) to the holder's fields by id under the row view, and detaches them on unbind. A
 * binding serves one holder and can be unbound only once.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ChooseRedPacketAdapter$ChooseRedPacketViewHolder_ViewBinding implements Unbinder {
    private ChooseRedPacketAdapter.ChooseRedPacketViewHolder target;

    @UiThread
    public ChooseRedPacketAdapter$ChooseRedPacketViewHolder_ViewBinding(ChooseRedPacketAdapter.ChooseRedPacketViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: an absent id or a view of another type fails here, and the
        // quoted field name is used in that error's message.
        target.mSelectedTag = Utils.findRequiredViewAsType(source, R.id.redpackage_selected, "field 'mSelectedTag'", CheckedTextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.redpackage_money, "field 'mMoney'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.redpackage_title, "field 'mTitle'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.redpackage_date, "field 'mDate'", TextView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.choose_redpackage_layout, "field 'mRootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseRedPacketAdapter.ChooseRedPacketViewHolder target = this.target;
        // A second unbind finds target null and throws, because target is cleared before the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelectedTag = null;
        target.mMoney = null;
        target.mTitle = null;
        target.mDate = null;
        target.mRootLayout = null;
    }
}
