/*
 * Shows the user's feedback tickets in a pull-to-refresh list, fetched 30 at a time. When the
 * loader delivers the presenter, the presenter fetches a page, reading the page number and size
 * back through getQueryParams, and onTicketsLoaded merges the result into the list on the UI
 * thread. Pulling down resets to page 1; scrolling to the bottom requests the stored page unless
 * it is 1, 0 or -100. A receiver registered for the REFRESH and UPDATE actions calls back into
 * this activity, and one database helper, shared with the adapter, stores a Message when an item
 * showing the update marker is opened.
 */
package com.kf5.sdk.ticket.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.system.widget.RefreshListView;
import com.kf5.sdk.ticket.adapter.FeedBackAdapter;
import com.kf5.sdk.ticket.db.KF5SDKtoHelper;
import com.kf5.sdk.ticket.entity.Message;
import com.kf5.sdk.ticket.entity.Requester;
import com.kf5.sdk.ticket.mvp.presenter.TicketListPresenter;
import com.kf5.sdk.ticket.mvp.usecase.TicketUseCaseManager;
import com.kf5.sdk.ticket.mvp.view.ITicketListView;
import com.kf5.sdk.ticket.receiver.TicketReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 查看意见反馈
 */
public class LookFeedBackActivity extends BaseActivity<TicketListPresenter, ITicketListView> implements View.OnClickListener, AdapterView.OnItemClickListener, RefreshListView.OnRefreshListener, RefreshListView.onScrollChange, RefreshListView.onScrollState, ITicketListView, TicketReceiver.RefreshTicketListener {
    private ImageView returnImage;
    private TextView reminderView;
    private TextView rightTextView;
    private RefreshListView refreshListView;
    /**
     * Used only to hide the "no more data" footer one second later; cancelled in onDestroy.
     */
    private Timer refreshTimer;
    private KF5SDKtoHelper dbHelper;
    /**
     * Set in onScroll and compared with requesters.size() to tell when the user has reached the
     * end of the list.
     */
    private int lastVisibleItem;
    /**
     * Page number sent in getQueryParams; overwritten with the page value reported by
     * onTicketsLoaded; 1, 0 and -100 mean no further page is requested.
     */
    private int page = 1;
    /**
     * Backs the adapter and is only changed in place, so notifyDataSetChanged is enough for the
     * list to see new items.
     */
    private List<Requester> requesters;
    private FeedBackAdapter adapter;
    private TicketReceiver receiver;

    @Override
    public void onLoadFinished(Loader<TicketListPresenter> loader, TicketListPresenter data) {
        // Once the presenter exists, request the first page with the loading dialog shown.
        super.onLoadFinished(loader, data);
        showDialog = true;
        presenter.getTicketList();
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Nulling the timer after cancelling it makes any later idle-scroll callback skip
        // scheduling instead of using a cancelled timer.
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Pairs with registerReceiver in initData, so initData must have run before the activity
        // is destroyed.
        unregisterReceiver(receiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_look_feed_back;
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshListView = (RefreshListView) findViewById(R.id.kf5_look_feed_back_listview);
        refreshListView.setUp();
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnScrollChange(this);
        refreshListView.setOnScrollState(this);
        refreshListView.setOnItemClickListener(this);
        reminderView = (TextView) findViewById(R.id.kf5_look_feed_back_reminder_tv);
        returnImage = (ImageView) findViewById(R.id.kf5_return_img);
        returnImage.setOnClickListener(this);
        rightTextView = (TextView) findViewById(R.id.kf5_right_text_view);
        rightTextView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses refreshListView, so initViews must have run first.
        super.initData();
        refreshTimer = new Timer();
        receiver = new TicketReceiver();
        receiver.setRefreshTicketListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kf5sdk.ticket.REFRESH");
        filter.addAction("com.kf5sdk.ticket.UPDATE");
        registerReceiver(receiver, filter);
        dbHelper = new KF5SDKtoHelper(activity);
        requesters = new ArrayList<>();
        // The adapter gets the same dbHelper that onItemClick writes through.
        adapter = new FeedBackAdapter(activity, requesters, dbHelper);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public Loader<TicketListPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory<TicketListPresenter>() {
            @Override
            public TicketListPresenter create() {
                return new TicketListPresenter(TicketUseCaseManager.buildTicketListCase());
            }
        });
    }

