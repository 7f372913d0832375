/*
 * Shows the detail of one virtual-goods exchange record, identified by the int intent extra
 * "extra_period_id". initViews binds the views and creates the list adapter, then loadData checks
 * the extra and calls loadDetail, which fetches the record through HttpInterface and parses it
 * with Gson. When the response data carries a non-null card list, showKamiInfo fills a
 * RecyclerView of kami items with select-all and copy actions. Any other successful response goes
 * to showCommonInfo, which fills fixed labelled fields. Loading and no-data overlays are toggled
 * around the request, and the no-data button retries the same request.
 */
package com.ralvozo.koudai.activitys.personal.exchangepresent;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.ExchangeKamiAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiData;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiItem;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiMsg;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiReason;
import com.ralvozo.koudai.response.exchangevirtualdetail.ExchangeVirtualDetailData;
import com.ralvozo.koudai.response.exchangevirtualdetail.ExchangeVirtualDetailRep;
import com.ralvozo.koudai.response.exchangevirtualdetail.ExchangeVirtualDetailSubData;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换虚拟商品记录详情
 */
public class ExchangeVirtualDetailActivity extends BaseTitleBarActivity
{
   @BindView(R.id.exchange_common_layout)
   LinearLayout mCommonTypeLayout;
   @BindView(R.id.exchange_common_state_title)
   TextView mCommonStateTitle;
   @BindView(R.id.exchange_common_recharge_num)
   TextView mRechargeNum;
   @BindView(R.id.exchange_common_recharge_money)
   TextView mRechargeMoney;
   @BindView(R.id.exchange_common_recharge_time)
   TextView mRechargeTime;
   @BindView(R.id.exchange_common_recharge_time_layout)
   LinearLayout mRechargeTimeLayout;
   @BindView(R.id.exchange_common_remarklayout)
   LinearLayout mRemarkLayout;
   @BindView(R.id.exchange_common_remark)
   TextView mRemark;
   @BindView(R.id.exchange_common_service)
   TextView mCommonServiceText;
   @BindView(R.id.exchange_account_title)
   TextView mAccountTitle;
   @BindView(R.id.exchange_money_title)
   TextView mMoneyTitle;
   //卡密布局
   @BindView(R.id.exchange_contentview_layout)
   LinearLayout mKamiTypeLayout;
   @BindView(R.id.exchange_state_title)
   TextView mStateTitle;
   @BindView(R.id.exchange_recyclerview)
   RecyclerView mRecyclerView;
   @BindView(R.id.exchange_select_all)
   CheckedTextView mSelectedAll;
   @BindView(R.id.exchange_copy_layout)
   LinearLayout mCopyLayout;

   @BindView(R.id.common_loadingview)
   LinearLayout mLoadingView;
   @BindView(R.id.common_nodataview)
   LinearLayout mNoDataView;

   @BindView(R.id.list_item_exchange_msg_img)
   ImageView mGoodsImg;
   @BindView(R.id.list_item_exchange_msg_goodsname)
   TextView mGoodsName;
   @BindView(R.id.list_item_exchange_msg_period)
   TextView mGoodsPeriod;

   /**
    * Created in initViews and shared by the kami list, the select-all toggle and the copy action;
    * showKamiInfo replaces its items on each successful load.
    */
   private ExchangeKamiAdapter mKamiAdapter;

   @Override
   protected String getTitleText() {
      return "兑换商品";
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_exchange_virtual_detail;
   }

   @Override
   public void loadData() {
      // The selection callback is attached only when the adapter already exists, so this relies on
      // initViews having run before loadData. The callback keeps the select-all box in step when
      // the adapter reports that the selection has changed.
      if(mKamiAdapter != null){
         mKamiAdapter.setCallBack(new ExchangeKamiAdapter.ExchangeKamiCallBack() {
            @Override
            public void onChooseChanged(boolean selectAll) {
               if(selectAll){
                  mSelectedAll.setChecked(true);
               }else{
                  mSelectedAll.setChecked(false);
               }
            }
         });
      }
      // Without the record id there is nothing to request, so the screen is closed and a toast
      // explains why; the return keeps loadDetail from running with the default id.
      if(!getIntent().hasExtra("extra_period_id")){
         onBackPressed();
         ToastUtils.showShortToast(activity, "传入参数有误！");
         return;
      }
      loadDetail();
   }

