/*
 * Hosts the redemption flow for one period. It requires the period ID extra, asks the server which
 * goods type and methods apply, and adds the matching apply fragment into fragment_container.
 * loadData binds the views and wires the no-data panel's retry button back to loadCheckData, while
 * initViews starts the first request; loadCheckData needs the views bound before it runs. Every
 * failure path (no network, a non-zero code, an unknown goods type or an unparsable body) shows
 * the no-data panel with a message instead of a fragment.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseFragmentActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.exchangevirtual.ExchangeVirtualCheck;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;

public class ExchangeVirtualActivity extends BaseFragmentActivity {
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;
    @BindView(R.id.main_topbar_title)
    TextView mPageTitle;

    /**
     * Routed through onBackPressed so the exit animation and keyboard hiding also apply to the top
     * bar button.
     */
    @OnClick(R.id.main_topbar_back)
    void onBack() {

        onBackPressed();
    }

    @Override
    public void getLayoutId() {
        setContentView(R.layout.activity_exchange_virtual);
    }

    @Override
    public void loadData() {
        ButterKnife.bind(this);

        mPageTitle.setText("兑换商品");

        mNoDataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCheckData();
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The reverse slide must be set right after super.onBackPressed() to apply to this closing
        // transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        PhoneUtils.hideSoftInput((Activity) activity);
    }

    @Override
    public void initViews() {
        // Without the extra every request would fall back to period 0, so the screen closes and
        // shows a toast instead.
        if (!getIntent().hasExtra("extra_period_id")) {
            onBackPressed();
            ToastUtils.showShortToast(activity, "传入参数有误！");
            return;
        }

        loadCheckData();
    }

    /**
     * Each show method builds its fragment from the two flags and the period extra. It uses add,
     * which stacks on any fragment already in the container rather than replacing it.
     */
    private void showPhonefareFragment(boolean hasKami, boolean hasCharge) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,
                ExchangePhonefareApplyFragment.newInstance(hasKami,
                        hasCharge,
                        getIntent().getIntExtra("extra_period_id", 0))
        );
        transaction.commit();
    }

    private void showQQFragment(boolean hasKami, boolean hasCharge) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,
                ExchangeQQApplyFragment.newInstance(hasKami,
                        hasCharge,
                        getIntent().getIntExtra("extra_period_id", 0))
        );
        transaction.commit();
    }

    private void showJDFragment(boolean hasKami, boolean hasCharge) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,
                ExchangeJDApplyFragment.newInstance(hasKami,
                        hasCharge,
                        getIntent().getIntExtra("extra_period_id", 0))
        );
        transaction.commit();
    }

    private void showAilyFragment(boolean hasKami, boolean hasCharge) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container,
                ExchangeAilyApplyFragment.newInstance(hasKami,
                        hasCharge,
                        getIntent().getIntExtra("extra_period_id", 0))
        );
        transaction.commit();
    }

    /**
     * Fetches the availability check and dispatches on goods_type, passing kami_type and
     * direct_charge as the fragment's hasKami and hasCharge. It is also the retry target of the
     * no-data button, which stays visible here, unlike in the fragment's error panel.
     */
    private void loadCheckData() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            mNoDataView.setVisibility(View.VISIBLE);
            ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(activity.getString(R.string.net_no_network));
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        HttpInterface.applyVirtual(activity, getIntent().getIntExtra("extra_period_id", 0), new IHttpCallBack() {
            @Override
            public void onResult(int code, String result) {

                mLoadingView.setVisibility(View.GONE);
                try {

                    GsonBuilder builder = new GsonBuilder();
                    builder.serializeNulls();
                    // Parsed before the code is checked so the server message is available on
                    // failure too; a missing data object on success throws inside the try and ends
                    // in the JSON-error branch.
                    ExchangeVirtualCheck virtualCheck = builder.create().fromJson(result, ExchangeVirtualCheck.class);

                    if (code == 0) {
                        mNoDataView.setVisibility(View.GONE);

                        // 兑换 话费
                        if (virtualCheck.getData().getGoods_type() == 2) {

                            showPhonefareFragment(virtualCheck.getData().isKami_type(), virtualCheck.getData().isDirect_charge());
                        }
                        // 兑换 QQ
                        else if (virtualCheck.getData().getGoods_type() == 3) {

                            showQQFragment(virtualCheck.getData().isKami_type(), virtualCheck.getData().isDirect_charge());
                        }
                        // 兑换 京东
                        else if (virtualCheck.getData().getGoods_type() == 4) {

                            showJDFragment(virtualCheck.getData().isKami_type(), virtualCheck.getData().isDirect_charge());
                        }
                        // 兑换 支付宝
                        else if (virtualCheck.getData().getGoods_type() == 5) {

                            showAilyFragment(virtualCheck.getData().isKami_type(), virtualCheck.getData().isDirect_charge());
                        } else {

                            // Goods types other than 2 to 5 get a message asking the user to
                            // update instead of a fragment.
                            mNoDataView.setVisibility(View.VISIBLE);
                            ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText("更新App后方可使用此功能哟！");
                        }

                    } else {

                        // On a non-zero code the server message appears both as a toast and in the
                        // panel, from which retry can reload.
                        ToastUtils.showShortToast(activity, virtualCheck.getMessage());

                        mNoDataView.setVisibility(View.VISIBLE);
                        ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(virtualCheck.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                    mNoDataView.setVisibility(View.VISIBLE);
                    ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(activity.getString(R.string.error_json));
                }
            }
        });
    }

}
