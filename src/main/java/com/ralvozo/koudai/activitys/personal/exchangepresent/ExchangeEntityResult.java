/*
 * Shows the outcome of one goods exchange. initViews binds the views and hides the content, and
 * loadData calls loadExchangeResult. That method reads the period id from the launching intent,
 * requests the exchange detail and fills either a gift panel or a shipping-address panel from the
 * parsed reply. The loading, no-data and content layouts share the screen. Any reply reveals the
 * content and hides the loader, and errors bring up the no-data layout over it. The retry button
 * calls the same method again, so a reload overwrites the text set before.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.exchangegoodsdetail.ExchangeGoodsRep;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

public class ExchangeEntityResult extends BaseTitleBarActivity {

    /**
     * Every field below is null until ButterKnife.bind runs in initViews, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.address_content) LinearLayout mContentView;
    @BindView(R.id.common_loadingview) LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview) LinearLayout mNoDataView;
    @BindView(R.id.address_add_name) TextView mUserName;
    @BindView(R.id.address_add_phone) TextView mUserPhone;
    @BindView(R.id.address_add_choose) TextView mArea;
    @BindView(R.id.address_add_address) TextView mAddress;
    @BindView(R.id.address_exchange_state) TextView mExchangeState;
    @BindView(R.id.address_delievery) TextView mDeliveryNum;
    @BindView(R.id.address_remark_detail) TextView mRemarkDetail;
    @BindView(R.id.address_delievery_layout) LinearLayout mDelieveryLayout;
    @BindView(R.id.address_remark_layout) LinearLayout mRemarkLayout;

    @BindView(R.id.list_item_exchange_msg_img) ImageView mGoodsImg;

    @BindView(R.id.list_item_exchange_msg_goodsname) TextView mGoodsName;
    @BindView(R.id.list_item_exchange_msg_period) TextView mGoodsPeriod;

    @BindView(R.id.exchange_present_rec_id) TextView mPresentId;
    @BindView(R.id.exchange_present_time) TextView mPresentTime;
    @BindView(R.id.exchange_copy_card) TextView mCopyCard;
    @BindView(R.id.exchange_present_layout) LinearLayout mPresentLayout;
    @BindView(R.id.exchange_address_layout) LinearLayout mAddressLayout;

    @BindView(R.id.exchange_present_rec_text) TextView mRecText;

    @Override
    protected String getTitleText() {
        return "兑换商品";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_entity_result;
    }

    @Override
    public void loadData() {
        loadExchangeResult();
    }

    @Override
    public void initViews() {
        // Must come before any bound field is used, including the no-data button lookup just
        // below.
        ButterKnife.bind(this);

        // INVISIBLE rather than GONE keeps the content's layout space while the first request
        // runs; the reply handler sets it back to VISIBLE.
        mContentView.setVisibility(View.INVISIBLE);
        // The no-data button repeats the same request, so a non-zero code or a parse failure can
        // be retried without leaving the screen.
        mNoDataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExchangeResult();
            }
        });
    }

    private void loadExchangeResult() {
        // Without a network the screen closes at once and only a toast remains, so no loading
        // state is left showing.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            onBackPressed();
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
            // A missing extra yields id 0, which is still sent; the reply is then handled like any
            // other.
            final int id = getIntent().getIntExtra("extra_period_id", 0);

            HttpInterface.getExchangeDetail(activity, id, new IHttpCallBack() {
                @Override
                public void onResult(int code, String response) {
                    // Runs for every reply whatever its code, so the loader is hidden even when
                    // the no-data layout is shown next.
                    mContentView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.GONE);
                    try {
                        // Any exception from parsing or from reading a missing part of the reply
                        // below ends in the catch block, which shows a fixed error text.
                        ExchangeGoodsRep rep = new GsonBuilder().serializeNulls().create().fromJson(response, ExchangeGoodsRep.class);
                        // Only code 0 fills the views; any other code shows the server's own
                        // message in the no-data layout.
                        if (rep.getCode() == 0) {
                            mNoDataView.setVisibility(View.GONE);
                            mExchangeState.setText(rep.getData().getStatus_txt());
                            Glide.with(activity).load(rep.getData().getPic_url()).crossFade().placeholder(R.mipmap.common_default_img_1).into(mGoodsImg);
                            mGoodsName.setText(rep.getData().getGoods_name());
                            mGoodsPeriod.setText(String.valueOf("期号：" + rep.getData().getGoods_no()));
                            // Statuses 0, 1 and 2 each get their own icon left of the status text;
                            // any other value sets no icon, so one from an earlier load stays.
                            if (rep.getData().getStatus() == 0) {
                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_ing);
                                // setCompoundDrawables draws nothing without explicit bounds;
                                // using the minimum width and height draws the icon at its natural
                                // size.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mExchangeState.setCompoundDrawables(drawable, null, null, null);
                            } else if (rep.getData().getStatus() == 1) {
                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_success);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mExchangeState.setCompoundDrawables(drawable, null, null, null);
                            } else if (rep.getData().getStatus() == 2) {
                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_failure);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mExchangeState.setCompoundDrawables(drawable, null, null, null);
                            }

                            // rec_id 大于0时显示赠送信息，否则显示收货地址
                            if (rep.getData().getRec_id() > 0) {
                                mPresentLayout.setVisibility(View.VISIBLE);
                                mAddressLayout.setVisibility(View.GONE);
                                mPresentId.setText(String.valueOf(rep.getData().getRec_id()));
                                mPresentTime.setText(String.valueOf(rep.getData().getCreate_time()));
                                // is_rec_id picks only the caption: 1 shows the transfer-ID label
                                // and any other value the issue-ID label, while the number shown
                                // is rec_id in both cases.
                                if (rep.getData().getIs_rec_id() == 1) {
                                    mRecText.setText("转让ID");
                                } else {
                                    mRecText.setText("发放ID");
                                }
                            } else {
                                mPresentLayout.setVisibility(View.GONE);
                                mAddressLayout.setVisibility(View.VISIBLE);

                                mUserName.setText(rep.getData().getNickname());
                                mUserPhone.setText(rep.getData().getMobile());
                                mArea.setText(rep.getData().getAddress());
                                mAddress.setText(rep.getData().getAddr_detail());

                                // Delivery and remark rows appear only for status 1; for example
                                // status 0 hides both even if an express number came back.
                                if (rep.getData().getStatus() == 1) {
                                    mDelieveryLayout.setVisibility(View.VISIBLE);
                                    mRemarkLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mDelieveryLayout.setVisibility(View.GONE);
                                    mRemarkLayout.setVisibility(View.GONE);
                                }

                                if (TextUtils.isEmpty(rep.getData().getExpress_no())) {
                                    // INVISIBLE keeps the button's space, so the row does not
                                    // shift when no express number exists.
                                    mCopyCard.setVisibility(View.INVISIBLE);
                                }
                                mDeliveryNum.setText(rep.getData().getExpress_no());
                                // The remark row shows the express company name, not a free-text
                                // remark.
                                mRemarkDetail.setText(rep.getData().getExpress_name());
                            }
                        } else {
                            mNoDataView.setVisibility(View.VISIBLE);
                            // The text view is looked up inside the included no-data layout, since
                            // it has no bound field of its own.
                            TextView textView = (TextView) mNoDataView.findViewById(R.id.common_nodata_text);
                            textView.setText(rep.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mNoDataView.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) mNoDataView.findViewById(R.id.common_nodata_text);
                        textView.setText(getString(R.string.error_json));
                    }
                }
            });
        }
    }

    // 复制单号
    @OnClick(R.id.exchange_copy_card) void onCopyDelveryNum() {
        // Copies only when a delivery number is shown, so an empty clipboard write never happens.
        if (!TextUtils.isEmpty(mDeliveryNum.getText().toString())) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(mDeliveryNum.getText().toString());
            ToastUtils.showShortToast(activity, "快递单号已复制到剪切板~");
        }
    }

    @OnClick(R.id.exchange_service) void onContactUs() {
        // Hands this activity to CommonUtils; what the contact action opens is decided there.
        CommonUtils.contactCustomerService(activity);
    }
}