   @Override
   public void initViews() {
      ButterKnife.bind(this);
      // The no-data view's button reruns loadDetail, which covers both the offline case and a
      // failed response.
      mNoDataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            loadDetail();
         }
      });
      // Both content layouts start invisible so that neither shows empty fields until a response
      // picks one of them.
      mKamiTypeLayout.setVisibility(View.INVISIBLE);
      mCommonTypeLayout.setVisibility(View.INVISIBLE);

      mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
      mKamiAdapter = new ExchangeKamiAdapter(activity);
      mRecyclerView.setAdapter(mKamiAdapter);
   }

   /**
    * 显示卡密信息
    */
   private void showKamiInfo(ExchangeVirtualDetailData data)
   {
      // Shows the kami layout and removes the common one; GONE rather than INVISIBLE so the hidden
      // layout takes no space.
      mKamiTypeLayout.setVisibility(View.VISIBLE);
      mCommonTypeLayout.setVisibility(View.GONE);
      mStateTitle.setText(data.getStatus_txt());
      // Each status gets a left icon. setBounds is needed because setCompoundDrawables draws a
      // drawable at its current bounds, which would otherwise be empty. A status other than 0, 1
      // or 2 keeps whatever icon was set before.
      if(data.getStatus() == 0){ //兑换中
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_ing);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }else if(data.getStatus() == 1){ //已兑换
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_success);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }else if(data.getStatus() == 2){ //已失败
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_failure);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }
      // The list is built in a fixed order: one goods message item first, then one item per card
      // entry, then one service item last. For example, exchange_type 7 with two cards gives four
      // items: the message, two phone-card items and the service item.
      List<ExchangeKamiItem> datas = new ArrayList<>();
      ExchangeKamiMsg goodsMsg = new ExchangeKamiMsg();
      goodsMsg.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_MSG);
      goodsMsg.setGoods_img(data.getPic_url());
      goodsMsg.setGoods_no(data.getGoods_no());
      goodsMsg.setGoods_name(data.getGoods_name());
      datas.add(goodsMsg);
      for (int i = 0; i < data.getCard_list().size(); i++){
         ExchangeVirtualDetailSubData data2 =  data.getCard_list().get(i);
         ExchangeKamiData item = new ExchangeKamiData();
         // Only exchange types 6, 7, 8, 9, 10 and 12 map to a list item type. For any other type
         // every card is skipped, which leaves just the message and service items.
         if(data.getExchange_type() == 6){ //京东卡密
            item.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_JDCARD);
         }else if(data.getExchange_type() == 7 ||data.getExchange_type() == 8 || data.getExchange_type() == 9){//移动，电信，联通卡密
            item.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_PHONECARD);
         }else if(data.getExchange_type() == 10){ //QQ卡密
            item.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_QQCARD);
         }else if(data.getExchange_type() == 12){ //爱奇艺卡密
            item.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_AILYCARD);
         }else { //其他卡密
            continue;
         }
         // Every card starts selected, which matches the select-all box being checked below.
         item.setIs_choose(true);
         item.setAccount(data2.getCardno());
         item.setPassword(data2.getCardpws());
         item.setPrice(data2.getExchange_amount());
         item.setKami_type(data.getExchange_type());
         datas.add(item);
      }
      ExchangeKamiReason service = new ExchangeKamiReason();
      service.setItemType(ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_SERVICE);
      datas.add(service);
      // Checked before replaceItems so that the box agrees with the preselected items as soon as
      // they appear.
      mSelectedAll.setChecked(true);
      mKamiAdapter.replaceItems(datas);
   }

   /**
    * 显示普通商品信息
    */
   private void showCommonInfo(ExchangeVirtualDetailData data)
   {
      // The mirror of showKamiInfo: only the common layout stays visible and takes space.
      mKamiTypeLayout.setVisibility(View.GONE);
      mCommonTypeLayout.setVisibility(View.VISIBLE);
      mCommonStateTitle.setText(data.getStatus_txt());
      // Glide shows the placeholder until the picture URL has loaded.
      Glide.with(activity).load(data.getPic_url()).crossFade().placeholder(R.mipmap.common_default_img_1).into(mGoodsImg);
      mGoodsName.setText(data.getGoods_name());
      mGoodsPeriod.setText(String.valueOf("期号：" + data.getGoods_no()));
      if(data.getStatus() == 0){ //兑换中
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_ing);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mCommonStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }else if(data.getStatus() == 1){ //已兑换
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_success);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mCommonStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }else if(data.getStatus() == 2){ //已失败
         Drawable drawable = activity.getResources().getDrawable(R.mipmap.exchange_failure);
         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
         mCommonStateTitle.setCompoundDrawables(drawable ,null, null, null);
      }

      // When a reason is present it goes in front of the contact-customer-service sentence.
      // Html.fromHtml renders the link words coloured and underlined, but the click is handled for
      // the whole TextView by onContactUs.
      if(!TextUtils.isEmpty(data.getExchange_reason())) {
         mCommonServiceText.setText(Html.fromHtml("* " + data.getExchange_reason() + "，如有疑问请 <font color='#3A64EC'><u>联系客服</u></font> 。"));

      }else{
         mCommonServiceText.setText(Html.fromHtml("* " + "如有疑问请 <font color='#3A64EC'><u>联系客服</u></font> 。"));
      }
      mRechargeNum.setText(data.getExchange_account());
      // The labels and the unit suffix depend on exchange_type, and for types 6 to 10 also on
      // is_rec_id. For example, type 10 with is_rec_id 1 and a recharge price of 50 shows "转让ID",
      // "转让数量" and "50个". Any type not listed falls back to the recharge-number and amount labels
      // with "元".
      if(data.getExchange_type() == 2){ //话费
         mAccountTitle.setText("充值号码");
         mMoneyTitle.setText("充值金额");
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "元"));
      }else if(data.getExchange_type() == 5){
         mAccountTitle.setText("充值号码");
         mMoneyTitle.setText("充值数量");
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "个"));
      }else if(data.getExchange_type() == 6|| data.getExchange_type() == 7 || data.getExchange_type() == 8 || data.getExchange_type() == 9 ){ //京东卡，移动，电信，联通卡密
         if(data.getIs_rec_id() == 1) {
            mAccountTitle.setText(String.valueOf("转让ID"));
            mMoneyTitle.setText("转让金额");
         }else{
            mAccountTitle.setText(String.valueOf("发放ID"));
            mMoneyTitle.setText("发放金额");
         }
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "元"));
      }else if(data.getExchange_type() == 10){//QQ卡密
         if(data.getIs_rec_id() == 1) {
            mAccountTitle.setText(String.valueOf("转让ID"));
            mMoneyTitle.setText("转让数量");
         }else{
            mAccountTitle.setText(String.valueOf("发放ID"));
            mMoneyTitle.setText("发放数量");
         }
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "个"));
      }else if(data.getExchange_type() == 12){ //爱奇艺
         mAccountTitle.setText("发放号码");
         mMoneyTitle.setText("发放金额");
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "元"));
      }else{
         mAccountTitle.setText("充值号码");
         mMoneyTitle.setText("充值金额");
         mRechargeMoney.setText(String.valueOf(data.getRecharge_price() + "元"));
      }
      // The optional time and remark rows are hidden entirely when their text is empty or null.
      if(TextUtils.isEmpty(data.getExchange_time())) {
         mRechargeTimeLayout.setVisibility(View.GONE);
      }else{
         mRechargeTimeLayout.setVisibility(View.VISIBLE);
         mRechargeTime.setText(data.getExchange_time());
      }
      if(TextUtils.isEmpty(data.getExchange_remark())) {
         mRemarkLayout.setVisibility(View.GONE);
      }else{
         mRemark.setText(data.getExchange_remark());
         mRemarkLayout.setVisibility(View.VISIBLE);
      }
   }

   /**
    * 请求数据
    */
   private void loadDetail()
   {
      // When offline, no request is sent and the no-data view shows the network message instead.
      if(!NetworkUtils.isNetworkConnected(activity)) {
         mNoDataView.setVisibility(View.VISIBLE);
         ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(getString(R.string.net_no_network));
         ToastUtils.showShortToast(activity, getString(R.string.net_no_network));
      }else{
         mLoadingView.setVisibility(View.VISIBLE);
         // The default 0 is not reached from loadData, which has already required the extra.
         int goodId = getIntent().getIntExtra("extra_period_id", 0);
         HttpInterface.getVirtualDetail(activity, goodId, new IHttpCallBack() {
            @Override
            public void onResult(int result, String data) {
               // The loading overlay is hidden before parsing, so it disappears on success, on an
               // error result and on a parse failure alike.
               mLoadingView.setVisibility(View.GONE);
               try {
                  Gson gson = new GsonBuilder().serializeNulls().create();
                  ExchangeVirtualDetailRep rep = gson.fromJson(data, ExchangeVirtualDetailRep.class);
                  if(result == 0){
                     mNoDataView.setVisibility(View.GONE);
                     // A non-null card list selects the kami layout even when the list is empty;
                     // otherwise the common layout is used.
                     if(rep.getData().getCard_list() != null){
                        showKamiInfo(rep.getData());
                     }else{
                        showCommonInfo(rep.getData());
                     }
                  }else{
                     // A non-zero result shows the server message both as a toast and in the
                     // no-data view. If the body cannot be parsed, reading rep throws and the
                     // catch block reports a JSON error instead.
                     mNoDataView.setVisibility(View.VISIBLE);
                     ToastUtils.showShortToast(activity, rep.getMessage());
                     ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(rep.getMessage());
                  }
               }catch (Exception ex){
                  // Any failure while parsing or filling the views lands here. The error text is
                  // written into the no-data view's label without changing that view's visibility.
                  ex.printStackTrace();
                  ToastUtils.showShortToast(activity, getString(R.string.error_json));
                  ((TextView) mNoDataView.findViewById(R.id.common_nodata_text)).setText(getString(R.string.error_json));
               }
            }
         });
      }
   }

   /**
    * The whole service-text view opens customer service, not only the underlined words.
    */
   @OnClick(R.id.exchange_common_service)
   void onContactUs(){
      CommonUtils.contactCustomerService(activity);
   }

   @OnClick(R.id.exchange_select_all)
   void onChooseAll()
   {
      // Toggles the box by hand and pushes the same state to the adapter, which selects or clears
      // the items; the adapter's callback set in loadData handles the opposite direction.
      if(mSelectedAll.isChecked()){
         mSelectedAll.setChecked(false);
         mKamiAdapter.selectAll(false);
      }else{
         mSelectedAll.setChecked(true);
         mKamiAdapter.selectAll(true);
      }
   }

   @OnClick(R.id.exchange_copy)
   void onCopy()
   {
      // getSelectedInfo is evaluated once for the check and again for the copy. When it returns
      // empty or null text, nothing is copied and the user is asked to select items.
      if(!TextUtils.isEmpty(mKamiAdapter.getSelectedInfo())){
         ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
         clipboard.setText(mKamiAdapter.getSelectedInfo());
         ToastUtils.showShortToast(activity, "卡密信息已复制到剪切板~");
      }else{
         ToastUtils.showShortToast(activity, "请选择要复制的卡密~");
      }
   }
}
