/*
 * Shows a list of lottery periods waiting for their draw, where each row shows either a countdown
 * or, once the time reaches zero, whether a winner exists and the winner's nickname. Each
 * replaceItems call (re)starts one shared timer that ticks every 10 ms, subtracts the time elapsed
 * since the last tick from every item's millisecond value, and redraws rows directly through the
 * holders collected during binding instead of notifying the adapter. Items and holders are shared
 * between the binding code and the timer callbacks, and the owner must call stopTimer to end the
 * countdown.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.goodsdetail.GoodsDetailActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.tolottery.ToLotteryDataRep;
import com.ralvozo.koudai.utils.CalculateUtils;
import com.ralvozo.koudai.utils.CountDownTimer;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 等待开奖adapter
 */

public class ToLotteryAdapter extends BaseRecyclerAdapter<ToLotteryDataRep, RecyclerView.ViewHolder> {
    /**
     * Used for image loading and for starting the detail screen, where it is also cast to
     * Activity, so it must be an Activity.
     */
    public Context context;
    //此list用于倒计时器
    private List<ToLotteryViewHolder> holders = new ArrayList<>();
    //倒计时器
    public CountDownTimerHelper timerHelper;

    public ToLotteryAdapter(Context context) {
        this.context = context;

    }

    /**
     * After this no row counts down until replaceItems is called again.
     */
    public void stopTimer() {
        if (timerHelper != null) {
            timerHelper.cancel();
            timerHelper = null;
        }
    }

