/*
 * Lists the custom attribute fields of one ticket, whose id comes from the "id" extra. After the
 * loader delivers the presenter, onLoadFinished asks it for the attributes, which reads the id
 * through getTicketId and hands the fields to onUserFieldsLoaded. The list and adapter are created
 * in initViews, so results must arrive after the views exist.
 */
package com.kf5.sdk.ticket.ui;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.kf5.sdk.R;
import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.ticket.adapter.UserFieldAdapter;
import com.kf5.sdk.ticket.entity.UserField;
import com.kf5.sdk.ticket.mvp.presenter.TicketAttributePresenter;
import com.kf5.sdk.ticket.mvp.usecase.TicketUseCaseManager;
import com.kf5.sdk.ticket.mvp.view.ITicketAttributeView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 显示自定义属性的Activity
 */
public class OrderAttributeActivity extends BaseActivity<TicketAttributePresenter, ITicketAttributeView> implements View.OnClickListener, ITicketAttributeView {
    private ListView attributeListView;
    private UserFieldAdapter adapter;
    /**
     * Backs the adapter; fields are appended to it rather than replacing its contents.
     */
    private List<UserField> userFields;
    private ImageView returnImage;

    @Override
    public void onLoadFinished(Loader<TicketAttributePresenter> loader, TicketAttributePresenter data) {
        super.onLoadFinished(loader, data);
        // Fetch the attributes with the loading dialog shown.
        showDialog = true;
        presenter.getTicketAttribute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_order_attribute;
    }

    @Override
    protected void initViews() {
        super.initViews();
        returnImage = (ImageView) findViewById(R.id.kf5_return_img);
        returnImage.setOnClickListener(this);
        attributeListView = (ListView) findViewById(R.id.kf5_activity_order_attr_list_view);
        userFields = new ArrayList<>();
        adapter = new UserFieldAdapter(activity, userFields);
        attributeListView.setAdapter(adapter);
    }

    @Override
    public Loader<TicketAttributePresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory<TicketAttributePresenter>() {
            @Override
            public TicketAttributePresenter create() {
                return new TicketAttributePresenter(TicketUseCaseManager.buildTicketAttributeCase());
            }
        });
    }

    @Override
    public int getTicketId() {
        // Returns 0 when the starting intent carries no "id".
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    public void onUserFieldsLoaded(final List<UserField> userFields) {
        // The TimerTask is only used here as a Runnable; no timer schedules it, and the fields are
        // added on the UI thread.
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                OrderAttributeActivity.this.userFields.addAll(userFields);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // Besides the base handling, the server's message is shown as a toast.
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.kf5_return_img) {
            finish();
        }
    }
}
