/*
 * Lets the user rate a ticket by picking one level from the kf5_rating_status array and adding a
 * comment, then submits it. initData reads the ticket id, any earlier rating and comment from the
 * intent and pre-selects the matching row; the row listener keeps exactly one row selected and
 * records rating as its position plus one. Submitting passes content, ticket_id and rating to the
 * presenter, and on code 0 onRatingSubmitted broadcasts RATING_SUCCESS with the rating and
 * comment, then closes.
 */
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.ticket.adapter.CheckAdapter;
import com.kf5.sdk.ticket.entity.CheckItem;
import com.kf5.sdk.ticket.mvp.presenter.RatingPresenter;
import com.kf5.sdk.ticket.mvp.usecase.TicketUseCaseManager;
import com.kf5.sdk.ticket.mvp.view.IRatingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 工单评价Activity
 */
public class RatingActivity extends BaseActivity<RatingPresenter, IRatingView> implements View.OnClickListener, IRatingView {
    private ImageView returnImage;
    private TextView submitView;
    private EditText commentEdit;
    private ListView itemListView;
    private CheckAdapter adapter;
    private List<CheckItem> checkItems;
    /**
     * Read from the "id" extra; 0 if the extra is missing.
     */
    private int ticketId;
    /**
     * One-based index of the selected row; 0 or out-of-range values mean nothing is selected.
     */
    private int rating;

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_rating;
    }

    @Override
    protected void initViews() {
        super.initViews();
        commentEdit = (EditText) findViewById(R.id.kf5_rating_comment);
        returnImage = (ImageView) findViewById(R.id.kf5_return_img);
        returnImage.setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.kf5_right_text_view);
        submitView.setOnClickListener(this);
        itemListView = (ListView) findViewById(R.id.kf5_rating_lv);
        itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//评价选项点击事件
                // Any row tap enables submitting, even if initData disabled it.
                if (!submitView.isEnabled()) {
                    submitView.setEnabled(true);
                }
                CheckItem checkItem = checkItems.get(position);
                // Tapping the row already selected changes nothing; otherwise all rows are
                // cleared, this one set, and rating becomes its position plus one. Example: third
                // row → rating 3.
                if (!checkItem.isSelected()) {
                    for (CheckItem item : checkItems) {
                        item.setSelected(false);
                    }
                    checkItem.setSelected(true);
                    adapter.notifyDataSetChanged();
                    rating = position + 1;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String ratingContent = intent.getStringExtra("rating_content");
        rating = intent.getIntExtra("rating", 0);
        // Without a valid starting rating the submit button stays disabled until a row is tapped;
        // submitView is found in initViews, so that must run first.
        if (rating < 1 || rating > 5) {
            //评价状态不正确
            submitView.setEnabled(false);
        }
        ticketId = intent.getIntExtra("id", 0);
        if (!TextUtils.isEmpty(ratingContent)) {
            commentEdit.setText(ratingContent);
        }
        checkItems = new ArrayList<>();
        List<String> statusArr = Arrays.asList(getResources().getStringArray(R.array.kf5_rating_status));
        // Marks the row whose one-based index equals rating. Example: rating 2 → the second row
        // starts checked.
        for (int i = 0; i < statusArr.size(); i++) {
            String status = statusArr.get(i);
            if (rating == i + 1) {
                checkItems.add(new CheckItem(status, true));
            } else {
                checkItems.add(new CheckItem(status, false));
            }
        }
        adapter = new CheckAdapter(this,checkItems);
        itemListView.setAdapter(adapter);
    }

    @Override
    public Loader<RatingPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory<RatingPresenter>() {
            @Override
            public RatingPresenter create() {
                return new RatingPresenter(TicketUseCaseManager.buildRatingCase());
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_right_text_view) {
            //点击提交
            Map<String, String> attrs = new ArrayMap<>();
            attrs.put("content", commentEdit.getText().toString());
            attrs.put("ticket_id", String.valueOf(ticketId));
            attrs.put("rating", String.valueOf(rating));
            // Show the loading dialog while the rating is submitted.
            showDialog = true;
            presenter.submitRating(attrs);
        }
    }

    @Override
    public void onRatingSubmitted(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 0 means success: broadcast the new rating and comment so a listening screen
                // can update, then close.
                if (code == 0) {//反馈评价成功
                    Intent intent = new Intent("com.kf5sdk.ticket.RATING_SUCCESS");
                    intent.putExtra("rating", rating);
                    intent.putExtra("rating_content", commentEdit.getText().toString());
                    sendBroadcast(intent);
                    finish();
                }
                // The message is shown whether or not the rating succeeded.
                showToast(message);
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        // Besides the base handling, the error message is shown as a toast.
        super.onError(code, msg);
        showToast(msg);
    }
}