    @Override
    public void replaceItems(List items) {
        // Items are replaced before the timer restarts, because start reads the new items'
        // millisecond values.
        super.replaceItems(items);
        if (timerHelper == null) {
            timerHelper = new CountDownTimerHelper();
            timerHelper.start();
        } else {
            // Cancelling first keeps two timers from both subtracting elapsed time from the same
            // items.
            timerHelper.cancel();
            timerHelper.start();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLotteryHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, ToLotteryDataRep objItem) {
        // The cast holds because onCreateViewHolder only ever creates ToLotteryViewHolder
        // instances.
        bindLottery((ToLotteryViewHolder) holder, (ToLotteryDataRep) objItem);
    }

    public ToLotteryViewHolder createLotteryHolder(ViewGroup parent, int viewType) {
        return new ToLotteryViewHolder(inflateView(parent, R.layout.list_item_tolottery));
    }

    protected void bindLottery(final ToLotteryViewHolder holder, ToLotteryDataRep item) {
        // RecyclerView rebinds the same holder for many positions, so the contains check keeps
        // holders free of duplicates.
        if (holders != null && !holders.contains(holder)) {
            holders.add(holder);
        }
        holder.goods_name.setText(item.getGoods_name());
        holder.goods_period.setText(String.valueOf("期号：" + item.getGoods_no()));
        // A positive value means the countdown is still running; zero or less shows the drawn
        // state.
        if (item.getMillisecond() > 0) {
            //还未开奖
            holder.goods_lucky_layout.setVisibility(View.GONE);
            holder.time_layout.setVisibility(View.VISIBLE);
            // The format reads six entries from the returned array and prints them as three
            // two-digit groups separated by colons.
            int[] timeDigits = CalculateUtils.toMinSecDigits(item.getMillisecond());
            holder.goods_time.setText(String.format(Locale.CHINA, "%d%d:%d%d:%d%d", timeDigits[0], timeDigits[1], timeDigits[2], timeDigits[3], timeDigits[4], timeDigits[5]));
        } else {
            //已开奖
            holder.goods_lucky_layout.setVisibility(View.VISIBLE);
            holder.time_layout.setVisibility(View.GONE);
            // The winner row shows only when kaijang_num is non-empty; INVISIBLE hides it but
            // keeps its space in the layout.
            if (!TextUtils.isEmpty(item.getKaijang_num())) {
                holder.goods_luckyman_layout.setVisibility(View.VISIBLE);
                holder.goods_luckyman.setText(item.getKj_nickname());
            } else {
                holder.goods_luckyman_layout.setVisibility(View.INVISIBLE);
                holder.goods_luckyman.setText("");
            }
        }
        //头像
        Glide.with(context).load(item.getHeadimgurl())
                .transform(new BitmapTransformation[]{
                        new CenterCrop(context),
                new GlideCircleTransform(context, 0.5f, context.getResources().getColor(R.color.lg_color_ccc))

                })
                .crossFade()
                .placeholder(R.mipmap.personal_head_user)
                .into(holder.user_head);
        Glide.with(context).load(item.getPic_url())
                .placeholder(R.mipmap.common_default_img_1)
                .centerCrop()
                .into(holder.goods_image);

    }


    /***************
     * 倒计时
     ***************/
    private class CountDownTimerHelper {
        /**
         * Remains null when no item had time left at start, and is cleared by cancel and at the
         * end of onFinish.
         */
        private CountDownTimer timer;
        /**
         * Holds the countdown value from the previous tick, so each tick subtracts only the time
         * that has passed since then.
         */
        private long remainingMillis = 0;

        /**
         * The timer runs for the largest remaining time among all items, so it lasts until the
         * last item reaches zero; for example, items at 5000, 12000 and 0 ms give a 12000 ms
         * timer, and an empty list or all-zero items start no timer.
         */
        public void start() {
            if (items.size() > 0) {
                long maxMillis = 0;
                for (int i = 0; i < items.size(); i++) {

                    if ((items.get(i).getMillisecond()) > maxMillis) {

                        maxMillis = items.get(i).getMillisecond();
                    }
                }

                // Used as the baseline for the first tick's elapsed-time calculation.
                remainingMillis = maxMillis;
                if (maxMillis > 0) {
                    timer = new CountDownTimer(maxMillis, 10, new CountDownTimer.ITimerCounterListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            Log.d("ToLottery", "---倒计时" + String.valueOf(millisUntilFinished));
                            //减短的时间 = 总时间-倒计时的时间
                            long time = remainingMillis - millisUntilFinished;

                            //遍历数据源
                            for (int i = 0; i < items.size(); i++) {
                                //移除多余时间
                                long new_time = (items.get(i).getMillisecond()) - time;

                                if (new_time > 0) {
                                    items.get(i).setMillisecond(new_time);

                                } else {
                                    items.get(i).setMillisecond(0);
                                }
                            }
                            // Rows are updated in place rather than through notify calls; a
                            // negative adapter position means the holder currently has no row in
                            // the data.
                            for (int i = 0; i < holders.size(); i++) {
                                int posVisible = holders.get(i).getAdapterPosition();
                                if (posVisible >= 0) {
                                    // Relies on the adapter position indexing items directly.
                                    long currentMillis = items.get(posVisible).getMillisecond();
                                    if (currentMillis > 0) {
                                        //未开奖(倒计时中)
                                        holders.get(i).goods_lucky_layout.setVisibility(View.GONE);
                                        holders.get(i).time_layout.setVisibility(View.VISIBLE);
                                        int[] timeDigits = CalculateUtils.toMinSecDigits(currentMillis);
                                        holders.get(i).goods_time.setText(String.format(Locale.CHINA, "%d%d:%d%d:%d%d", timeDigits[0], timeDigits[1], timeDigits[2], timeDigits[3], timeDigits[4], timeDigits[5]));
                                    } else {
                                        holders.get(i).goods_lucky_layout.setVisibility(View.VISIBLE);
                                        holders.get(i).time_layout.setVisibility(View.GONE);
                                        holders.get(i).goods_time.setText(String.valueOf("00:00:00"));
                                        items.get(posVisible).setMillisecond(0);
                                        if (TextUtils.isEmpty(items.get(posVisible).getKaijang_num())) {//本期未生成幸运云
                                            //未开奖
                                            holders.get(i).goods_luckyman_layout.setVisibility(View.INVISIBLE);
                                            holders.get(i).goods_luckyman.setText("");
                                        } else {
                                            //已开奖
                                            holders.get(i).goods_luckyman_layout.setVisibility(View.VISIBLE);
                                            holders.get(i).goods_luckyman.setText(items.get(posVisible).getKj_nickname());
                                        }

                                    }
                                }

                            }
                            // Saves the current value so the next tick subtracts only the newly
                            // elapsed time.
                            remainingMillis = millisUntilFinished;//用于记录最新倒计时总数值

                        }

                        @Override
                        public void onFinish() {
                            // Any row that still shows a positive time is forced into the drawn
                            // state; rows already at zero were redrawn by earlier ticks.
                            if (timer != null) {
                                for (int i = 0; i < holders.size(); i++) {
                                    int posVisible = holders.get(i).getAdapterPosition();
                                    if (posVisible >= 0) {
                                        if (items.get(posVisible).getMillisecond() > 0) {
                                            //未开奖(倒计时中)
                                            holders.get(i).goods_lucky_layout.setVisibility(View.VISIBLE);
                                            holders.get(i).time_layout.setVisibility(View.GONE);
                                            holders.get(i).goods_time.setText(String.valueOf("00:00:00"));
                                            items.get(posVisible).setMillisecond(0);
                                            if (TextUtils.isEmpty(items.get(posVisible).getKaijang_num())) {//本期未生成幸运云
                                                //未开奖
                                                holders.get(i).goods_luckyman_layout.setVisibility(View.INVISIBLE);
                                                holders.get(i).goods_luckyman.setText("");
                                            } else {
                                                //已开奖
                                                holders.get(i).goods_luckyman_layout.setVisibility(View.VISIBLE);
                                                holders.get(i).goods_luckyman.setText(items.get(posVisible).getKj_nickname());
                                            }
                                        }

                                    }

                                }
                                // Every item is zeroed, including items with no attached holder,
                                // so later binds show them in the drawn state.
                                for (int i = 0; i < items.size(); i++) {
                                    items.get(i).setMillisecond(0);
                                }

                                timer.cancel();
                                timer = null;
                            }

                        }
                    }).start();
                }
            }

        }


