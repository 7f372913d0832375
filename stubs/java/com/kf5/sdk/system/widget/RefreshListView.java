package com.kf5.sdk.system.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for the KF5 SDK's RefreshListView: a ListView with one header row (position 0, shown
 * while refreshing) and one footer row (after the items: loading more / no more data). Pulling
 * down from the top and letting go starts a refresh.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private TextView header;
    private TextView footer;
    private OnRefreshListener onRefreshListener;
    private onScrollChange scrollChange;
    private onScrollState scrollState;
    private boolean refreshing;
    private float downY;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    /** Adds the header and footer rows; called once, before the adapter is set. */
    public void setUp() {
        if (header != null) return;
        header = addRow(true);
        footer = addRow(false);
    }

    public void initLoadMore() {
        setUp();
    }

    private TextView addRow(boolean isHeader) {
        FrameLayout row = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        row.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (isHeader) addHeaderView(row, null, false);
        else addFooterView(row, null, false);
        return text;
    }

    private void show(TextView row, String text) {
        row.setText(text);
        row.setVisibility(VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnScrollChange(onScrollChange scrollChange) {
        this.scrollChange = scrollChange;
    }

    public void setOnScrollState(onScrollState scrollState) {
        this.scrollState = scrollState;
    }

    /** Whether a refresh is running; none starts by pulling meanwhile. */
    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void showRefreshHeader() {
        show(header, "正在刷新...");
    }

    public void finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void showLoadingMore() {
        show(footer, "正在加载...");
    }

    public void startLoadMore() {
        showLoadingMore();
    }

    public void showNoMoreData() {
        show(footer, "没有更多数据了");
    }

    public void hideFooter() {
        footer.setVisibility(GONE);
    }

    public void finishLoadMore() {
        hideFooter();
    }

    public void stopLoadMore() {
        hideFooter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null && onRefreshListener != null && !refreshing) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                    && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                showRefreshHeader();
                onRefreshListener.onRefresh();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (scrollState != null) scrollState.onScrollStateChanged(view, state);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollChange != null) scrollChange.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface onScrollChange {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface onScrollState {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }
}
