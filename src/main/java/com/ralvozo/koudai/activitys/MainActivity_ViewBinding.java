/*
 * Binds the three tab-bar radio buttons of MainActivity. The constructor looks each one up in the
 * given root view, stores it in the activity's field and routes its clicks to the matching
 * activity method, and unbind undoes all of it. The constructor must run before the activity uses
 * those fields; after unbind they are null, and a second unbind throws.
 */
package com.ralvozo.koudai.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvozo.koudai.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * Each bound view is also kept here, so unbind can still detach its click listener after the
     * activity's fields have been nulled.
     */
    private View viewHomeRBtn;
    private View viewToLotteryBtn;
    private View viewPerlRBtn;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with an error carrying this description when the id is missing
        // from the layout, so a renamed id shows up at bind time rather than as a later null
        // field.
        view = Utils.findRequiredView(source, R.id.main_tabbar_home_radiobtn, "field 'mHomeRBtn' and method 'onClickHome'");
        target.mHomeRBtn = Utils.castView(view, R.id.main_tabbar_home_radiobtn, "field 'mHomeRBtn'", RadioButton.class);
        this.viewHomeRBtn = view;
        // The debouncing listener drops further clicks until its posted reset runs, so a quick
        // double tap calls onClickHome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.main_tabbar_tolottery_radiobtn, "field 'mToLotteryBtn' and method 'onClickToLottery'");
        target.mToLotteryBtn = Utils.castView(view, R.id.main_tabbar_tolottery_radiobtn, "field 'mToLotteryBtn'", RadioButton.class);
        this.viewToLotteryBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickToLottery();
            }
        });

        view  = Utils.findRequiredView(source, R.id.main_tabbar_personal_radiobtn, "field 'mPerlRBtn' and method 'onClickPersonal'");
        target.mPerlRBtn = Utils.castView(view, R.id.main_tabbar_personal_radiobtn, "field 'mPerlRBtn'", RadioButton.class);
        this.viewPerlRBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPersonal();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, and a second call
        // throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mHomeRBtn = null;
            target.mToLotteryBtn = null;
            target.mPerlRBtn = null;
            viewHomeRBtn.setOnClickListener(null);
            this.viewHomeRBtn = null;
            viewToLotteryBtn.setOnClickListener(null);
            this.viewToLotteryBtn = null;
            viewPerlRBtn.setOnClickListener(null);
            this.viewPerlRBtn = null;
        }
    }
}