        /**
         * Does nothing when no timer is running.
         */
        public void cancel() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

        }
    }


    /**
     * 等待开奖
     */
    class ToLotteryViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled by ButterKnife.bind in the constructor, through the matching
         * _ViewBinding class.
         */
        @BindView(R.id.list_item_goosd_img)
        ImageView goods_image;
        @BindView(R.id.list_item_userhead)
        ImageView user_head;
        @BindView(R.id.list_item_goods_name)
        TextView goods_name;
        @BindView(R.id.list_item_goods_period)
        TextView goods_period;
        @BindView(R.id.list_item_goods_time)
        TextView goods_time;
        @BindView(R.id.list_item_goods_time_layout)
        LinearLayout time_layout;
        @BindView(R.id.list_item_goods_luckyman)
        TextView goods_luckyman;
        @BindView(R.id.list_item_goods_luckyman_layout)
        LinearLayout goods_luckyman_layout;
        @BindView(R.id.list_item_goods_lucky_layout)
        LinearLayout goods_lucky_layout;

        /**
         * ButterKnife.bind also registers the click on the row's root view that calls
         * go2GoodsDetail.
         */
        public ToLotteryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnClick(R.id.list_item_goosd_rootview)
        void go2GoodsDetail() {
            // Records an analytics event, then opens the detail screen for the period id of the
            // clicked row.
            TalkingDataHelper.getInstance().trackEvent(context, "商品专享-进入商品详情", "");
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            // The layout position indexes items directly, so this is correct only when the layout
            // matches the current data.
            intent.putExtra("extra_period_id", items.get(getLayoutPosition()).getPeriod_id());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

}
