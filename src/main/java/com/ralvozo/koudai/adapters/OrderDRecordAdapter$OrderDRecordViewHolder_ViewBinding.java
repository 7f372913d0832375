/*
 * Connects the image and four text views of a data-order record row to OrderDRecordAdapter's
 * holder, and clears them on unbind. The adapter's bindData fills these fields, so all five must
 * be bound when the holder is created.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderDRecordAdapter$OrderDRecordViewHolder_ViewBinding implements Unbinder {
  private OrderDRecordAdapter.OrderDRecordViewHolder target;

  @UiThread
  public OrderDRecordAdapter$OrderDRecordViewHolder_ViewBinding(
      OrderDRecordAdapter.OrderDRecordViewHolder target, View source) {
    this.target = target;

    // If the layout lacks one of these ids, or holds a view of another type, the lookup throws
    // with the quoted field name in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.dataorder_img, "field 'imageView'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.dataorder_name, "field 'goods_name'", TextView.class);
    target.data_time = Utils.findRequiredViewAsType(source, R.id.dataorder_time, "field 'data_time'", TextView.class);
    target.data_count = Utils.findRequiredViewAsType(source, R.id.dataorder_counts, "field 'data_count'", TextView.class);
    target.data_flux = Utils.findRequiredViewAsType(source, R.id.dataorder_fluxdata, "field 'data_flux'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDRecordAdapter.OrderDRecordViewHolder target = this.target;
    // Release happens once; another call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.goods_name = null;
    target.data_time = null;
    target.data_count = null;
    target.data_flux = null;
  }
}
