/*
 * Assigns the two text views of a pay record row to a PayRecordActivity.RecordViewHolder and
 * clears them again on unbind.
 */
package com.ralvozo.koudai.activitys.personal.payrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class PayRecordActivity$RecordViewHolder_ViewBinding implements Unbinder {
	private PayRecordActivity.RecordViewHolder target;

	@UiThread
	public PayRecordActivity$RecordViewHolder_ViewBinding(PayRecordActivity.RecordViewHolder target, View source) {
		this.target = target;

		// Each lookup fails at bind time if the row layout lacks the id or the view is not a
		// TextView, so the field is never left null.
		target.mPayDate = Utils.findRequiredViewAsType(source, R.id.pay_record_date, "field 'mPayDate'", TextView.class);
		target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.pay_record_price, "field 'mPayPrice'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PayRecordActivity.RecordViewHolder target = this.target;
		// Because target is nulled on the first call, a second unbind throws instead of clearing
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPayDate = null;
		target.mPayPrice = null;
	}
}
