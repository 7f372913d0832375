/*
 * Shows the home page's operations menu as rows of icon plus title, one row per HomeIndexMenuIcon
 * in the inherited items list. Binding only sets the title and loads the picture. Each holder
 * installs one click listener that reads the item at its current position, records a tracking
 * event and then picks a destination by the item's numeric type. Several branches cast the
 * adapter's context to Activity, so the adapter must be built with an Activity context or those
 * branches throw ClassCastException.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.home.lastestannounce.LastestAnnounceActivity;
import com.ralvozo.koudai.activitys.loginregister.LoginActivity;
import com.ralvozo.koudai.activitys.personal.exchangedata.ExchangeDataActivity;
import com.ralvozo.koudai.activitys.personal.order.ShowOrderActivity;
import com.ralvozo.koudai.activitys.personal.pay.RechargeActivity;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.response.homeindex.HomeIndexMenuIcon;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.H5Utils;
import com.ralvozo.koudai.utils.UserInfoUtils;

public class AutoToolsAdapter extends BaseRecyclerAdapter<HomeIndexMenuIcon, AutoToolsAdapter.AutoToolsViewHolder> {

    /**
     * Serves both Glide loads and screen launches; the transition calls below cast it to Activity.
     */
    private Context mContext;

    public AutoToolsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AutoToolsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(AutoToolsViewHolder holder, HomeIndexMenuIcon item) {
        holder.mToolsName.setText(item.getTitle());
        // Glide ties the load to mContext's lifecycle; the default image shows until the picture
        // arrives, and crossFade blends the loaded image in.
        Glide.with(mContext).load(item.getPic()).crossFade().placeholder(R.mipmap.common_default_img_1).into(holder.mToolsImg);
    }

    /**
     * viewType is ignored here and in onCreateViewHolder, so every row inflates the same layout.
     */
    public AutoToolsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new AutoToolsViewHolder(inflateView(parent, R.layout.list_item_auto_tools));
    }

    class AutoToolsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_auto_tools_img)
        ImageView mToolsImg;
        @BindView(R.id.list_item_auto_tools_name)
        TextView mToolsName;
        @BindView(R.id.list_item_auto_tools_layout)
        LinearLayout mRootView;

        public AutoToolsViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener is set, since mRootView stays null until ButterKnife
            // fills the fields.
            ButterKnife.bind(this, itemView);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is negative while the holder has no layout position; the
                    // check keeps that value from indexing items.
                    if (getLayoutPosition() >= 0) {
                        HomeIndexMenuIcon menuIcon = items.get(getLayoutPosition());
                        // Every click is tracked before dispatch, unknown types included, with the
                        // item title appended to a fixed event label.
                        TalkingDataHelper.getInstance().trackEvent(mContext, "首页-点击运营模块-" + menuIcon.getTitle(), "");
                        // Type codes: 1 and 8 require login and open the login screen instead when
                        // signed out; 2 and 3 open screens directly; 4, 5 and 7 need a non-empty
                        // link and do nothing without one; 6 passes the link unchecked; 9 contacts
                        // support; any other value only leaves the tracking event.
                        switch (menuIcon.getType()) {
                            case 1:
                                if (!UserInfoUtils.isLoggedIn()) {
                                    // When signed out only the login screen opens; the recharge
                                    // screen is not queued, so the user must tap the icon again
                                    // after signing in.
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                } else {
                                    mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                }
                                break;
                            case 2:     //最新开奖页面
                                mContext.startActivity(new Intent(mContext, LastestAnnounceActivity.class));
                                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                            case 3:     //晒单分享
                                Intent intent = new Intent(mContext, ShowOrderActivity.class);
                                intent.putExtra("extra_share_type", 0);
                                mContext.startActivity(intent);
                                ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                break;
                            case 4:
                                if (!TextUtils.isEmpty(menuIcon.getLink())) {
                                    H5Utils.openWebViewWithTitle(mContext, menuIcon.getLink(), menuIcon.getTitle());
                                }
                                break;
                            case 5:     //弹出二维码
                                if (!TextUtils.isEmpty(menuIcon.getLink())) {
                                    // This path casts the context to Activity; with an empty link
                                    // nothing opens.
                                    CommonUtils.openQQQrCode((Activity) mContext, menuIcon.getLink());
                                }
                                break;
                            case 6:     //H5充值页面
                                // Unlike cases 4, 5 and 7, the link is passed without an emptiness
                                // check, together with the fixed "4" and the item's jq params.
                                H5Utils.openH5Pay(mContext, menuIcon.getLink(), "4", menuIcon.getJq_params());
                                break;
                            case 7:     //游戏中心
                                if (!TextUtils.isEmpty(menuIcon.getLink())) {
                                    H5Utils.openGameWebView(mContext, menuIcon.getLink(), menuIcon.getTitle());
                                }
                                break;
                            case 8:     //兑换页面
                                if (!UserInfoUtils.isLoggedIn()) {
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                } else {
                                    mContext.startActivity(new Intent(mContext, ExchangeDataActivity.class));
                                    ((Activity) mContext).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                                }
                                break;
                            case 9:     //联系客服
                                CommonUtils.contactCustomerService(mContext);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }
}
