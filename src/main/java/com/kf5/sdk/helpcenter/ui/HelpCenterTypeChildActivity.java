/*
 * Shows the articles of one help center section in a pull-to-refresh list with paging and search;
 * the section is the "id" extra that HelpCenterTypeActivity puts on the intent when a section is
 * tapped. A PresenterLoader builds the presenter, and both attach callbacks route through
 * loadPresenter to start the first request. Results come back through onDataLoaded or showError,
 * both posted to the UI thread. The page field drives paging and decides whether a result replaces
 * or extends the list, and searching picks whether load-more repeats the search or the list
 * request. Every tapped row opens the article detail screen.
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
import com.kf5.sdk.helpcenter.mvp.presenter.HelpCenterTypeChildPresenter;
import com.kf5.sdk.helpcenter.mvp.usecase.HelpUseCaseManager;
import com.kf5.sdk.helpcenter.mvp.view.IHelpCenterTypeChildView;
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

public class HelpCenterTypeChildActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, IHelpCenterTypeChildView, RefreshListView.OnRefreshListener, RefreshListView.onScrollChange, RefreshListView.onScrollState {

    private RefreshListView listView;
    private HelpCenterAdapter adapter;
    /**
     * Rows shown by the adapter; onDataLoaded clears or extends it, then calls
     * notifyDataSetChanged.
     */
    private List<HelpCenterItem> items = new ArrayList<>();
    /**
     * page holds the next page to request, with 1 also meaning the next result replaces the list;
     * lastVisiblePosition comes from onScroll and is checked against items.size().
     */
    private int page = 1, lastVisiblePosition;
    /**
     * Schedules the delayed footer hide; lives from initViews until onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Marks that the list shows search results, so load-more repeats the search instead of the
     * article list.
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
     * Either loader callback reaches loadPresenter, which attaches the presenter and requests the
     * list.
     */
    @Override
    public void onPresenterAttached(Loader loader, Presenter presenter) {
        loadPresenter(loader, (HelpCenterTypeChildPresenter) presenter);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadPresenter(loader, (HelpCenterTypeChildPresenter) data);
    }

    /**
     * Wires views and listeners the same way as the section screen, but titles the page as an
     * article list; the timer is created here for later use by the scroll handler.
     */
    @Override
    protected void initViews() {
        super.initViews();
        searchReminderLayout = (LinearLayout) findViewById(R.id.kf5_serch_reminder_layout);
        searchReminderLayout.setOnClickListener(this);
        searchLayoutContent = (RelativeLayout) findViewById(R.id.kf5_search_layout_content);
        searchEditText = (EditText) findViewById(R.id.kf5_search_content_edittext);
        searchEditText.setOnKeyListener(HelpCenterTypeChildActivity.this);
        deleteImage = (ImageView) findViewById(R.id.kf5_img_delete_content);
        deleteImage.setOnClickListener(HelpCenterTypeChildActivity.this);
        listView = (RefreshListView) findViewById(R.id.kf5_help_center_listview);
        listView.setOnScrollState(this);
        listView.setOnScrollChange(this);
        listView.initLoadMore();
        listView.setOnRefreshListener(HelpCenterTypeChildActivity.this);
        listView.setOnItemClickListener(HelpCenterTypeChildActivity.this);
        adapter = new HelpCenterAdapter(activity, items);
        listView.setAdapter(adapter);
        titleView = (TextView) findViewById(R.id.kf5_title);
        titleView.setText(R.string.kf5_article_list);
        rightTextView = (TextView) findViewById(R.id.kf5_right_text_view);
        rightTextView.setOnClickListener(HelpCenterTypeChildActivity.this);
        timer = new Timer();
        returnImage = (ImageView) findViewById(R.id.kf5_return_img);
        returnImage.setOnClickListener(HelpCenterTypeChildActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kf5_activity_help_center;
    }

    /**
     * After cancel the timer is nulled, so the scroll handler's null check stops it from
     * scheduling on a cancelled Timer, which would throw IllegalStateException.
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
     * Sends the stored page and a fixed size of 30 per page; after a refresh or search this is
     * page 1.
     */
    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("per_page", String.valueOf(30));
        return map;
    }

    @Override
    public Loader<HelpCenterTypeChildPresenter> onCreateLoader(int i, Bundle bundle) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public Presenter create() {
                return createPresenter();
            }

            public HelpCenterTypeChildPresenter createPresenter() {
                return new HelpCenterTypeChildPresenter(HelpUseCaseManager.createHelpCenterTypeChildCase());
            }
        });
    }

    /**
     * Attaches through the base class first so the presenter field is set before it is cast and
     * used, then loads with the loading indicator on.
     */
    public void loadPresenter(Loader<HelpCenterTypeChildPresenter> loader, HelpCenterTypeChildPresenter presenter) {
        super.onPresenterAttached(loader, presenter);
        showLoading = true;
        ((HelpCenterTypeChildPresenter) this.presenter).loadList(HelpCenterRequestType.DEFAULT);

    }

    /**
     * Ends both the refresh and load-more indicators on the UI thread, since either kind of
     * request may have failed, then shows the message.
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
     * Section whose articles are listed, taken from the "id" extra; defaults to 0 if the extra is
     * missing.
     */
    @Override
    public int getCategoryId() {
        return getIntent().getIntExtra("id", 0);
    }

    /**
     * The collapsed search bar expands into a cleared, focused field with the keyboard; the delete
     * icon clears text, the right text opens feedback, and the return icon closes the screen.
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
     * Handles Enter on key-down only. Empty or whitespace-only input shows a toast; otherwise the
     * keyboard hides, the bar collapses, searching is set and page becomes 1, so the first result
     * page replaces the list. Returning false lets the event continue.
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
                ((HelpCenterTypeChildPresenter) presenter).search(HelpCenterRequestType.SEARCH);
            }
        }
        return false;
    }

    /**
     * Load-more fires only when scrolling stops with the footer as the last visible row. Page 1 or
     * -100 shows no-more-data and hides it after 1000 ms; any other page shows the loading footer
     * and requests that page.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        Utils.hideSoftInput(activity, searchEditText);
        if (lastVisiblePosition == items.size() && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // -100 and 1 mean there is no further page to load
            if (page == -100 || page == 1) {
                listView.showNoMoreData();
                // Timer tasks run off the UI thread, so the footer hide is posted through
                // runOnUiThread.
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
                    ((HelpCenterTypeChildPresenter) presenter).search(HelpCenterRequestType.SEARCH);
                } else {
                    ((HelpCenterTypeChildPresenter) presenter).loadList(HelpCenterRequestType.DEFAULT);
                }
            }
        }
    }

    /**
     * Subtracting 2 skips the header at position 0 and the footer row: with 5 items, first 0 and 7
     * visible, the last row is 6, the footer, so the value is 5 and matches items.size().
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 2;
    }

    /**
     * A refresh resets to page 1 of the plain article list and ends any search, without the
     * loading indicator.
     */
    @Override
    public void onRefresh() {
        page = 1;
        searching = false;
        showLoading = false;
        ((HelpCenterTypeChildPresenter) presenter).loadList(HelpCenterRequestType.DEFAULT);
    }

    /**
     * Ignores the header (position 0) and footer (getCount()+1) rows and reads the item at i-1;
     * both articles and search results open the detail screen with id and title extras. Exceptions
     * are printed and swallowed.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (i == 0 || i == (adapter.getCount() + 1)) return;
            Intent intent = new Intent();
            HelpCenterItem helpCenterItem = adapter.getItem(i - 1);
            intent.putExtra("id", helpCenterItem.getId());
            intent.putExtra("title", helpCenterItem.getTitle());
            intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The field is still the page just requested, so page 1 clears the list before the new rows
     * are added; the parameter then becomes the next page to request.
     */
    @Override
    public void onDataLoaded(final int page, final List<HelpCenterItem> data) {
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                // The field still holds the page asked for: page 1 (first load, refresh, search)
                // replaces the list, a later page appends. The parameter is the next page to ask for.
                if (HelpCenterTypeChildActivity.this.page == 1) items.clear();
                HelpCenterTypeChildActivity.this.page = page;
                items.addAll(data);
                listView.finishRefresh();
                listView.finishLoadMore();
                adapter.notifyDataSetChanged();
            }
        });


    }


}
