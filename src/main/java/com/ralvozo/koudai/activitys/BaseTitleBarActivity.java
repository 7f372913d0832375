/*
 * Adds a title bar to BaseActivity: onCreate finds the title, back and right views once the layout
 * is set, shows getTitleText as the title and makes the back view call onBackPressed.
 */
package com.ralvozo.koudai.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.Eyes;

public abstract class BaseTitleBarActivity extends BaseActivity {

    // 自定义控件
    protected TextView titleView;
    protected LinearLayout backButton;
    protected LinearLayout rightButton;

    protected abstract String getTitleText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the layout and run initViews and loadData, so the title
        // bar is bound after them and its text replaces any title set there.
        super.onCreate(savedInstanceState);
        //改变状态栏的颜色
        Eyes.setStatusBarTranslucentColor(this,0xff333333);
        // 初始化顶部栏
        initTitleBar();
        // 绑定顶部栏事件
        initTitleListener();
    }

    // 初始化顶部栏
    protected void initTitleBar() {
        titleView = (TextView) findViewById(R.id.main_topbar_title);
        backButton = (LinearLayout) findViewById(R.id.main_topbar_back);
        rightButton = (LinearLayout) findViewById(R.id.main_topbar_right);
        titleView.setText(getTitleText());
    }

    // 绑定顶部栏按钮事件
    protected void initTitleListener() {
        // Layouts without a back view skip the listener; titleView has no such check in
        // initTitleBar.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }
}
