/*
 * Binds the address manager activity's views by resource id and forwards clicks on three of them
 * to the activity's handlers. The constructor looks up each required view, casts it to its
 * declared type and stores it in the activity's fields. It keeps the three clickable views here so
 * that unbind can detach their listeners. unbind works once: it clears the activity's view fields
 * and listeners, then releases the references, and a second call throws.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

/**
 * 地址管理
 */
public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the matching field on the activity
   * is cleared separately.
   */
  private View createAddressBtnView;
  private View createAddressLayoutView;
  private View addressConfirmView;

  @UiThread
  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout without this view breaks binding at creation rather than later.
    view = Utils.findRequiredView(source, R.id.address_add_address, "field 'mCreateAddressBtn' and method 'onClickCreateAddressBtn'");
    target.mCreateAddressBtn = Utils.castView(view, R.id.address_add_address, "field 'mCreateAddressBtn'", TextView.class);
    createAddressBtnView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls
    // onClickCreateAddressBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAddressBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_manage_create, "field 'mCreateAddressLayout' and method 'onClickCreateAddressLayout'");
    target.mCreateAddressLayout = Utils.castView(view, R.id.address_manage_create, "field 'mCreateAddressLayout'", LinearLayout.class);
    createAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateAddressLayout();
      }
    });
    // These views get no click handler, so no reference to them is kept for unbind.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.common_nodataview, "field 'mNoDataView'", LinearLayout.class);
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.address_choosetitle, "field 'mAddressTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_button, "field 'mAddressConfirm' and method 'onClickAddressButton'");
    target.mAddressConfirm = Utils.castView(view, R.id.address_button, "field 'mAddressConfirm'", FrameLayout.class);
    addressConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAddressBtn = null;
    target.mCreateAddressLayout = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
    target.mAddressTitle = null;
    target.mAddressConfirm = null;

    // Removing the listeners stops a click arriving after unbind from reaching the activity
    // through the anonymous listener.
    createAddressBtnView.setOnClickListener(null);
    createAddressBtnView = null;
    createAddressLayoutView.setOnClickListener(null);
    createAddressLayoutView = null;
    addressConfirmView.setOnClickListener(null);
    addressConfirmView = null;
  }
}
