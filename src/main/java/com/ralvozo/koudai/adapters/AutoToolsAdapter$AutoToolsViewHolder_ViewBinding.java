/*
 * Attaches the three views of one auto-tools row to the holder's fields, looked up by id under the
 * row view, and detaches them on unbind. One binding serves one holder and can be unbound only
 * once.
 */
package com.ralvozo.koudai.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class AutoToolsAdapter$AutoToolsViewHolder_ViewBinding implements Unbinder {
    private AutoToolsAdapter.AutoToolsViewHolder target;

    @UiThread
    public AutoToolsAdapter$AutoToolsViewHolder_ViewBinding(AutoToolsAdapter.AutoToolsViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, and the
        // quoted field name appears in that error's text.
        target.mToolsImg = Utils.findRequiredViewAsType(source, R.id.list_item_auto_tools_img, "field 'mToolsImg'", ImageView.class);
        target.mToolsName = Utils.findRequiredViewAsType(source, R.id.list_item_auto_tools_name, "field 'mToolsName'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.list_item_auto_tools_layout, "field 'mRootView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoToolsAdapter.AutoToolsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any second unbind hits the null check above and
        // throws.
        this.target = null;

        target.mToolsImg = null;
        target.mToolsName = null;
        target.mRootView = null;
    }
}
