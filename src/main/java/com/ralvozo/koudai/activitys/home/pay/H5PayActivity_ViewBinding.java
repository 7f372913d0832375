/*
 * Connects H5PayActivity's annotated view fields and click methods to its layout and disconnects
 * them again. The constructor finds each required view by id under the source view and assigns it
 * to the target's field. It installs a debouncing click listener on each of the four channel rows,
 * the pay button and the service protocol link, each calling the matching target method. Those six
 * views are kept in fields so that unbind can remove their listeners; unbind also nulls the
 * target's view fields and works once, throwing on a second call.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class H5PayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; null marks bindings that were already cleared.
   */
  private H5PayActivity target;

  /**
   * These six fields exist only so unbind can remove the listeners installed in the constructor.
   */
  private View aliyClickView;
  private View wechatClickView;
  private View packetClickView;
  private View unionClickView;
  private View payButtonView;
  private View serviceProtocolView;

  @UiThread
  public H5PayActivity_ViewBinding(final H5PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.mContentview = Utils.findRequiredViewAsType(source, R.id.pay_contentview, "field 'mContentview'", LinearLayout.class);
    target.mLoadingview = Utils.findRequiredViewAsType(source, R.id.common_loadingview, "field 'mLoadingview'", LinearLayout.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_total_money, "field 'mPayMoney'", TextView.class);
    target.mPacketBlackMoney = Utils.findRequiredViewAsType(source, R.id.pay_packet_blackmoney, "field 'mPacketBlackMoney'", TextView.class);
    target.mAliyCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliy_checkbox, "field 'mAliyCheckBox'", CheckBox.class);
    target.mWechatCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wechat_checkbox, "field 'mWechatCheckBox'", CheckBox.class);
    target.mPackketCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_packet_checkbox, "field 'mPackketCheckBox'", CheckBox.class);
    target.mUnionCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_union_checkbox, "field 'mUnionCheckBox'", CheckBox.class);
    // Views that are both a field and a click target are looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.pay_aliy, "field 'mAliyLayout' and method 'onClickAliyPay'");
    target.mAliyLayout = Utils.castView(view, R.id.pay_aliy, "field 'mAliyLayout'", LinearLayout.class);
    aliyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAliyPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat, "field 'mWechatLayout' and method 'onClickWechatPay'");
    target.mWechatLayout = Utils.castView(view, R.id.pay_wechat, "field 'mWechatLayout'", LinearLayout.class);
    wechatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_packet, "field 'mPacketLayout' and method 'onClickPacketPay'");
    target.mPacketLayout = Utils.castView(view, R.id.pay_packet, "field 'mPacketLayout'", LinearLayout.class);
    packetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPacketPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_union, "field 'mUnionLayout' and method 'onClickUnionpay'");
    target.mUnionLayout = Utils.castView(view, R.id.pay_union, "field 'mUnionLayout'", LinearLayout.class);
    unionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUnionpay();
      }
    });
    // The pay button and the protocol link have no field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.pay_button, "method 'onClickPay'");
    payButtonView = view;
    // The debouncing listener suppresses repeat clicks arriving in quick succession, so a fast
    // double tap on pay triggers onClickPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_service_protocol, "method 'onCheckService'");
    serviceProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5PayActivity target = this.target;
    // A second unbind throws, so each binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentview = null;
    target.mLoadingview = null;
    target.mPayMoney = null;
    target.mPacketBlackMoney = null;
    target.mAliyCheckBox = null;
    target.mWechatCheckBox = null;
    target.mPackketCheckBox = null;
    target.mUnionCheckBox = null;
    target.mAliyLayout = null;
    target.mWechatLayout = null;
    target.mPacketLayout = null;
    target.mUnionLayout = null;

    // Listeners are cleared so the views no longer hold the activity through the anonymous
    // listener classes.
    aliyClickView.setOnClickListener(null);
    aliyClickView = null;
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    packetClickView.setOnClickListener(null);
    packetClickView = null;
    unionClickView.setOnClickListener(null);
    unionClickView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    serviceProtocolView.setOnClickListener(null);
    serviceProtocolView = null;
  }
}
