/*
 * Wires AddAddressActivity to its layout. It finds each bound view by id in source, casts it into
 * the matching target field, and routes clicks on the region field and the save button to the
 * activity's handlers. unbind reverses this by nulling the fields and removing the two listeners,
 * and it may run only once.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View chooseAddressView;

  private View saveButtonView;

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // type. The quoted text names the field in that error.
    target.mReciverName = Utils.findRequiredViewAsType(source, R.id.address_add_name, "field 'mReciverName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.address_add_phone, "field 'mPhone'", EditText.class);
    // The region EditText is both a bound field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.address_add_choose, "field 'mChooseAddress' and method 'onClickChooseAddress'");
    target.mChooseAddress = Utils.castView(view, R.id.address_add_choose, "field 'mChooseAddress'", EditText.class);
    chooseAddressView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so the
    // picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChooseAddress();
      }
    });
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.address_add_address, "field 'mAddressDetail'", EditText.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'mContentView'", LinearLayout.class);
    target.mNodataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNodataView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.address_add_save_button, "method 'onClickSaveAddress'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReciverName = null;
    target.mPhone = null;
    target.mChooseAddress = null;
    target.mAddressDetail = null;
    target.mContentView = null;
    target.mNodataView = null;
    target.mLoadingView = null;

    chooseAddressView.setOnClickListener(null);
    chooseAddressView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
