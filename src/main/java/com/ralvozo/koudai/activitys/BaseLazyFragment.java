/*
 * Fragment base that delays data loading until it has a view and is visible to the user, for hosts
 * that report visibility through setUserVisibleHint. initData runs once per instance when both
 * conditions first hold, whichever of onCreateView or setUserVisibleHint comes second. onVisible
 * and onInvisible are driven by the visible hint and by onResume and onPause, and the lazyLoaded
 * and paused flags make the two alternate instead of repeating.
 */
package com.ralvozo.koudai.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLazyFragment extends Fragment {
    protected Context context;

    protected boolean userVisible = false;//fragment是否可见
    protected boolean viewCreated = false;//view初始化是否完成
    protected boolean dataLoaded = false;//数据加载是否完成
    protected boolean lazyLoaded = false;//是否已执行过可见方法
    protected boolean paused = false;//是否已经执行过不可见方法//一个fragment多个生命周期方法都涉及到可见和不可见，使用标志判断防止重复调用

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; viewCreated is set only after initViews so tryInitData sees
        // the views ready.
        View view = inflater.inflate(getLayoutId(), null);
        initViews(view);
        viewCreated = true;
        if (!dataLoaded) {
            tryInitData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only while the hint says visible, so a resumed but hidden fragment gets no
        // onVisible.
        if (userVisible && viewCreated && !lazyLoaded) {
            onVisible();
            lazyLoaded = true;
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (userVisible && viewCreated && !paused) {
            onInvisible();
            paused = true;
            lazyLoaded = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            tryInitData();
            // Example: a visible hint before the view exists only records userVisible;
            // onCreateView then runs initData, and onResume calls onVisible.
            if (viewCreated && !lazyLoaded) {
                onVisible();
                lazyLoaded = true;
                paused = false;
            }
        } else {
            userVisible = false;
            if (viewCreated && !paused) {
                onInvisible();
                paused = true;
                lazyLoaded = false;
            }
        }

    }

    /**
     * 尝试初始化数据，满足加载数据的条件，且数据未被加载
     */
    private void tryInitData() {
        // dataLoaded is never cleared, so later visibility changes call onVisible but not
        // initData.
        if (viewCreated && userVisible && !dataLoaded) {
            initData();
            dataLoaded = true;
        }
    }

    /**
     * 当Fragment对用户可见时调用此方法
     */
    protected abstract void onVisible();

    /**
     * 初始化views
     */
    protected abstract void initViews(View view);

    /**
     * Fragment不可见时调用此方法
     */
    protected abstract void onInvisible();

    /**
     * 初始化数据，view创建完成且fragment可见时只调用一次
     */
    protected abstract void initData();

    /**
     * 获取布局资源
     */
    protected abstract int getLayoutId();
}
