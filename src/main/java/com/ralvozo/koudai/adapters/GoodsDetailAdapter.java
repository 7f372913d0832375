/*
 * Drives the list on a goods detail screen: a header row with banner, state, progress, reveal
 * countdown and the user's join numbers, then a page menu row, then rows of join records, past
 * periods, shared photo posts or an empty-state message. getItemViewType returns the item type's
 * ordinal, onCreateViewHolder builds the matching inner holder, and bindItem routes each item to
 * that holder's bind method. The header holder stores the current period id and runs one reveal
 * countdown whose remaining time it keeps in currentMillisecond. Past-period rows with time left
 * share a second countdown owned by GoodsHistroyTimerHelper, which redraws the registered history
 * holders on each tick. release() cancels both countdowns and drops the helper, so setHistoryItems
 * must not be called after it.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.common.PictureViewActivity;
import com.ralvozo.koudai.activitys.rank.RankPersonalActivity;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemData;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemHistroyRcord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemJoinRecord;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemMenu;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemNoData;
import com.ralvozo.koudai.models.goodsdetail.GoodsDetailItemShowRecord;
import com.ralvozo.koudai.response.goodsdetail.GoodsDetailDataRep;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.CountDownTimer;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.ColorProgressView;
import com.ralvozo.koudai.views.GoodsDetailBannerHolderView;
import com.ralvozo.koudai.views.GoodsDetailMenuView;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_DATA;
import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_HISTORYRECORD;
import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_JOINRECORD;
import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_MENU;
import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_NODATA;
import static com.ralvozo.koudai.models.goodsdetail.GoodsDetailItem.GoodsDetailItemType.ITEM_TYPE_SHOWTYPECORD;

/**
 * Positions are fixed by convention: setMenuPage casts index 1 to the menu item and
 * removeDetailItems keeps the first two entries, so the header data item belongs at 0 and the menu
 * at 1. The items list and addItems come from BaseRecyclerAdapter.
 */
public class GoodsDetailAdapter extends BaseRecyclerAdapter<GoodsDetailItem, RecyclerView.ViewHolder> {

    /**
     * Holds the most recently created header holder so getDataViewHolderHeight can measure it; it
     * stays null until a data row has been created.
     */
    private GoodsDetailDataViewHolder dataViewHolder;
    private OnSeletedPageListener seletedPageListener;
    private OnClickLuckyLayoutListener luckyLayoutListener;
    private OnClickCheckMoreListener checkMoreListener;
    private OnClickLuckTraceListener luckTraceListener;
    /**
     * This field and luckyDetailListener share one interface type. This one receives the header's
     * graphic detail link (contents_url); the other receives the winner's detail link from the
     * lucky number row.
     */
    private OnClickUrlDetailListener tuwenDetailListener;
    private OnClickUrlDetailListener luckyDetailListener;
    private OnClickHistoryListener historyListener;
    private Context context;
    /**
     * Header reveal countdown. bindCacState creates it only while this is null, so rebinding the
     * header does not restart it. Its own onFinish or release() sets it back to null.
     */
    private CountDownTimer countDownTimer;
    private OnCountDownTimeFinishListener countDownFinishListener;
    /**
     * Last remaining time reported by the header countdown. The history timer shows this value
     * instead of a row's own time when the row's period equals periodId, so both counters read the
     * same.
     */
    private long currentMillisecond = 0;
    /**
     * Period id of the bound header item, written at the start of bindData. History rows compare
     * against it to decide whether they are the current period; it is 0 until a header has been
     * bound.
     */
    private int periodId = 0;
    /**
     * History holders that have been bound at least once. Each is added once and never removed,
     * and the timers look up a holder's row through getAdapterPosition, skipping holders that
     * report a negative position.
     */
    private List<GoodsDetailHistoryRecordViewHolder> historyViewHolders = new ArrayList<>();
    /**
     * Single helper whose one timer drives every history row's countdown; release() nulls it.
     */
    private GoodsHistroyTimerHelper historyTimerHelper = new GoodsHistroyTimerHelper();

    public GoodsDetailAdapter(Context context) {
        this.context = context;
    }

    public void setOnCountDownTimeFinishListener(OnCountDownTimeFinishListener listener) {
        this.countDownFinishListener = listener;
    }

    public void setOnClickHistoryListener(OnClickHistoryListener listener) {
        this.historyListener = listener;
    }

    public void setOnSeletedPageListener(OnSeletedPageListener listener) {
        this.seletedPageListener = listener;
    }

    public void setOnClickCheckMoreListener(OnClickCheckMoreListener listener) {
        this.checkMoreListener = listener;
    }

    public void setOnClickLuckLayoutListener(OnClickLuckyLayoutListener listener) {
        this.luckyLayoutListener = listener;
    }

    public void setOnClickLuckyTraceListener(OnClickLuckTraceListener listener) {
        this.luckTraceListener = listener;
    }

    public void setOnClickTuwenDetailListener(OnClickUrlDetailListener listener) {
        this.tuwenDetailListener = listener;
    }

    public void setOnClickLuckyDetailListener(OnClickUrlDetailListener listener) {
        this.luckyDetailListener = listener;
    }

    /**
     * Cancels the header countdown and stops the history timer. The helper reference is dropped as
     * well, so a later setHistoryItems call would fail on the null helper.
     */
    public void release(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (historyTimerHelper != null) {
            historyTimerHelper.stopTimer();
            historyTimerHelper = null;
        }
    }

    /**
     * Returns the header row's rendered height in pixels. It dereferences dataViewHolder, so it
     * fails until a header row has been created, and reads 0 before that row has been laid out.
     */
    public int getDataViewHolderHeight() {
        return dataViewHolder.getContentHeight();
    }

    /**
     * Moves the menu row's selection. The item at index 1 must be a GoodsDetailItemMenu; with
     * fewer than two items nothing happens. notifyItemChanged(1) rebinds that row so bindMenu
     * passes the page on to the menu view.
     */
    public void setMenuPage(int page){
        if (items.size()>=2) {
            ((GoodsDetailItemMenu) items.get(1)).setPage(page);
            notifyItemChanged(1);
        }
    }

