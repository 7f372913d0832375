/*
 * Looks up the tab's title and marker views by id in the source view and stores them in the
 * OrderTitleView fields; unbind clears them and throws IllegalStateException if called a second
 * time.
 */
package com.ralvozo.koudai.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class OrderTitleView_ViewBinding implements Unbinder
{
    private OrderTitleView target;

    @UiThread
    public OrderTitleView_ViewBinding(OrderTitleView target)
    {
        this(target, target);
    }

    @UiThread
    public OrderTitleView_ViewBinding(OrderTitleView target, View source)
    {
        this.target = target;

        // The required lookups throw when the id is missing, naming the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'mTitle'", TextView.class);
        target.mChooseTag = Utils.findRequiredView(source, R.id.order_tag, "field 'mChooseTag'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        OrderTitleView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mChooseTag = null;
    }
}
