/*
 * Lets the user pick a red packet for a payment and returns the choice to the caller. loadData
 * sets up the list with an adapter given the preselected record id. It then asks
 * HttpInterface.checkCouponValid, using the price and period extras, which packets apply, and
 * fills the adapter or shows the no-data view. Each selection writes record_id, cupon_price and
 * ischoose into a RESULT_OK result, but only a record id other than -1 closes the screen. loadData
 * relies on initViews having bound the views.
 */
package com.ralvozo.koudai.activitys.home.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.ChooseRedPacketAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.redpacketpay.RedPacketPayRep;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.SpaceItemDecoration;

public class ChooseRedPacketActivity extends BaseTitleBarActivity {

    /**
     * The three view fields are filled by ButterKnife.bind in initViews through the generated
     * binding, and are null before that.
     */
    @BindView(R.id.chooseredpackage_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_red_packet;
    }

    @Override
    public void loadData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.REDPACKAGE_VERTICAL, 0));
        // The adapter receives the record id chosen earlier, or -1 when the caller passed none.
        final ChooseRedPacketAdapter adapter = new ChooseRedPacketAdapter(activity, getIntent().getIntExtra("extra_record_id", -1));
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new ChooseRedPacketAdapter.onChooseRedPacketListener() {
            @Override
            public void onRedPacketSelected(int recordId, String couponPrice, boolean hasChoose) {
                // The result is replaced on every selection. With recordId -1 the screen stays
                // open, and a later back press delivers the last result set here.
                Intent intent = new Intent();
                intent.putExtra("record_id", recordId);
                intent.putExtra("cupon_price", couponPrice);
                intent.putExtra("ischoose", hasChoose);
                setResult(Activity.RESULT_OK, intent);
                if (recordId != -1) {
                    onBackPressed();
                }
            }
        });
        //执行检查红包有效性操作
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The network check comes after the adapter and listener are set, and the return stops
            // the request from being sent after onBackPressed.
            ToastUtils.showShortToast(activity, getString(R.string.net_no_network));
            onBackPressed();
            return;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        HttpInterface.checkCouponValid(activity, getIntent().getStringExtra("extra_price"),
                getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
            @Override
            public void onResult(int status, String result) {
                mLoadingView.setVisibility(View.GONE);
                // Null data with status 0 shows a fixed empty text. A nonzero status shows the
                // server message in the view and in a toast. A parse failure, including a null
                // result, shows the error_json string. The retry button is hidden in all three
                // cases.
                try {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    RedPacketPayRep redPacketPayRep = gson.fromJson(result, RedPacketPayRep.class);
                    if (status == 0) {
                        if (redPacketPayRep.getData() != null) {
                            adapter.replaceItems(redPacketPayRep.getData());
                        } else {//暂无可用的奖券
                            mNoDataView.setVisibility(View.VISIBLE);
                            ((TextView)mNoDataView.findViewById(R.id.common_nodata_text)).setText("暂无可用红包");
                            mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                        }
                    } else {
                        mNoDataView.setVisibility(View.VISIBLE);
                        ((TextView)mNoDataView.findViewById(R.id.common_nodata_text)).setText(redPacketPayRep.getMessage());
                        mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                        ToastUtils.showShortToast(activity, redPacketPayRep.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mNoDataView.setVisibility(View.VISIBLE);
                    ((TextView)mNoDataView.findViewById(R.id.common_nodata_text)).setText(getString(R.string.error_json));
                    mNoDataView.findViewById(R.id.common_nodata_btn).setVisibility(View.GONE);
                    ToastUtils.showShortToast(activity, getString(R.string.error_json));
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Binding happens here, so any code that uses the annotated fields must run after
        // initViews.
        ButterKnife.bind(this);
    }

    @Override
    protected String getTitleText() {
        return "红包选择";
    }
}
