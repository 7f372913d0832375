/*
 * Shows the help center's top-level sections in a pull-to-refresh list with paging and search. A
 * PresenterLoader builds the presenter, and both attach callbacks route through loadPresenter,
 * which starts the first list request. The view methods getRequestParams, getSearchText and
 * getCategoryId expose the page, page size, search text and "id" extra for requests. Results come
 * back through onDataLoaded or showError, each of which posts to the UI thread. The page and
 * searching fields are shared state: page 1 means the next result replaces the list, and searching
 * decides which request load-more repeats and which screen a tapped row opens.
 */
package com.kf5.sdk.helpcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.helpcenter.adapter.HelpCenterAdapter;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.mvp.presenter.HelpCenterTypePresenter;
import com.kf5.sdk.helpcenter.mvp.usecase.HelpUseCaseManager;
import com.kf5.sdk.helpcenter.mvp.view.IHelpCenterTypeView;
import com.kf5.sdk.system.base.BaseActivity;
import com.kf5.sdk.system.mvp.presenter.Presenter;
import com.kf5.sdk.system.mvp.presenter.PresenterFactory;
import com.kf5.sdk.system.mvp.presenter.PresenterLoader;
import com.kf5.sdk.system.utils.Utils;
import com.kf5.sdk.system.widget.RefreshListView;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 帮助中心一级分类列表页面
 */
