/*
 * Shows the detail of one participation: the period, user and optional record ids come from the
 * launching intent, and either requestRecordDetail or requestDetail is chosen from them. Both
 * requests share httpCallBack, which parses the JSON reply with Gson and hands the data to
 * showDetailData. showDetailData builds the rows for JoinNumberAdapter: a top summary row, a
 * padding row, then purchase numbers four to a row. Past 16 numbers it shows only the first 16
 * plus a check-more row. Tapping that row makes the adapter call back into showTopAndBuyNumbers
 * with the stored detailData, which shows every number. loadData uses views bound in initViews.
 */
package com.ralvozo.koudai.activitys.personal.joindetail;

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
import com.ralvozo.koudai.adapters.JoinNumberAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.joinnumber.JoinNumberCheckItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumberDataItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumberItem;
import com.ralvozo.koudai.models.joinnumber.JoinNumerTopItem;
import com.ralvozo.koudai.response.joindetail.JoinDetailDataRep;
import com.ralvozo.koudai.response.joindetail.JoinDetailRep;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JoinDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.joindetail_recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingview;
    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataview;

    /**
     * Set only by showDetailData after a successful reply and read by the check-more callback, so
     * all numbers can be shown without a new request; while it is still null, tapping check-more
     * does nothing.
     */
    private JoinDetailDataRep detailData;

    private JoinNumberAdapter adapter;
    /**
     * Shared by both request methods, so a reply from either endpoint goes through the same
     * parsing and view toggling.
     */
    private IHttpCallBack httpCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_detail;
    }

    @Override
    public void loadData() {

        adapter = new JoinNumberAdapter();
        mRecyclerview.setAdapter(adapter);

        adapter.setCallBack(new JoinNumberAdapter.JoinNumberCallBack() {
            @Override
            public void onCheckMore() {
                if (detailData != null) {
                    showTopAndBuyNumbers(detailData);
                }
            }
        });

        httpCallBack = new IHttpCallBack() {
            @Override
            public void onResult(int code, String data) {
                try {
                    // The loading view is hidden before parsing, so it goes away on success, on a
                    // server error code and on a parse failure alike.
                    mLoadingview.setVisibility(View.GONE);

                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // Parsing happens before the code check, so even a non-zero code needs a JSON
                    // body to take the message from; a body that fails to parse, or yields a null
                    // rep, ends in the catch below.
                    JoinDetailRep rep = gson.fromJson(data, JoinDetailRep.class);
                    if (code == 0) {
                        mNoDataview.setVisibility(View.GONE);
                        showDetailData(rep.getData());
                    } else {
                        // On a non-zero code the no-data layout shows the server message, and the
                        // same text appears as a toast.
                        mNoDataview.setVisibility(View.VISIBLE);

                        TextView textView = (TextView) mNoDataview.findViewById(R.id.common_nodata_text);
                        textView.setText(rep.getMessage());

                        ToastUtils.showShortToast(activity, rep.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception in parsing or in building the rows lands here and shows the
                    // generic JSON error text in both the layout and a toast.
                    e.printStackTrace();
                    mNoDataview.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) mNoDataview.findViewById(R.id.common_nodata_text);
                    textView.setText(activity.getString(R.string.error_json));

                    ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                }
            }
        };

        int periodId = getIntent().getIntExtra("extra_period_id", 0);
        int userId = getIntent().getIntExtra("extra_user_id", 0);
        // Whether extra_record_id is present decides the endpoint, not its value: an explicit
        // record id of 0 still picks the record request, while missing period or user ids fall
        // back to 0.
        if (getIntent().hasExtra("extra_record_id")) {
            int recordId = getIntent().getIntExtra("extra_record_id", 0);
            requestRecordDetail(periodId, userId, recordId);
        } else {
            requestDetail(periodId, userId);
        }

    }

    @Override
    public void initViews() {
        // Binds the annotated view fields; every later use of mRecyclerview, mLoadingview and
        // mNoDataview depends on this having run.
        ButterKnife.bind(this);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity));

        // The retry button re-reads the same extras and makes the same endpoint choice as
        // loadData, so a retry repeats the screen's original request.
        mNoDataview.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int periodId = getIntent().getIntExtra("extra_period_id", 0);
                int userId = getIntent().getIntExtra("extra_user_id", 0);
                if (getIntent().hasExtra("extra_record_id")) {
                    int recordId = getIntent().getIntExtra("extra_record_id", 0);
                    requestRecordDetail(periodId, userId, recordId);
                } else {
                    requestDetail(periodId, userId);
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "参与详情";
    }

    /**
     * Builds the same top row as showDetailData but passes the whole buy_no list with no limit and
     * no check-more row, so after expanding, the check-more row is gone.
     */
    private void showTopAndBuyNumbers(JoinDetailDataRep data) {
        List<JoinNumberItem> items = new ArrayList<>();

        JoinNumerTopItem topItem = new JoinNumerTopItem();
        topItem.setCreate_time(data.getCreate_time());
        topItem.setFrom_detail(data.isFrom_detail());
        topItem.setGoods_name(data.getGoods_name());
        topItem.setGoods_no(data.getGoods_no());
        topItem.setPartake_times(data.getPartake_times());
        topItem.setSell_number(data.getSell_number());
        topItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_TOP);
        items.add(topItem);

        // The padding and number rows are added only when buy_no is non-null; an empty list still
        // adds the padding row but no data rows.
        if (data.getBuy_no() != null) {

            JoinNumberItem paddingItem = new JoinNumberItem();
            paddingItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_PADDING);
            items.add(paddingItem);

            List<JoinNumberDataItem> dataItems = buildDataItems(data.getBuy_no());
            items.addAll(dataItems);

        }

        adapter.replaceItems(items);
    }

    private void showDetailData(JoinDetailDataRep data) {
        // Stored before the rows are built, so the check-more callback can later rebuild from the
        // same data.
        detailData = data;

        List<JoinNumberItem> items = new ArrayList<>();

        JoinNumerTopItem topItem = new JoinNumerTopItem();
        topItem.setCreate_time(data.getCreate_time());
        topItem.setFrom_detail(data.isFrom_detail());
        topItem.setGoods_name(data.getGoods_name());
        topItem.setGoods_no(data.getGoods_no());
        topItem.setPartake_times(data.getPartake_times());
        topItem.setSell_number(data.getSell_number());
        topItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_TOP);
        items.add(topItem);

        if (data.getBuy_no() != null) {

            JoinNumberItem paddingItem = new JoinNumberItem();
            paddingItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_PADDING);
            items.add(paddingItem);

            // Example: with 18 numbers, the first 16 become 4 full rows followed by a check-more
            // row; with exactly 16, the else branch shows all 4 rows and no check-more row.
            if (data.getBuy_no().size() > 16) {
                List<String> buyNo = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    buyNo.add(data.getBuy_no().get(i));
                }
                List<JoinNumberDataItem> dataItems = buildDataItems(buyNo);
                items.addAll(dataItems);

                JoinNumberCheckItem checkItem = new JoinNumberCheckItem();
                checkItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_CHECKMORE);
                checkItem.setChecked(false);
                items.add(checkItem);

            } else {
                List<JoinNumberDataItem> dataItems = buildDataItems(data.getBuy_no());
                items.addAll(dataItems);
            }

        }

        adapter.replaceItems(items);
    }

    /**
     * Groups the numbers into rows of four, with the row count rounded up. Example: 10 numbers
     * gives 10 / 4 = 2, plus 1 for the remainder, so 3 rows; the third row gets indices 8 and 9,
     * and its text_three and text_four stay unset. An empty list gives no rows.
     */
    private List<JoinNumberDataItem> buildDataItems(List<String> buyNos) {
        List<JoinNumberDataItem> items = new ArrayList<>();
        int size = buyNos.size();
        int count = size / 4;
        if (size % 4 > 0) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            JoinNumberDataItem dataItem = new JoinNumberDataItem();
            dataItem.setmItemType(JoinNumberItem.JoinNumberItemType.ITEM_TYPE_DATA);
            // These bounds checks matter only in the last row, when the size is not a multiple of
            // four.
            if (i * 4 < size) {
                dataItem.setText_one(buyNos.get(i * 4));
            }
            if ((i * 4 + 1) < size) {
                dataItem.setText_two(buyNos.get(i * 4 + 1));
            }
            if ((i * 4 + 2) < size) {
                dataItem.setText_three(buyNos.get(i * 4 + 2));
            }
            if ((i * 4 + 3) < size) {
                dataItem.setText_four(buyNos.get(i * 4 + 3));
            }
            items.add(dataItem);
        }
        return items;
    }


    /**
     * 请求某条记录的参与详情
     *
     * @param periodId 期数ID
     * @param userId   用户ID
     * @param recordId 记录ID
     */
    private void requestRecordDetail(int periodId, int userId, int recordId) {
        // Shown before the request; httpCallBack hides it when the reply arrives.
        mLoadingview.setVisibility(View.VISIBLE);

        HttpInterface.getJoinDetailByRecord(activity, periodId, userId, recordId, httpCallBack);
    }

    /**
     * 请求参与详情
     *
     * @param periodId 期数ID
     * @param userId   用户ID
     */
    private void requestDetail(int periodId, int userId) {
        // Same loading toggle as the record variant; the reply is handled by the shared
        // httpCallBack.
        mLoadingview.setVisibility(View.VISIBLE);

        HttpInterface.getJoinDetail(activity, periodId, userId, httpCallBack);
    }
}
