/*
 * Wires an address row holder's seven view fields to views found by id in the row, and clears them
 * on unbind. The fields are the name, phone and address text, the default check box, the edit and
 * delete buttons, and the row layout. Each lookup is required and typed, so a missing id or a
 * wrong view class fails at bind time.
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

public class AddressMangerAdpater$AddressManagerViewHolder_ViewBinding implements Unbinder {
  private AddressMangerAdpater.AddressManagerViewHolder holder;

  @UiThread
  public AddressMangerAdpater$AddressManagerViewHolder_ViewBinding(AddressMangerAdpater.AddressManagerViewHolder holder,
      View source) {
    this.holder = holder;
    holder.mUserName = Utils.findRequiredViewAsType(source, R.id.address_username, "field 'mUserName'", TextView.class);
    holder.mPhone = Utils.findRequiredViewAsType(source, R.id.address_phone, "field 'mPhone'", TextView.class);
    holder.mInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'mInfo'", TextView.class);
    holder.mSetDefault = Utils.findRequiredViewAsType(source, R.id.address_set_default, "field 'mSetDefault'", CheckedTextView.class);
    holder.mEditBtn = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mEditBtn'", TextView.class);
    holder.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.address_delete, "field 'mDeleteBtn'", TextView.class);
    holder.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMangerAdpater.AddressManagerViewHolder holder = this.holder;
    // Calling unbind twice throws, because holder is nulled on the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling every field drops the holder's references to the row's views.
    holder.mUserName = null;
    holder.mPhone = null;
    holder.mInfo = null;
    holder.mSetDefault = null;
    holder.mEditBtn = null;
    holder.mDeleteBtn = null;
    holder.mAddressLayout = null;
  }
}