public class HelpCenterTypeActivity extends BaseActivity implements View.OnClickListener,
        View.OnKeyListener, AdapterView.OnItemClickListener, IHelpCenterTypeView, RefreshListView.OnRefreshListener, RefreshListView.onScrollChange, RefreshListView.onScrollState {
    private RefreshListView listView;
    private HelpCenterAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<HelpCenterItem> items = new ArrayList<>();
    /**
     * page is the next page to request, updated from onDataLoaded; 1 also marks that the next
     * result replaces the list. lastVisiblePosition is set in onScroll and compared with
     * items.size() to detect the bottom of the list.
     */
    private int page = 1, lastVisiblePosition;
    /**
     * Delays hiding the no-more-data footer; created in initViews, then cancelled and nulled in
     * onDestroy.
     */
    private Timer timer;
    /**
     * True while the list holds search results; set when a search is submitted and cleared by
     * pull-to-refresh.
     */
    private boolean searching = false;
    private LinearLayout searchReminderLayout;
    private RelativeLayout searchLayoutContent;
    private EditText searchEditText;
    private ImageView deleteImage;
    private ImageView returnImage;
    private TextView rightTextView;
    private TextView titleView;

    /**
     * Both loader callbacks funnel into loadPresenter, which attaches the presenter and issues a
     * list request.
     */
    @Override
    public void onPresenterAttached(Loader loader, Presenter presenter) {
        loadPresenter(loader, (HelpCenterTypePresenter) presenter);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadPresenter(loader, (HelpCenterTypePresenter) data);
    }

    /**
     * Paging parameters built from the current page field and a fixed page size of 30, e.g.
     * {page=2, per_page=30} once onDataLoaded has stored 2 as the next page.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("per_page", String.valueOf(30));
        return map;
    }

    /**
     * Cancelling stops any pending footer-hide task after destroy. Nulling the field makes the
     * scroll handler's null check skip scheduling, because scheduling on a cancelled Timer throws
     * IllegalStateException.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Binds views and listeners, builds the adapter over the shared items list and creates the
     * timer, so the scroll handlers depend on this having run.
     */
    @Override
    protected void initViews() {
        super.initViews();
        searchReminderLayout = (LinearLayout) findViewById(R.id.kf5_serch_reminder_layout);
        searchReminderLayout.setOnClickListener(this);
        searchLayoutContent = (RelativeLayout) findViewById(R.id.kf5_search_layout_content);
        searchEditText = (EditText) findViewById(R.id.kf5_search_content_edittext);
        searchEditText.setOnKeyListener(HelpCenterTypeActivity.this);
        deleteImage = (ImageView) findViewById(R.id.kf5_img_delete_content);
        deleteImage.setOnClickListener(HelpCenterTypeActivity.this);
        listView = (RefreshListView) findViewById(R.id.kf5_help_center_listview);
        listView.setOnScrollState(this);
        listView.setOnScrollChange(this);
        listView.initLoadMore();
        listView.setOnRefreshListener(HelpCenterTypeActivity.this);
        listView.setOnItemClickListener(HelpCenterTypeActivity.this);
        adapter = new HelpCenterAdapter(activity, items);
        listView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.kf5_title);
        titleView.setText(R.string.kf5_article_section);
        rightTextView = (TextView) findViewById(R.id.kf5_right_text_view);
        rightTextView.setOnClickListener(HelpCenterTypeActivity.this);
        timer = new Timer();
        returnImage = (ImageView) findViewById(R.id.kf5_return_img);
        returnImage.setOnClickListener(HelpCenterTypeActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_help_center;
    }

    @Override
    public Loader<HelpCenterTypePresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public HelpCenterTypePresenter createPresenter() {
                return new HelpCenterTypePresenter(HelpUseCaseManager.createHelpCenterTypeCase());
            }
        });
    }

    /**
     * The base-class attach must come first so this.presenter is set before the cast below; the
     * first request then runs with showLoading on.
     */
    public void loadPresenter(Loader<HelpCenterTypePresenter> loader, HelpCenterTypePresenter presenter) {
        super.onPresenterAttached(loader, presenter);
        showLoading = true;
        ((HelpCenterTypePresenter) this.presenter).loadList(HelpCenterRequestType.DEFAULT);
    }

    /**
     * Posts to the UI thread before touching views; the TimerTask is used only as a Runnable. Both
     * indicators are stopped because the failed request may have been a refresh or a load-more.
     */
    @Override
    public void showError(int errorCode, final String message) {
        super.showError(errorCode, message);
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                listView.finishRefresh();
                listView.finishLoadMore();
                showToast(message);
            }
        });
    }

    @Override
    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    /**
     * Section id from the launching intent's "id" extra, or 0 when it is absent.
     */
    @Override
    public int getCategoryId() {
        return getIntent().getIntExtra("id", 0);
    }

    /**
     * Tapping the collapsed search bar swaps it for the editable field, cleared and focused with
     * the keyboard shown; the other ids clear the field, open the feedback screen or close this
     * screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf5_serch_reminder_layout) {
            searchEditText.setText("");
            searchReminderLayout.setVisibility(View.GONE);
            searchLayoutContent.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
            Utils.showSoftInput(activity, searchEditText);
        } else if (id == R.id.kf5_img_delete_content) {
            searchEditText.setText("");
        } else if (id == R.id.kf5_right_text_view) {
            startActivity(new Intent(activity, LookFeedBackActivity.class));
        } else if (id == R.id.kf5_return_img) {
            finish();
        }
    }

    /**
     * Acts only on Enter key-down, so the key-up of the same press does nothing. Blank or
     * whitespace-only text just shows a toast. Otherwise the collapsed bar returns, searching is
     * set and page reset to 1, so onDataLoaded replaces the list with the first page of results.
     * Returns false, leaving the event unconsumed.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (view.getId() == R.id.kf5_search_content_edittext && keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(searchEditText.getText()) || TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                showToast(getString(R.string.kf5_content_not_null));
            } else {
                Utils.hideSoftInput(activity, searchEditText);
                searchReminderLayout.setVisibility(View.VISIBLE);
                searchLayoutContent.setVisibility(View.GONE);
                listView.setRefresh(false);
                searching = true;
                showLoading = true;
                page = 1;
                ((HelpCenterTypePresenter) presenter).search(HelpCenterRequestType.SEARCH);
            }
        }
        return false;
    }

    /**
     * Hides the keyboard on any scroll state change. Once idle with the footer as the last visible
     * row, it either shows no-more-data, hidden again after 1000 ms, or shows the loading footer
     * and repeats the current kind of request for the stored page, search or section list
     * according to searching.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        Utils.hideSoftInput(activity, searchEditText);
        if (lastVisiblePosition == items.size() && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // -100 and 1 mean there is no further page to load
            if (page == -100 || page == 1) {
                listView.showNoMoreData();
                // The task runs on the timer's own thread, so it posts hideFooter back to the UI
                // thread.
                if (timer != null) timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.hideFooter();
                            }
                        });
                    }
                }, 1000);
            } else {
                listView.showLoadingMore();
                showLoading = false;
                if (searching) {
                    ((HelpCenterTypePresenter) presenter).search(HelpCenterRequestType.SEARCH);
                } else {
                    ((HelpCenterTypePresenter) presenter).loadList(HelpCenterRequestType.DEFAULT);
                }
            }
        }
    }

    /**
     * A header sits at position 0 and a footer after the items, so subtracting 2 maps a visible
     * footer to items.size(): with 10 items, first 3 and 9 visible, the last row is 11 (the
     * footer), giving 10.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 2;
    }

    /**
     * Pull-to-refresh always returns to the section list at page 1 and drops any search, with
     * showLoading off as for load-more.
     */
    @Override
    public void onRefresh() {
        page = 1;
        searching = false;
        showLoading = false;
        ((HelpCenterTypePresenter) presenter).loadList(HelpCenterRequestType.DEFAULT);
    }

    /**
     * Positions 0 and adapter.getCount()+1 are the header and footer rows, so item rows map to
     * adapter index i-1. A section opens its child list and a search result opens the detail
     * screen, each with id and title extras; any exception is printed, not rethrown.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (i == 0 || i == (adapter.getCount() + 1)) return;
            Intent intent = new Intent();
            HelpCenterItem helpCenterItem = adapter.getItem(i - 1);
            intent.putExtra("id", helpCenterItem.getId());
            intent.putExtra("title", helpCenterItem.getTitle());
            if (!searching) {
                intent.setClass(activity, HelpCenterTypeChildActivity.class);
            } else {
                intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
            }
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * page here is the next page to request, reported with the data; the work is posted to the UI
     * thread because it changes items and the list.
     */
    @Override
    public void onDataLoaded(final int page, final List<HelpCenterItem> data) {
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                // The field still holds the page asked for: page 1 (first load, refresh, search)
                // replaces the list, a later page appends. The parameter is the next page to ask for.
                if (HelpCenterTypeActivity.this.page == 1) items.clear();
                HelpCenterTypeActivity.this.page = page;
                items.addAll(data);
                listView.finishRefresh();
                listView.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });
    }
}
