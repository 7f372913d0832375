package com.kf5.sdk.system.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Window;
import android.widget.Toast;

import com.kf5.sdk.system.mvp.presenter.Presenter;

/**
 * Stand-in for the KF5 SDK's base screen, written from the app's KF5 screens that extend it. It
 * lays out getLayoutId(), runs initViews() and initData(), then gets its presenter from the loader
 * the subclass creates; the presenter is attached to this screen (its view) when it arrives.
 * The progress dialog shows while a request runs if showLoading or showDialog is set.
 */
public abstract class BaseActivity<P extends Presenter<V>, V> extends FragmentActivity implements LoaderManager.LoaderCallbacks<P> {
    protected Activity activity;
    protected P presenter;
    protected boolean showLoading;
    protected boolean showDialog;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initViews();
        initData();
        getSupportLoaderManager().initLoader(0, null, this);
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    public void onPresenterAttached(Loader<P> loader, P presenter) {
        this.presenter = presenter;
        presenter.attachView((V) this);
    }

    @Override
    public void onLoadFinished(Loader<P> loader, P data) {
        onPresenterAttached(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((showLoading || showDialog) && !isFinishing()) {
                    if (progressDialog == null) progressDialog = ProgressDialog.show(activity, null, "加载中...");
                    else progressDialog.show();
                }
            }
        });
    }

    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        });
    }

    /** Error of a help-center request; the presenter has hidden the loading, the subclass tells it. */
    public void showError(int code, String message) {
    }

    /** Error of a ticket request; the presenter has hidden the loading, the subclass tells it. */
    public void onError(int code, String message) {
    }

    protected void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detachView();
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
