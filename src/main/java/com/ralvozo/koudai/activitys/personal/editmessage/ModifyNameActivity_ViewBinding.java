/*
 * Connects a ModifyNameActivity to its layout. The constructor looks up the nickname input and the
 * loading view by id and stores them in the activity's fields. It also sends taps on the top bar's
 * right view to saveButton, and unbind undoes all of this.
 */
package com.ralvozo.koudai.activitys.personal.editmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
    private ModifyNameActivity target;
    private View saveButtonView;

    @UiThread
    public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View view) {
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(view, R.id.editmsg_nickname, "field 'mEditText'", EditText.class);
        target.mLoadingView = Utils.findRequiredViewAsType(view, R.id.common_loadingview, "field 'mLoadingView'", LinearLayout.class);
        view = Utils.findRequiredView(view, R.id.main_topbar_right, "method 'saveButton'");
        saveButtonView = view;
        // ButterKnife's debouncing listener drops a tap that comes right after another one, so a
        // quick double tap calls saveButton only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyNameActivity target = this.target;
        // Because target is cleared first, a second call to unbind throws here instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mLoadingView = null;

        // Removing the listener releases the anonymous listener's hold on the activity.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