    @Override
    public Map<String, String> getQueryParams() {
        // Example: with page 2 this yields page=2 and per_page=30.
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("per_page", String.valueOf(30));
        return map;
    }

    @Override
    public void onTicketsLoaded(final int page, final List<Requester> requesters) {
        // Switches to the UI thread before touching the list views and adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    refreshListView.stopRefresh();
                    refreshListView.stopLoadMore();
                    // The check uses the page that was requested, not the one reported, so a
                    // page-1 request (or -100) replaces the list while later pages are appended.
                    if (LookFeedBackActivity.this.page == 1 || LookFeedBackActivity.this.page == -100) {
                        LookFeedBackActivity.this.requesters.clear();
                    }
                    LookFeedBackActivity.this.requesters.addAll(requesters);
                    // An empty result on a refresh shows the reminder text instead of a blank
                    // list.
                    if (LookFeedBackActivity.this.requesters.size() == 0) {
                        reminderView.setVisibility(View.VISIBLE);
                    } else {
                        reminderView.setVisibility(View.GONE);
                    }
                    // The reported page becomes the next page requested. Example: request page 1,
                    // reported 2 → list replaced, next bottom scroll requests page 2.
                    LookFeedBackActivity.this.page = page;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows no dialog and restarts paging at page 1.
        showDialog = false;
        page = 1;
        presenter.getTicketList();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onItemClick treats position 0 and count+1 as header and footer, so with the footer on
        // screen first+visible−2 equals the item count. Example: 30 items, first 20, visible 12 →
        // 30, the end.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only once scrolling has stopped at the end of the list.
        if (lastVisibleItem == requesters.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // No further page: show the no-more footer, then hide it after 1000 ms; the hide is
            // posted back to the UI thread because TimerTask runs on the timer's thread.
            if (page == -100 || page == 1 || page == 0) {
                refreshListView.showNoMoreData();
                if (refreshTimer != null) {
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshListView.hideFooter();
                                }
                            });
                        }
                    }, 1000);
                }
            } else {
                // A further page exists: load it without the dialog, showing the load-more footer
                // instead.
                showDialog = false;
                refreshListView.startLoadMore();
                presenter.getTicketList();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header and footer rows are not tickets; adapter items are shifted by one, so
            // position 3 maps to item 2.
            if (position == 0 || position == adapter.getCount() + 1) {
                return;
            }
            Intent intent = new Intent();
            Requester listViewItem = adapter.getItem(position - 1);
            intent.putExtra("id", listViewItem.getId());
            intent.putExtra("title", listViewItem.getTitle());
            intent.putExtra("status", listViewItem.getStatus());
            intent.setClass(activity, FeedBackDetailsActivity.class);
            // getChildAt takes an index among the visible children, so the first visible position
            // is subtracted; the result is null if the row is off screen, in which case the marker
            // is left alone.
            View itemView = refreshListView.getChildAt(position - refreshListView.getFirstVisiblePosition());
            if (itemView != null) {
                ImageView update = (ImageView) itemView.findViewById(R.id.kf5_look_feed_back_listitem_update);
                // Only when the update marker is showing: hide it and save a Message with the
                // ticket's id and last comment id through dbHelper.
                if (update.getVisibility() == View.VISIBLE) {
                    update.setVisibility(View.INVISIBLE);
                    Message message = new Message();
                    message.setId(String.valueOf(listViewItem.getId()));
                    message.setLastCommentId(String.valueOf(listViewItem.getLast_comment_id()));
                    message.setRead(false);
                    dbHelper.saveMessage(message);
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void autoRefresh() {
        refreshListView.setSelection(0);
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.showRefreshHeader();
                refreshListView.setRefresh(true);
                refreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);
            }
        }, 500);
    }

    @Override
    public void updateLastCommentId(int ticketId, int lastCommentId) {
        for (Requester requester : requesters) {
            if (requester.getId() == ticketId) {
                if (lastCommentId != 0) {
                    if (requester.getLast_comment_id() != lastCommentId) {
                        requester.setLast_comment_id(lastCommentId);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_return_img) {
            finish();
        } else if (id == R.id.kf5_right_text_view) {
            startActivity(new Intent(activity, FeedBackActivity.class));
        }
    }
}