    public void removeDetailItems(){
        // Drops every row after the header and menu, removing from the end so earlier indexes
        // never shift; for example a list of 7 items loses indexes 6 down to 2 and ends with 2.
        while (items.size()>2){
            items.remove(items.size()-1);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page of past-period rows. Every element must be a GoodsDetailItemHistroyRcord, or
     * the cast throws. Rows with time left are flagged as countdown rows; only the history timer's
     * onTick clears that flag again.
     */
    public void setHistoryItems(List<GoodsDetailItem> list){
        for (int i = 0; i < list.size(); i++) {
            if (((GoodsDetailItemHistroyRcord)list.get(i)).getmLuckyData().getMillisecond()>0){
                ((GoodsDetailItemHistroyRcord)list.get(i)).setCanCountDown(true);
            }
        }
        addItems(list);
        // The stop has to come first: startTimer overwrites the helper's timer field, and without
        // the stop an earlier timer would keep ticking with no way to cancel it. The restart
        // recomputes the longest remaining time across all history rows, old and new.
        historyTimerHelper.stopTimer();
        historyTimerHelper.startTimer();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A view type that matches none of the branches returns null.
        RecyclerView.ViewHolder holder = null;

        if (viewType == ITEM_TYPE_DATA.ordinal()) {
            // The reference is replaced each time a header holder is created, so
            // getDataViewHolderHeight measures the newest one.
            dataViewHolder = new GoodsDetailDataViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_data));
            holder = dataViewHolder;
        } else if (viewType == ITEM_TYPE_JOINRECORD.ordinal()) {
            holder = new GoodsDetailJoinRecordViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_joinrecord));
        } else if (viewType == ITEM_TYPE_HISTORYRECORD.ordinal()) {
            holder = new GoodsDetailHistoryRecordViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_history));
        } else if (viewType == ITEM_TYPE_SHOWTYPECORD.ordinal()) {
            holder = new GoodsDetailShowRecordViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_comment));
        } else if (viewType == ITEM_TYPE_NODATA.ordinal()) {
            holder = new GoodsDetailNoDataViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_nodata));
        } else if (viewType == ITEM_TYPE_MENU.ordinal()) {
            holder = new GoodsDetailMenuViewHolder(inflateView(parent, R.layout.list_item_goodsdetail_menu));
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type, and onCreateViewHolder compares against the same
        // ordinals. The two stay consistent even if the enum's order changes.
        return items.get(position).getmItemType().ordinal();
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, GoodsDetailItem item) {

        // Chooses the bind call by holder class. Each item cast relies on getItemViewType having
        // produced the holder that matches the item's type. The history branch passes the holder
        // itself so it can register for timer updates.
        if (holder instanceof GoodsDetailDataViewHolder) {

            ((GoodsDetailDataViewHolder) holder).bindData((GoodsDetailItemData) item);

        } else if (holder instanceof GoodsDetailJoinRecordViewHolder) {

            ((GoodsDetailJoinRecordViewHolder) holder).bindRecord((GoodsDetailItemJoinRecord) item);

        } else if (holder instanceof GoodsDetailHistoryRecordViewHolder) {

            ((GoodsDetailHistoryRecordViewHolder) holder).bindRecord(((GoodsDetailHistoryRecordViewHolder) holder), (GoodsDetailItemHistroyRcord) item);

        } else if (holder instanceof GoodsDetailShowRecordViewHolder) {

            ((GoodsDetailShowRecordViewHolder) holder).bindRecord((GoodsDetailItemShowRecord) item);

        } else if (holder instanceof GoodsDetailNoDataViewHolder) {

            ((GoodsDetailNoDataViewHolder) holder).bindNoData((GoodsDetailItemNoData) item);

        } else if (holder instanceof GoodsDetailMenuViewHolder) {

            ((GoodsDetailMenuViewHolder) holder).bindMenu((GoodsDetailItemMenu) item);

        }

    }

    //历史记录共用一个倒计时，按剩余时间最长的一条计时
    class GoodsHistroyTimerHelper {

        /**
         * Remaining time reported at the previous tick, initially the longest row time. Each
         * onTick subtracts the new value from it to get the time elapsed since the last callback.
         */
        private long totalMillis = 0;
        private CountDownTimer countDownTimer;

        public GoodsHistroyTimerHelper() {
        }

        /**
         * Scans all items for the largest positive remaining time among history rows and, when one
         * exists, starts one countdown of that length. For example, rows with 30000 ms and 12000
         * ms give a 30000 ms timer; when no row has time left, no timer starts.
         */
        public void startTimer(){
            // An empty list skips the scan, and no timer is created.
            if (items.size()>0){
                long maxMillis = 0;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getmItemType() == ITEM_TYPE_HISTORYRECORD){
                        if (((GoodsDetailItemHistroyRcord)items.get(i)).getmLuckyData().getMillisecond()>maxMillis){
                            maxMillis = ((GoodsDetailItemHistroyRcord)items.get(i)).getmLuckyData().getMillisecond();
                        }
                    }
                }
                totalMillis = maxMillis;
                if (maxMillis>0){
                    // The countdown runs for the longest row time with 10 as its interval
                    // argument, the same value the header countdown uses. The callbacks below
                    // update every history row from this one timer.
                    countDownTimer = new CountDownTimer(maxMillis, 10, new CountDownTimer.ITimerCounterListener() {
                        @Override
                        public void onFinish() {
                            // When stopTimer has already nulled the timer, a late onFinish does
                            // nothing.
                            if (countDownTimer!=null) {
                                for (int k = 0; k < historyViewHolders.size(); k++) {
                                    // Each registered holder whose row still has time left is
                                    // forced to 00:00:00 with its stored time set to zero. Rows of
                                    // a period other than periodId switch to the result layout and
                                    // load the winner avatar; current-period rows keep the timer
                                    // layout.
                                    int position = historyViewHolders.get(k).getAdapterPosition();
                                    if (position >= 0 && ((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getMillisecond() > 0) {
                                        historyViewHolders.get(k).mTime.setText(String.valueOf("00:00:00"));
                                        ((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().setMillisecond(0);
                                        if (((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getPeriod_id() != periodId) {
                                            historyViewHolders.get(k).mCreateTime.setVisibility(View.VISIBLE);
                                            historyViewHolders.get(k).mMessageLayout.setVisibility(View.VISIBLE);
                                            historyViewHolders.get(k).mJoinTagLayout.setVisibility(View.INVISIBLE);
                                            historyViewHolders.get(k).mUnJoinTagText.setVisibility(View.GONE);
                                            historyViewHolders.get(k).mTimerLayout.setVisibility(View.INVISIBLE);
                                            historyViewHolders.get(k).mUserRoyal.setVisibility(View.VISIBLE);
                                            Glide.with(context).load(((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getHeadimgurl()).transform(new BitmapTransformation[]{new CenterCrop(context)
                                                    , new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))}).crossFade().placeholder(R.mipmap.personal_head_user).into(historyViewHolders.get(k).mUserHead);
                                        }
                                    }
                                }

                                // Every history item is then zeroed, including rows not on screen,
                                // so that a later bind takes the result-layout branch of
                                // bindRecord.
                                for (int k = 0; k < items.size(); k++) {
                                    if (items.get(k).getmItemType() == ITEM_TYPE_HISTORYRECORD) {
                                        ((GoodsDetailItemHistroyRcord) items.get(k)).getmLuckyData().setMillisecond(0);
                                    }
                                }

                                // Cancels the finished timer and drops it, so a later stopTimer
                                // has nothing to cancel.
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }

                        @Override
                        public void onTick(long millis) {

                            //距上次回调流逝的时间，从每条历史记录的剩余时间中扣除
                            long diff = totalMillis - millis;

                            // Deducts the elapsed time from each history row and clamps it at
                            // zero. For example, with totalMillis 30000 and a tick at 29990 the
                            // diff is 10: a row at 12000 becomes 11990, and a row at 5 becomes 0.
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getmItemType() == ITEM_TYPE_HISTORYRECORD) {
                                    long value = ((GoodsDetailItemHistroyRcord) items.get(i)).getmLuckyData().getMillisecond() - diff;
                                    if (value > 0) {
                                        ((GoodsDetailItemHistroyRcord) items.get(i)).getmLuckyData().setMillisecond(value);
                                    } else {
                                        ((GoodsDetailItemHistroyRcord) items.get(i)).getmLuckyData().setMillisecond(0);
                                    }
                                }
                            }

                            // Redraws only holders that are bound to a row and flagged as
                            // countdown rows; rows whose flag was cleared earlier are skipped, so
                            // they are not reset on every tick.
                            for (int k = 0; k < historyViewHolders.size(); k++) {
                                int position = historyViewHolders.get(k).getAdapterPosition();
                                if (position >= 0 && ((GoodsDetailItemHistroyRcord) items.get(position)).isCanCountDown()) {
                                    long millisec = ((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getMillisecond();
                                    if (millisec > 0) {
                                        historyViewHolders.get(k).mCreateTime.setVisibility(View.INVISIBLE);
                                        historyViewHolders.get(k).mMessageLayout.setVisibility(View.INVISIBLE);
                                        historyViewHolders.get(k).mTimerLayout.setVisibility(View.VISIBLE);
                                        historyViewHolders.get(k).mUserRoyal.setVisibility(View.INVISIBLE);

                                        //当前期与详情页倒计时保持一致
                                        if (((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getPeriod_id() == periodId) {
                                            millisec = currentMillisecond;
                                        }

                                        // toMinSecDigits turns the remaining time into six digits,
                                        // which the format prints as three two-digit groups
                                        // separated by colons.
                                        int time[] = CalculateUtils.toMinSecDigits(millisec);
                                        historyViewHolders.get(k).mTime.setText(String.format(Locale.CHINA, "%d%d:%d%d:%d%d", time[0], time[1],
                                                time[2], time[3], time[4], time[5]));
                                    } else {
                                        // The row reached zero during this tick, so it shows zeros
                                        // and its stored time is pinned at 0.
                                        historyViewHolders.get(k).mTime.setText(String.valueOf("00:00:00"));
                                        ((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().setMillisecond(0);
                                        // A row of another period switches to the result layout
                                        // and clears its countdown flag, so later ticks skip it. A
                                        // current-period row is left as it is, as the branch below
                                        // explains.
                                        if (((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getPeriod_id()!=periodId) {
                                            historyViewHolders.get(k).mCreateTime.setVisibility(View.VISIBLE);
                                            historyViewHolders.get(k).mMessageLayout.setVisibility(View.VISIBLE);
                                            historyViewHolders.get(k).mJoinTagLayout.setVisibility(View.INVISIBLE);
                                            historyViewHolders.get(k).mTimerLayout.setVisibility(View.INVISIBLE);
                                            historyViewHolders.get(k).mUserRoyal.setVisibility(View.VISIBLE);
                                            historyViewHolders.get(k).mUnJoinTagText.setVisibility(View.GONE);
                                            ((GoodsDetailItemHistroyRcord) items.get(position)).setCanCountDown(false);
                                            Glide.with(context).load(((GoodsDetailItemHistroyRcord) items.get(position)).getmLuckyData().getHeadimgurl()).transform(new BitmapTransformation[]{new CenterCrop(context)
                                                    , new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))}).crossFade().placeholder(R.mipmap.personal_head_user).into(historyViewHolders.get(k).mUserHead);
                                        }else{
                                            // For the current period, the row stays in the timer
                                            // layout and shows 00:00:00. The loop moves on to the
                                            // remaining holders.
                                            continue;
                                        }
                                    }
                                }
                            }
                            // This must run at the end of every completed tick so that the next
                            // diff covers only one interval.
                            totalMillis = millis;

                        }
                    });
                    // The timer is started only after the field has been assigned, so onFinish and
                    // stopTimer can reach it.
                    countDownTimer.start();
                }
            }
        }

        /**
         * Cancels and forgets the history timer; with no timer running it does nothing.
         */
        public void stopTimer(){
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    /**
     * Called from the header countdown's onFinish after that countdown has cancelled itself.
     */
    public interface OnCountDownTimeFinishListener {
        void onFinish();
    }

    /**
     * Receives the tab position reported by GoodsDetailMenuView's selection callback.
     */
    public interface OnSeletedPageListener {
        void onPageSelected(int position);
    }

    /**
     * Fired from the header join layout only when the user holds more than 16 numbers, which is
     * the same cap that shows the check-more label.
     */
    public interface OnClickCheckMoreListener {
        void onCheckMore();
    }

    /**
     * Receives the user id from the header item's lucky_info when the winner area is tapped.
     */
    public interface OnClickLuckyLayoutListener {
        void onLuckyLayoutClick(int userId);
    }

    /**
     * Receives the header's lottery_href when the countdown/lucky number area is tapped; empty
     * values are not sent.
     */
    public interface OnClickLuckTraceListener {
        void onTraceClick(String urlString);
    }

    /**
     * Shared by the graphic detail link and the winner detail link; which one fires depends on
     * which field the owner set.
     */
    public interface OnClickUrlDetailListener {
        void onUrlClick(String url);
    }

    //详情数据
    class GoodsDetailDataViewHolder extends RecyclerView.ViewHolder {

        /**
         * The banner's height is set in the constructor to 240 dp plus the status bar height.
         */
        @BindView(R.id.goodsdetail_banner)
        ConvenientBanner<String> mBanner;
        @BindView(R.id.goodsdetail_state_tag)
        TextView mStateTag;
        @BindView(R.id.goodsdetail_title)
        TextView mGoodsTitle;
        @BindView(R.id.goodsdetail_progress2)
        ColorProgressView mProgressBar;
        @BindView(R.id.goodsdetail_segmentview)
        TextView mSegmentView;
        @BindView(R.id.goodsdetail_allamounts)
        TextView mGoodsAllAmount;
        @BindView(R.id.goodsdetail_surplus)
        TextView mGoodsSurplus;
        @BindView(R.id.goodsdetail_cac_title)
        TextView mCacTitle;
        @BindView(R.id.goodsdetail_lucky_name)
        TextView mLuckyUserName;
        @BindView(R.id.goodsdetail_lucky_area)
        TextView mLuckyArea;
        @BindView(R.id.goodsdetail_lucky_jointimes)
        TextView mLuckyJoinTimes;
        @BindView(R.id.goodsdetail_lucky_createtime)
        TextView mLuckyCreateTime;
        @BindView(R.id.goodsdetail_jointimes)
        TextView mJoinTimes;
        @BindView(R.id.goodsdetail_join_textview)
        TextView mJoinNoList;
        @BindView(R.id.goodsdetail_join_checkmore)
        TextView mJoinChekMore;
        @BindView(R.id.goodsdetail_cac_content)
        TextView mCacContent;
        @BindView(R.id.goodsdetail_luckyuserhead)
        CircleImageView mLuckyUserImg;
        @BindView(R.id.goodsdetail_user_state_text)
        TextView mUserStateText;

        @BindView(R.id.goodsdetail_data_img)
        ImageView mDataImg;
        @BindView(R.id.goodsdetail_data_title1)
        TextView mDataTitl1;
        @BindView(R.id.goodsdetail_data_title2)
        TextView mDataTitl2;
        @BindView(R.id.goodsdetail_data_title3)
        TextView mDataTitl3;
        @BindView(R.id.goodsdetail_data_title4)
        TextView mDataTitl4;

        @BindView(R.id.goodsdetail_segement_1)
        TextView mSegment1;
        @BindView(R.id.goodsdetail_segement_2)
        TextView mSegment2;
        @BindView(R.id.goodsdetail_segement_3)
        TextView mSegment3;
        @BindView(R.id.goodsdetail_segement_4)
        TextView mSegment4;
        @BindView(R.id.goodsdetail_segement_5)
        TextView mSegment5;

        @BindView(R.id.goodsdetail_cac_detail)
        TextView mCacDetail;
        @BindView(R.id.goodsdetail_cac_layout)
        LinearLayout mGoodsCacLayout;
        @BindView(R.id.goodsdetail_flux_layout)
        LinearLayout mFluxLayout;
        @BindView(R.id.goodsdetail_join_layout)
        LinearLayout mJoinLayout;
        @BindView(R.id.goodsdetail_progresslayout)
        LinearLayout mProgressLayout;
        @BindView(R.id.goodsdetail_lucky_layout)
        RelativeLayout mLuckyLayout;
        @BindView(R.id.goodsdetail_user_state_layout)
        LinearLayout mUserStateLayout;
        @BindView(R.id.goodsdetail_rule_layout)
        LinearLayout mRuleLayout;

        /**
         * The item's root view, kept so getContentHeight can report the whole header's height.
         */
        private View rootView;

        public int getContentHeight(){
            return rootView.getHeight();
        }

        /**
         * Sends the graphic detail link to the owner. A negative layout position means the holder
         * is not attached to a row and the click is ignored; an empty link is not sent.
         */
        @OnClick(R.id.goodsdetail_flux_layout)
        void onClickGraphicDetail() {
            if (getLayoutPosition() >= 0) {
                if (tuwenDetailListener != null) {
                    String url = ((GoodsDetailItemData) items.get(getLayoutPosition())).getGoodsDetailDataRep().getContents_url();
                    if (!TextUtils.isEmpty(url)) {
                        tuwenDetailListener.onUrlClick(url);
                    }
                }
            }
        }

        /**
         * Sends the lottery trace link when the countdown/lucky number area is tapped; it is
         * skipped when the holder has no position or the link is empty.
         */
        @OnClick(R.id.goodsdetail_cac_layout)
        void onClickShowLayout() {
            if (getLayoutPosition() >= 0) {
                if (luckTraceListener != null) {
                    String url = ((GoodsDetailItemData) items.get(getLayoutPosition())).getGoodsDetailDataRep().getLottery_href();
                    if (!TextUtils.isEmpty(url)) {
                        luckTraceListener.onTraceClick(url);
                    }
                }
            }
        }

        /**
         * Binds the views, then sizes and configures the banner once per holder. Click handlers
         * that read the current item look it up by layout position when clicked, so they keep
         * working after the holder is rebound to new data.
         */
        GoodsDetailDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;

            int height;
            // The banner height is 240 dp converted to pixels plus the status bar height, so the
            // banner can extend under the status bar.
            height = DimenUtils.dip2px(context, 240);
            height += DimenUtils.getStatusBarHeight(context);
            mBanner.getLayoutParams().height = height;

            ViewPager viewPager;
            viewPager = mBanner.getViewPager();
            viewPager.setPageTransformer(true, new DefaultTransformer());
            mBanner.setPageIndicator(new int[]{R.mipmap.banner_indicator_unfocus, R.mipmap.banner_indicator_focus});
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Looping is turned off here and again in bindBanner, so it stays off after setPages.
            mBanner.setCanLoop(false);

            // Reports the winner's user id from the bound header item; the position check ignores
            // clicks while the holder is detached.
            mLuckyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getLayoutPosition() >= 0) {

                        if (luckyLayoutListener != null) {
                            GoodsDetailItemData item = (GoodsDetailItemData) items.get(getLayoutPosition());
                            luckyLayoutListener.onLuckyLayoutClick(item.getGoodsDetailDataRep().getLucky_info().getUser_id());
                        }
                    }
                }
            });

            mJoinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This handler has no position check, unlike the others. It calls back only
                    // above 16 numbers, the same limit at which bindJoinInfo shows the check-more
                    // label.
                    int itemPos = getLayoutPosition();
                    GoodsDetailItemData item = (GoodsDetailItemData) items.get(itemPos);
                    if (item.getGoodsDetailDataRep().getPartake_no().size() > 16) {
                        if (checkMoreListener != null) {
                            checkMoreListener.onCheckMore();
                        }
                    }
                }
            });

            mRuleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the rules page in a titled web view directly instead of going through
                    // a listener; nothing opens when flow_act_url is empty.
                    String url = ((GoodsDetailItemData) items.get(getLayoutPosition())).getGoodsDetailDataRep().getFlow_act_url();

                    if (!TextUtils.isEmpty(url)) {
                        H5Utils.openWebViewWithTitle(context, url, "玩法介绍");
                    }
                }
            });

        }

        /**
         * Copies pic_url into a new list for the banner, whose pages are built by
         * GoodsDetailBannerHolderView. The item click listener is attached but has an empty body,
         * so tapping a page does nothing.
         */
        private void bindBanner(final GoodsDetailDataRep rep) {
            mBanner.setCanLoop(false);

            List<String> images = new ArrayList<>();
            images.addAll(rep.getPic_url());

            mBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new GoodsDetailBannerHolderView();
                }
            }, images).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        }

        /**
         * Colours the state badge: states 0, 1 and 4 use white text on red, 2 uses white on green,
         * and 3 uses grey text on a grey border. Any other state shows an error toast and keeps
         * the previous style, but state_txt and the title are still written.
         */
        private void bindStateTag(GoodsDetailDataRep rep) {

            if (rep.getState() == 0) {
                mStateTag.setTextColor(0xffffffff);
                mStateTag.setBackground(context.getResources().getDrawable(R.drawable.lineborder_goodsdetail_red));
            } else if (rep.getState() == 1) {
                mStateTag.setTextColor(0xffffffff);
                mStateTag.setBackground(context.getResources().getDrawable(R.drawable.lineborder_goodsdetail_red));
            } else if (rep.getState() == 2) {
                mStateTag.setTextColor(0xffffffff);
                mStateTag.setBackground(context.getResources().getDrawable(R.drawable.lineborder_goodsdetail_green));
            } else if (rep.getState() == 3) {
                mStateTag.setTextColor(0xff888888);
                mStateTag.setBackground(context.getResources().getDrawable(R.drawable.lineborder_goodsdetail_gray));
            } else if (rep.getState() == 4) {
                mStateTag.setTextColor(0xffffffff);
                mStateTag.setBackground(context.getResources().getDrawable(R.drawable.lineborder_goodsdetail_red));
            } else {
                ToastUtils.showToast(context, "商品状态错误");
            }

            mStateTag.setText(rep.getState_txt());
            mGoodsTitle.setText(String.valueOf(rep.getGoods_name()));

        }

        /**
         * Labels the five trend segments with the first five lottery_trend values. A list with
         * fewer than five entries labels all five as zero, and a null list leaves the previous
         * labels untouched.
         */
        private void bindSegments(GoodsDetailDataRep rep) {

            if (rep.getLottery_trend() != null) {
                if (rep.getLottery_trend().size() >= 5) {
                    mSegment1.setText(String.valueOf(rep.getLottery_trend().get(0)) + "期");
                    mSegment2.setText(String.valueOf(rep.getLottery_trend().get(1)) + "期");
                    mSegment3.setText(String.valueOf(rep.getLottery_trend().get(2)) + "期");
                    mSegment4.setText(String.valueOf(rep.getLottery_trend().get(3)) + "期");
                    mSegment5.setText(String.valueOf(rep.getLottery_trend().get(4)) + "期");
                } else {
                    mSegment1.setText("0期");
                    mSegment2.setText("0期");
                    mSegment3.setText("0期");
                    mSegment4.setText("0期");
                    mSegment5.setText("0期");
                }
            }

        }

        /**
         * Progress is shown only in states 0 and 4; every other state hides the block and returns
         * before any bar, colour or count is touched.
         */
        private void bindProgress(GoodsDetailDataRep rep) {

            if (rep.getState() == 0 || rep.getState() == 4) {
                mProgressLayout.setVisibility(View.VISIBLE);
            } else {
                mProgressLayout.setVisibility(View.GONE);
                return;
            }

            // The bar always receives five slots. The section_num entries are copied in order, and
            // slots with no entry stay 0.
            final int[] precents = new int[5];
            for (int i = 0; i < rep.getSection_num().size(); i++) {
                precents[i] = rep.getSection_num().get(i);
            }

            mProgressBar.setPrecents(precents);

            // process_rate arrives as text, is parsed as a double and truncated: "3.7" gives 3 and
            // is drawn as 5, "0.4" gives 0 and is drawn as 0, and "57.9" gives 57. So any nonzero
            // rate under 6 still shows at least 5.
            int value = (int) Double.parseDouble(rep.getProcess_rate());
            if (value <= 5 && value > 0) {
                mProgressBar.setProgress(5);
            } else {
                mProgressBar.setProgress(value);
            }

            // section_now values 0 to 4 each pick a coloured dot placed to the right of the
            // segment label; other values keep the previous dot. setBounds is required because
            // setCompoundDrawables draws with the drawable's own bounds.
            if (rep.getSection_now() == 0) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.oval_orange);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSegmentView.setCompoundDrawables(null, null, drawable, null);
            } else if (rep.getSection_now() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.oval_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSegmentView.setCompoundDrawables(null, null, drawable, null);
            } else if (rep.getSection_now() == 2) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.oval_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSegmentView.setCompoundDrawables(null, null, drawable, null);
            } else if (rep.getSection_now() == 3) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.oval_purple);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSegmentView.setCompoundDrawables(null, null, drawable, null);
            } else if (rep.getSection_now() == 4) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.oval_green);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mSegmentView.setCompoundDrawables(null, null, drawable, null);
            }
            mGoodsAllAmount.setText(String.valueOf(rep.getTotal_number()));
            mGoodsSurplus.setText(String.valueOf(rep.getSurplus()));
        }

        /**
         * State 1 shows either the reveal countdown or a waiting title, state 2 shows the lucky
         * number and the winner, and every other state hides both the countdown area and the
         * winner area.
         */
        private void bindCacState(final GoodsDetailDataRep rep) {

            if (rep.getState() == 0) {
                mGoodsCacLayout.setVisibility(View.GONE);
                mLuckyLayout.setVisibility(View.GONE);
            } else if (rep.getState() == 1) {
                mGoodsCacLayout.setVisibility(View.VISIBLE);
                mLuckyLayout.setVisibility(View.GONE);
                mCacContent.setTextColor(0xffffffff);
                mCacContent.setTextSize(16);
                mCacContent.setText(String.valueOf("00:00:00"));
                mCacDetail.setVisibility(View.INVISIBLE);
                if (rep.getMillisecond() > 0) {
                    mCacTitle.setText("揭晓倒计时");
                    mCacContent.setVisibility(View.VISIBLE);
                    // A timer is created only when none exists, so rebinding during a countdown
                    // leaves it running. currentMillisecond is seeded before the start so history
                    // rows of this period have a value before the first tick.
                    if (countDownTimer == null) {
                        currentMillisecond = rep.getMillisecond();
                        countDownTimer = new CountDownTimer(rep.getMillisecond(), 10, new CountDownTimer.ITimerCounterListener() {
                            @Override
                            public void onFinish() {
                                // Cancels itself, tells the owner the countdown ended, and clears
                                // the field so a later bind with a fresh time can start a new
                                // timer.
                                countDownTimer.cancel();
                                if (countDownFinishListener != null) {
                                    countDownFinishListener.onFinish();
                                }
                                countDownTimer = null;
                            }

                            @Override
                            public void onTick(long millis) {
                                // Each tick stores the remaining time in currentMillisecond for
                                // the history timer and redraws the header digits.
                                int time[] = CalculateUtils.toMinSecDigits(millis);
                                currentMillisecond = millis;
                                mCacContent.setText(String.format(Locale.CHINA, "%d%d:%d%d:%d%d", time[0],
                                        time[1], time[2], time[3], time[4], time[5]));
                            }
                        });

                        countDownTimer.start();
                    }
                } else {
                    // With no time left the title switches to a waiting message and the digits are
                    // hidden; no timer is started.
                    mCacTitle.setText(String.valueOf("等待揭晓中"));
                    mCacContent.setVisibility(View.INVISIBLE);
                }
            } else if (rep.getState() == 2) {
                mGoodsCacLayout.setVisibility(View.VISIBLE);
                mCacDetail.setVisibility(View.VISIBLE);
                mCacContent.setTextColor(0xffffffff);
                mCacContent.setVisibility(View.VISIBLE);
                mCacContent.setTextSize(14);
                mCacTitle.setText("幸运号码");
                mCacContent.setText(rep.getKaijang_num());
                // The click listener is replaced on every bind and captures this rep, so it sends
                // the winner detail link of the latest bound data.
                mCacDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (luckyDetailListener != null) {
                            luckyDetailListener.onUrlClick(rep.getLucky_info().getLucky_detail_url());
                        }
                    }
                });
                // The winner area is filled from lucky_info. This branch reads lucky_info without
                // a null check, so state 2 data must include it.
                mLuckyLayout.setVisibility(View.VISIBLE);
                Glide.with(context).load(rep.getLucky_info().getHeadimgurl()).into(mLuckyUserImg);
                mLuckyUserName.setText(rep.getLucky_info().getNickname());
                mLuckyArea.setText(rep.getLucky_info().getFrom_province() + "  " + rep.getLucky_info().getFrom_city());
                mLuckyJoinTimes.setText(String.valueOf(rep.getLucky_info().getBuy_num()));
                mLuckyCreateTime.setText(rep.getLucky_info().getKaijang_time());

            } else if (rep.getState() == 3) {
                mGoodsCacLayout.setVisibility(View.GONE);
                mLuckyLayout.setVisibility(View.GONE);
            } else if (rep.getState() == 4) {
                mGoodsCacLayout.setVisibility(View.GONE);
                mLuckyLayout.setVisibility(View.GONE);
            } else {
                mGoodsCacLayout.setVisibility(View.GONE);
                mLuckyLayout.setVisibility(View.GONE);
            }
        }

        /**
         * With no participations, a prompt replaces the number list. Otherwise up to 16 numbers
         * are joined with separators, with a line break after every fourth. For example, six
         * numbers a to f give "a、b、c、d、" on the first line and "e、f" on the second.
         */
        private void bindJoinInfo(GoodsDetailDataRep rep) {
            if (rep.getPartake_times() <= 0) {
                mUserStateLayout.setVisibility(View.VISIBLE);
                mUserStateText.setText("购流量，获专享码，快行动，否则理想段位的号码可能被人抢走噢！");
                mJoinLayout.setVisibility(View.GONE);
            } else {
                mUserStateLayout.setVisibility(View.GONE);
                mJoinLayout.setVisibility(View.VISIBLE);
                mJoinTimes.setText(String.valueOf(rep.getPartake_times()));
                StringBuilder sb = new StringBuilder();
                int showLength = rep.getPartake_no().size();

                //最多显示16个号码，每行4个
                if (showLength > 16) {
                    showLength = 16;
                    mJoinChekMore.setVisibility(View.VISIBLE);
                } else {
                    mJoinChekMore.setVisibility(View.GONE);
                }

                for (int i = 0; i < showLength; i++) {
                    sb.append(rep.getPartake_no().get(i));
                    if (i != rep.getPartake_no().size() - 1) {
                        sb.append("、");
                    }

                    if ((i + 1) % 4 == 0 && i != rep.getPartake_no().size() - 1) {
                        sb.append("\n");
                    }
                }

                // Any literal backslash-n pairs inside the numbers are turned into real line
                // breaks before display.
                mJoinNoList.setText(sb.toString().replace("\\n", "\n"));
            }
        }

        /**
         * flow_show toggles both the rules row and the graphic detail row. flow_txt fills as many
         * of the four labels as it has entries; a null list, or one with more than four entries,
         * hides all four labels.
         */
        private void bindFlowInfo(GoodsDetailDataRep rep) {

            if (rep.isFlow_show()){
                mRuleLayout.setVisibility(View.VISIBLE);
                mFluxLayout.setVisibility(View.VISIBLE);
            }else{
                mRuleLayout.setVisibility(View.GONE);
                mFluxLayout.setVisibility(View.GONE);
            }

            // The flow picture is loaded whether or not the flow rows are visible.
            Glide.with(context).load(rep.getFlow_pic_url()).into(mDataImg);
            if (rep.getFlow_txt() != null) {
                switch (rep.getFlow_txt().size()) {
                    case 0:
                        mDataTitl1.setVisibility(View.GONE);
                        mDataTitl2.setVisibility(View.GONE);
                        mDataTitl3.setVisibility(View.GONE);
                        mDataTitl4.setVisibility(View.GONE);
                        break;
                    case 1:
                        mDataTitl1.setVisibility(View.VISIBLE);
                        mDataTitl2.setVisibility(View.GONE);
                        mDataTitl3.setVisibility(View.GONE);
                        mDataTitl4.setVisibility(View.GONE);
                        mDataTitl1.setText(rep.getFlow_txt().get(0));
                        mDataTitl2.setText("");
                        mDataTitl3.setText("");
                        mDataTitl4.setText("");
                        break;
                    case 2:
                        mDataTitl1.setVisibility(View.VISIBLE);
                        mDataTitl2.setVisibility(View.VISIBLE);
                        mDataTitl3.setVisibility(View.GONE);
                        mDataTitl4.setVisibility(View.GONE);
                        mDataTitl1.setText(rep.getFlow_txt().get(0));
                        mDataTitl2.setText(rep.getFlow_txt().get(1));
                        mDataTitl3.setText("");
                        mDataTitl4.setText("");
                        break;
                    case 3:
                        mDataTitl1.setVisibility(View.VISIBLE);
                        mDataTitl2.setVisibility(View.VISIBLE);
                        mDataTitl3.setVisibility(View.VISIBLE);
                        mDataTitl4.setVisibility(View.GONE);
                        mDataTitl1.setText(rep.getFlow_txt().get(0));
                        mDataTitl2.setText(rep.getFlow_txt().get(1));
                        mDataTitl3.setText(rep.getFlow_txt().get(2));
                        mDataTitl4.setText("");
                        break;
                    case 4:
                        mDataTitl1.setVisibility(View.VISIBLE);
                        mDataTitl2.setVisibility(View.VISIBLE);
                        mDataTitl3.setVisibility(View.VISIBLE);
                        mDataTitl4.setVisibility(View.VISIBLE);
                        mDataTitl1.setText(rep.getFlow_txt().get(0));
                        mDataTitl2.setText(rep.getFlow_txt().get(1));
                        mDataTitl3.setText(rep.getFlow_txt().get(2));
                        mDataTitl4.setText(rep.getFlow_txt().get(3));
                        break;
                    default:
                        mDataTitl1.setVisibility(View.GONE);
                        mDataTitl2.setVisibility(View.GONE);
                        mDataTitl3.setVisibility(View.GONE);
                        mDataTitl4.setVisibility(View.GONE);
                        break;
                }
            } else {
                mDataTitl1.setVisibility(View.GONE);
                mDataTitl2.setVisibility(View.GONE);
                mDataTitl3.setVisibility(View.GONE);
                mDataTitl4.setVisibility(View.GONE);
            }
        }

        /**
         * periodId is written before the sub-binds so the history timer compares rows against this
         * header's period from then on. Every sub-bind reads the same response object.
         */
        public void bindData(GoodsDetailItemData item) {

            periodId = item.getGoodsDetailDataRep().getPeriod_id();

            bindBanner(item.getGoodsDetailDataRep());
            bindStateTag(item.getGoodsDetailDataRep());
            bindProgress(item.getGoodsDetailDataRep());
            bindCacState(item.getGoodsDetailDataRep());
            bindSegments(item.getGoodsDetailDataRep());
            bindJoinInfo(item.getGoodsDetailDataRep());
            bindFlowInfo(item.getGoodsDetailDataRep());

        }

    }

    //参与记录
    class GoodsDetailJoinRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_joinrecord_img)
        ImageView mUserHead;
        @BindView(R.id.list_item_joinrecord_nickname)
        TextView mUserNickname;
        @BindView(R.id.list_item_joinrecord_address)
        TextView mUserAddress;
        @BindView(R.id.list_item_joinrecord_createtime)
        TextView mCreateTime;
        @BindView(R.id.list_item_joinrecord_times)
        TextView mJoinTimes;

        /**
         * Opens the participant's personal page, built from a fixed address prefix plus herf_url;
         * a null herf_url does nothing. The context must be an Activity, because it is cast to one
         * to set the transition animation.
         */
        @OnClick(R.id.list_item_joinrecord_img)
        void onClickHeadImage() {
            String urlString = ((GoodsDetailItemJoinRecord) items.get(getLayoutPosition())).getmBuyData().getHerf_url();
            if (urlString != null) {
                Intent intent = new Intent(context, RankPersonalActivity.class);
                intent.putExtra("extra_url", "http://m.shop.example/?" + urlString);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }

        public GoodsDetailJoinRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Loads the participant's avatar as a circle with a grey ring, with a placeholder shown
         * while it loads, then fills the nickname, region, time and join count.
         */
        public void bindRecord(GoodsDetailItemJoinRecord item) {

            Glide.with(context).load(item.getmBuyData().getHeadimgurl()).transform(new BitmapTransformation[]{new CenterCrop(context)
                    , new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))}).crossFade().placeholder(R.mipmap.personal_head_user).into(mUserHead);
            mUserNickname.setText(item.getmBuyData().getNickname());
            mUserAddress.setText(item.getmBuyData().getFrom_province() + "  " + item.getmBuyData().getFrom_city());
            mCreateTime.setText(item.getmBuyData().getCreate_time());
            mJoinTimes.setText(String.valueOf(item.getmBuyData().getJoin_times()));
        }
    }

    //历史记录
    class GoodsDetailHistoryRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_goodsdetail_lucky_period)
        TextView mPeriodText;
        @BindView(R.id.list_item_goodsdetail_lucky_time)
        TextView mCreateTime;
        @BindView(R.id.list_item_goodsdetail_lucky_nickname)
        TextView mUserName;
        @BindView(R.id.list_item_goodsdetail_userhead)
        ImageView mUserHead;
        @BindView(R.id.list_item_goodsdetail_buycounts)
        TextView mBuyCounts;
        @BindView(R.id.list_item_goodsdetail_lucky_num)
        TextView mBuyNo;
        @BindView(R.id.list_item_goods_time)
        TextView mTime;
        @BindView(R.id.goodsdetail_message_layout)
        LinearLayout mMessageLayout;
        @BindView(R.id.list_item_goods_time_layout)
        LinearLayout mTimerLayout;
        @BindView(R.id.list_item_goodsdetail_userroyal)
        ImageView mUserRoyal;
        @BindView(R.id.list_item_goodsdetail_jointag_layout)
        FrameLayout mJoinTagLayout;
        @BindView(R.id.list_item_goodsdetail_unjointag_text)
        TextView mUnJoinTagText;
        @BindView(R.id.list_item_goodsdetail_myuserhead)
        CircleImageView mJoinTagUser;

        /**
         * The avatar opens the winner's personal page only after the row's countdown is over;
         * while time remains the avatar shows a placeholder and taps are ignored.
         */
        @OnClick(R.id.list_item_goodsdetail_userhead)
        void onClickHeadImage() {

            if (((GoodsDetailItemHistroyRcord) items.get(getLayoutPosition())).getmLuckyData().getMillisecond() <= 0) {
                String urlString = ((GoodsDetailItemHistroyRcord) items.get(getLayoutPosition())).getmLuckyData().getHerf_url();
                if (urlString != null) {
                    Intent intent = new Intent(context, RankPersonalActivity.class);
                    intent.putExtra("extra_url", "http://m.shop.example/?" + urlString);
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        }

        /**
         * Forwards the row's period id to the owner; periods of 0 or below are not reported.
         */
        @OnClick(R.id.goodsdetail_history_rootview)
        void onClickRootView() {
            int period = ((GoodsDetailItemHistroyRcord) items.get(getLayoutPosition())).getmLuckyData().getPeriod_id();
            if (period > 0) {
                if (historyListener != null) {
                    historyListener.onHistoryClick(period);
                }
            }
        }

        public GoodsDetailHistoryRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Registers this holder with the shared timer list once; contains() prevents duplicates on
         * rebind. After that it fills the static text and picks the countdown or the result layout
         * from the row's remaining time.
         */
        public void bindRecord(GoodsDetailHistoryRecordViewHolder holder, GoodsDetailItemHistroyRcord item) {
            if (historyViewHolders != null) {
                if (!historyViewHolders.contains(holder)) {
                    historyViewHolders.add(holder);
                }
            }
            mPeriodText.setText(String.valueOf("第" + item.getmLuckyData().getGoods_no() + "期"));
            mCreateTime.setText(String.valueOf("揭晓时间：" + item.getmLuckyData().getKaijang_time()));
            mUserName.setText(String.valueOf(item.getmLuckyData().getNickname()));
            mBuyCounts.setText(String.valueOf("参与人次：" + String.valueOf(item.getmLuckyData().getBuy_num())));
            mBuyNo.setText(String.valueOf("幸运号码：" + item.getmLuckyData().getKaijang_num()));
            // A row with time left hides the result text, shows the timer and a placeholder
            // avatar, and tags whether the current user joined, using the user's own avatar. A row
            // with no time left shows the result layout with the winner's avatar.
            if (item.getmLuckyData().getMillisecond() > 0) {
                mCreateTime.setVisibility(View.INVISIBLE);
                mMessageLayout.setVisibility(View.INVISIBLE);
                mTimerLayout.setVisibility(View.VISIBLE);
                mUserRoyal.setVisibility(View.INVISIBLE);

                Glide.with(context).load(R.mipmap.personal_head_user).transform(new BitmapTransformation[]{new CenterCrop(context)
                        , new GlideCircleTransform(context)}).crossFade().into(mUserHead);

                if (item.getmLuckyData().is_parttake()) {
                    mUnJoinTagText.setVisibility(View.GONE);
                    mJoinTagLayout.setVisibility(View.VISIBLE);
                    mJoinTagUser.setVisibility(View.VISIBLE);
                    Glide.with(context).load(UserInfoUtils.getHeadImage()).into(mJoinTagUser);
                } else {
                    mUnJoinTagText.setVisibility(View.VISIBLE);
                    mJoinTagLayout.setVisibility(View.INVISIBLE);
                    mJoinTagUser.setVisibility(View.INVISIBLE);
                }

                // Shows the row's own remaining time immediately; the shared timer takes over from
                // the next tick.
                int timer[] = CalculateUtils.toMinSecDigits(item.getmLuckyData().getMillisecond());
                mTime.setText(String.format(Locale.CHINA, "%d%d:%d%d:%d%d", timer[0], timer[1], timer[2], timer[3], timer[4], timer[5]));
            } else {
                mCreateTime.setVisibility(View.VISIBLE);
                mMessageLayout.setVisibility(View.VISIBLE);
                mUnJoinTagText.setVisibility(View.GONE);
                mJoinTagLayout.setVisibility(View.INVISIBLE);
                mTimerLayout.setVisibility(View.INVISIBLE);
                mUserRoyal.setVisibility(View.VISIBLE);

                Glide.with(context).load(item.getmLuckyData().getHeadimgurl()).transform(new BitmapTransformation[]{new CenterCrop(context)
                        , new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))}).crossFade().placeholder(R.mipmap.personal_head_user).into(mUserHead);
            }
        }
    }

    public interface OnClickHistoryListener {
        void onHistoryClick(int periodId);
    }

    //晒图
    class GoodsDetailShowRecordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.comment_head)
        ImageView mHeadImg;
        @BindView(R.id.comment_username)
        TextView mUserName;
        @BindView(R.id.comment_time)
        TextView mCommentTime;
        @BindView(R.id.comment_period)
        TextView mCommentPeriod;
        @BindView(R.id.comment_content)
        TextView mContent;
        @BindView(R.id.comment_image_recyclerview)
        RecyclerView mGoodsImgRecyclerview;

        /**
         * Grid adapter for the post's pictures, created once per holder and given new URLs on each
         * bind.
         */
        GridImgAdapter gridAdapter;

        /**
         * Opens the poster's personal page from herf_url with the same fixed prefix and Activity
         * transition as the other rows; a null value does nothing.
         */
        @OnClick(R.id.comment_head)
        void onClickHeadImage() {
            String urlString = ((GoodsDetailItemShowRecord) items.get(getLayoutPosition())).getmShowData().getHerf_url();
            if (urlString != null) {
                Intent intent = new Intent(context, RankPersonalActivity.class);
                intent.putExtra("extra_url", "http://m.shop.example/?" + urlString);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        }

        /**
         * Lays the pictures out in three columns. Each cell is (screen width minus 87 dp) divided
         * by 3; for example, if 87 dp is 261 px on a 1080 px screen, each cell is 273 px.
         */
        public GoodsDetailShowRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mGoodsImgRecyclerview.setLayoutManager(new GridLayoutManager(context, 3));
            gridAdapter = new GridImgAdapter(context, (DimenUtils.getScreenWidth(context) - DimenUtils.dip2px(context, 87))/3);
            mGoodsImgRecyclerview.setAdapter(gridAdapter);
        }

        public void bindRecord(GoodsDetailItemShowRecord item) {

            Glide.with(context).load(item.getmShowData().getHeadimgurl()).transform(new BitmapTransformation[]{new CenterCrop(context)
                    , new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))}).crossFade().placeholder(R.mipmap.personal_head_user).into(mHeadImg);
            mUserName.setText(item.getmShowData().getNickname());
            mCommentTime.setText(item.getmShowData().getCreate_time());
            mCommentPeriod.setText("第" + item.getmShowData().getGoods_no() + "期");

            // An empty share text hides the content with INVISIBLE, so the row keeps its space.
            if (!TextUtils.isEmpty(item.getmShowData().getShare_content())) {
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(item.getmShowData().getShare_content());
            } else {
                mContent.setVisibility(View.INVISIBLE);
            }

            mGoodsImgRecyclerview.getAdapter().notifyDataSetChanged();
            // A null picture list hides the grid; otherwise the grid's items are replaced with
            // this post's URLs.
            if (item.getmShowData().getShare_picture() != null) {
                mGoodsImgRecyclerview.setVisibility(View.VISIBLE);
                gridAdapter.replaceItems(item.getmShowData().getShare_picture());
            } else {
                mGoodsImgRecyclerview.setVisibility(View.GONE);
            }

        }

        /**
         * Raw-typed adapter whose items are picture URL strings. Its own context field shadows the
         * outer adapter's, but both receive the same Context.
         */
        private class GridImgAdapter extends BaseRecyclerAdapter {

            private Context context;
            private int itemSize;

            public GridImgAdapter(Context context, int itemSize) {
                this.context = context;
                this.itemSize = itemSize;
            }

            /**
             * Loads a URL fit inside the cell, with a default square image shown while it loads.
             */
            protected void loadImage(GridImgViewHoler holer, String url) {
                Glide.with(context).load(url)
                        .fitCenter()
                        .placeholder(R.mipmap.common_default_img_1_1).into(holer.imageView);
            }

            @Override
            protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
                loadImage((GridImgViewHoler) holder, (String) item);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent,viewType);
            }

            class GridImgViewHoler extends RecyclerView.ViewHolder {
                ImageView imageView;

                /**
                 * Makes each cell a square of itemSize pixels with 6 dp margins on the left and
                 * bottom, applied to the card inside the item.
                 */
                public GridImgViewHoler(View itemView) {
                    super(itemView);
                    imageView = (ImageView)itemView.findViewById(R.id.list_item_grid_imgview);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize, itemSize);
                    int margin = DimenUtils.dip2px(context, 6);
                    params.setMargins(margin, 0, 0, margin);
                    itemView.findViewById(R.id.list_item_grid_cardview).setLayoutParams(params);

                    itemView.findViewById(R.id.list_item_grid_cardview).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens the picture viewer at the tapped index with the whole URL
                            // list. The cast to ArrayList<String> requires the adapter's items
                            // list to be an ArrayList at runtime.
                            if (getLayoutPosition() >= 0) {
                                Intent intent = new Intent(context, PictureViewActivity.class);
                                intent.putExtra("images_current_index", getLayoutPosition());
                                intent.putStringArrayListExtra("images_extra_list", (ArrayList<String>) items);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_in, R.anim.fade_out);
                            }

                        }
                    });
                }
            }

            /**
             * Inflates the grid cell layout; the view type is ignored because the grid has only
             * one kind of cell.
             */
            public GridImgViewHoler createHolder(ViewGroup parent, int ViewType) {
                return new GridImgViewHoler(inflateView(parent, R.layout.list_item_grid_img));
            }

        }
    }

    class GoodsDetailMenuViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goodsdetail_menuview)
        GoodsDetailMenuView mMenuView;

        /**
         * The menu view's selection callback is wired once per holder and forwards each selected
         * position to the owner, when one is set.
         */
        public GoodsDetailMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mMenuView.setGoodsDetailMenuCallBack(new GoodsDetailMenuView.GoodsDetailMenuCallBack() {
                @Override
                public void onSelected(int position) {
                    if (seletedPageListener != null) {
                        seletedPageListener.onPageSelected(position);
                    }
                }
            });
        }

        /**
         * Shows the page stored in the menu item, which setMenuPage updates before rebinding this
         * row.
         */
        public void bindMenu(GoodsDetailItemMenu item) {
            mMenuView.changeSelectedPage(item.getPage());
        }
    }

    class GoodsDetailNoDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.common_nodata_text)
        TextView mNodataText;

        public GoodsDetailNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows the empty-state text carried by the item.
         */
        public void bindNoData(GoodsDetailItemNoData item) {
            mNodataText.setText(item.getText());
        }
    }

}
