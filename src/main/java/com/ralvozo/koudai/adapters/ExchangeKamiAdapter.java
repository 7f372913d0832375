/*
 * A RecyclerView adapter that shows a list of card entries together with a goods message row and a
 * service row. Each item's type enum ordinal picks both the view type and the layout. The phone,
 * QQ, JD and aily card rows share a base holder: clicking a row flips the item's chosen flag,
 * redraws the list and tells the callback whether every card is now chosen. selectAll sets that
 * flag on all cards at once, and getSelectedInfo joins the chosen cards into one text. All of this
 * state lives in the inherited items list and in each ExchangeKamiData's chosen flag.
 */
package com.ralvozo.koudai.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiData;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiItem;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiMsg;
import com.ralvozo.koudai.models.exchangekami.ExchangeKamiReason;
import com.ralvozo.koudai.utils.CommonUtils;

public class ExchangeKamiAdapter extends BaseRecyclerAdapter<ExchangeKamiItem, RecyclerView.ViewHolder> {

    /**
     * Used for carrier drawables, Glide image loading and the customer service action.
     */
    private Context context;
    /**
     * Optional; while it is null, row clicks still toggle the chosen flag but nothing is reported.
     */
    private ExchangeKamiCallBack callBack;

    public ExchangeKamiAdapter(Context context) {
        this.context = context;
    }

    public void setCallBack(ExchangeKamiCallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Builds one line per chosen card, in list order. Phone, QQ and JD cards give "account
     * password"; aily cards give the password alone. Example: a chosen JD card with account A1 and
     * password P1, followed by a chosen aily card with password P2, gives "A1 P1\nP2". With
     * nothing chosen the result is "".
     */
    public String getSelectedInfo(){
        StringBuffer sb = new StringBuffer("");
        for(int i = 0 ; i < items.size() ; i++){
            if(items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_JDCARD
                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_PHONECARD
                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_QQCARD){
                // The cast is valid only because these item types are ExchangeKamiData; service
                // and message rows are skipped by the type checks.
                if(((ExchangeKamiData)items.get(i)).is_choose()){
                    // A newline goes in only when the buffer already holds text, so there is no
                    // leading separator. After an aily entry with an empty password the buffer
                    // stays empty, so the next entry gets no newline either.
                    if(!TextUtils.isEmpty(sb.toString())){
                        sb.append("\n");
                    }
                    sb.append(((ExchangeKamiData)items.get(i)).getAccount()).append(" ").append(((ExchangeKamiData)items.get(i)).getPassword());
                }
            }
            if(items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_AILYCARD){
                if(((ExchangeKamiData)items.get(i)).is_choose()){
                    if(!TextUtils.isEmpty(sb.toString())){
                        sb.append("\n");
                    }
                    sb.append(((ExchangeKamiData)items.get(i)).getPassword());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Sets the same flag on every card item of the four card types and redraws once. It does not
     * call the callback, so the caller already knows the new all-chosen state.
     */
    public void selectAll(boolean is_choose){
        for(int i = 0 ; i < items.size() ; i++){
            if(items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_JDCARD
                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_PHONECARD
                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_QQCARD
                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_AILYCARD){
                ((ExchangeKamiData) items.get(i)).setIs_choose(is_choose);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder compares against the same ordinals, so the two stay in step even if
        // the enum constants are reordered.
        return items.get(position).getItemType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item type is paired with its own holder class and row layout; bindItem relies on
        // this pairing when it casts the item.
        if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_PHONECARD.ordinal()){
            return new ExchangePhoneCardViewHolder(inflateView(parent, R.layout.list_item_kami_phone));
        }else if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_QQCARD.ordinal()){
            return new ExchangeQQCardViewHolder(inflateView(parent, R.layout.list_item_kami_qq));
        }else if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_JDCARD.ordinal()){
            return new ExchangeJDCardViewHolder(inflateView(parent, R.layout.list_item_kami_jd));
        }else if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_SERVICE.ordinal()){
            return new ExchangeServiceViewHolder(inflateView(parent, R.layout.list_item_kami_service));
        }else if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_AILYCARD.ordinal()){
            return new ExchangeAilyCardViewHolder(inflateView(parent, R.layout.list_item_kami_aily));
        }else if(viewType == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_MSG.ordinal()){
            return new ExchangeMsgViewHolder(inflateView(parent, R.layout.list_item_exchange_msg));
        }
        return null;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, ExchangeKamiItem item) {
        // Dispatches on the holder's class and casts the item to the model that holder expects.
        // The card holders are siblings under ExchangeCardViewHolder, and none extends another, so
        // the order of the instanceof checks does not change which branch runs.
        if(holder instanceof ExchangePhoneCardViewHolder){
            ((ExchangePhoneCardViewHolder) holder).bindData((ExchangeKamiData) item);
        }else if(holder instanceof ExchangeQQCardViewHolder){
            ((ExchangeQQCardViewHolder) holder).bindData((ExchangeKamiData) item);
        }else if(holder instanceof ExchangeJDCardViewHolder){
            ((ExchangeJDCardViewHolder) holder).bindData((ExchangeKamiData) item);
        }else if(holder instanceof ExchangeServiceViewHolder){
            ((ExchangeServiceViewHolder) holder).bindReason((ExchangeKamiReason) item);
        }else if(holder instanceof ExchangeAilyCardViewHolder){
            ((ExchangeAilyCardViewHolder)holder).bindData((ExchangeKamiData)item);
        }else if(holder instanceof ExchangeMsgViewHolder){
            ((ExchangeMsgViewHolder)holder).bindMsg((ExchangeKamiMsg)item);
        }
    }

    /**
     * Base for the four card holders: it owns the root layout, the dash line and the click that
     * toggles selection.
     */
    class ExchangeCardViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.exchange_kami_root)
        LinearLayout mRootLayout;
        @BindView(R.id.dash_line)
        View mDahsLine;

        public ExchangeCardViewHolder(View itemView) {
            super(itemView);
            // Binds the base fields first, because the listener below is set on mRootLayout.
            ButterKnife.bind(this,itemView);
            mRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition indexes straight into items. The cast holds because only
                    // card holders extend this class.
                    ExchangeKamiData data = (ExchangeKamiData) items.get(getLayoutPosition());
                    if(data.is_choose()){
                        data.setIs_choose(false);
                    }else{
                        data.setIs_choose(true);
                    }
                    // Redraws every row, so each bound check mark reflects the flipped flag.
                    notifyDataSetChanged();
                    if(callBack!=null) {
                        // report whether every card is now selected
                        boolean is_all = true;
                        // Stops at the first card that is not chosen; non-card rows are ignored,
                        // so a list with no cards reports true.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_JDCARD
                                    || items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_PHONECARD
                                    || items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_QQCARD
                                    ||items.get(i).getItemType() == ExchangeKamiItem.ExchangeKamiItemType.ITEM_TYPE_AILYCARD) {
                                if (!((ExchangeKamiData) items.get(i)).is_choose()) {
                                    is_all = false;
                                    break;
                                }
                            }
                        }
                        callBack.onChooseChanged(is_all);
                    }
                }
            });
        }
    }

    /**
     * Phone card row: a carrier icon and title picked by kami_type, plus card number, password,
     * price and ordinal.
     */
    class ExchangePhoneCardViewHolder extends ExchangeCardViewHolder{

        @BindView(R.id.kami_phone_cc_icon)
        ImageView mCCIcon;
        @BindView(R.id.kami_phone_cc_title)
        TextView mTitle;
        @BindView(R.id.kami_phone_number)
        TextView mSizeCount;
        @BindView(R.id.kami_phone_cc_money)
        TextView mMoney;
        @BindView(R.id.kami_phone_cc_account)
        TextView mAccount;
        @BindView(R.id.kami_phone_cc_password)
        TextView mPassword;
        @BindView(R.id.muti_phone_kami_choose_tag)
        CheckedTextView mChooseTag;

        public ExchangePhoneCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(ExchangeKamiData data) {
            // Mirrors the model flag on every bind, because recycled views keep the previous row's
            // check state.
            if(data.is_choose()){
                mChooseTag.setChecked(true);
            }else{
                mChooseTag.setChecked(false);
            }

            // Hides the dash line only on the row at items.size()-2. With 6 items that is position
            // 4; every other card row shows it.
            if(getAdapterPosition()!= items.size()-2){
                mDahsLine.setVisibility(View.VISIBLE);
            }else{
                mDahsLine.setVisibility(View.GONE);
            }

            // Types 7, 8 and 9 each set their own icon and title. Any other value sets neither, so
            // a recycled view keeps the icon and title of the row it showed before.
            if(data.getKami_type() == 7){
                mCCIcon.setImageDrawable(ExchangeKamiAdapter.this.context.getResources().getDrawable(R.mipmap.exchange_cmcc_icon));
                mTitle.setText("中国移动");
            }else if(data.getKami_type() == 8){
                mCCIcon.setImageDrawable(ExchangeKamiAdapter.this.context.getResources().getDrawable(R.mipmap.exchange_ctcc_icon));
                mTitle.setText("中国电信");
            }else if(data.getKami_type() == 9){
                mCCIcon.setImageDrawable(ExchangeKamiAdapter.this.context.getResources().getDrawable(R.mipmap.exchange_cucc_icon));
                mTitle.setText("中国联通");
            }
            // Each text gets a fixed label prefix; the price gets a currency suffix instead, so a
            // price of 50 shows "50元".
            mAccount.setText(String.valueOf("卡号：" + data.getAccount()));
            mPassword.setText(String.valueOf("密码：" + data.getPassword()));
            mMoney.setText(String.valueOf(data.getPrice() + "元"));
            mSizeCount.setText("第 " + getAdapterPosition() + " 张");

        }
    }

    /**
     * QQ card row: the same flag, dash line and text rules as the phone row, but with no carrier
     * icon or title.
     */
    class ExchangeQQCardViewHolder extends ExchangeCardViewHolder{

        @BindView(R.id.exchange_kami_qq_money)
        TextView mMoney;
        @BindView(R.id.exchange_kami_qq_num)
        TextView mSizeCount;
        @BindView(R.id.exchange_kami_qq_account)
        TextView mAccount;
        @BindView(R.id.exchange_kami_qq_password)
        TextView mPassword;
        @BindView(R.id.exchange_kami_qq_choosetag)
        CheckedTextView mChooseTag;

        public ExchangeQQCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(ExchangeKamiData data) {
            if(data.is_choose()){
                mChooseTag.setChecked(true);
            }else{
                mChooseTag.setChecked(false);
            }

            if(getAdapterPosition()!= items.size()-2){
                mDahsLine.setVisibility(View.VISIBLE);
            }else{
                mDahsLine.setVisibility(View.GONE);
            }

            mAccount.setText(String.valueOf("卡号：" + data.getAccount()));
            mPassword.setText(String.valueOf("密码：" + data.getPassword()));
            mMoney.setText(String.valueOf(data.getPrice() + "元"));
            mSizeCount.setText("第 " + getAdapterPosition() + " 张");
        }
    }

    /**
     * JD card row: it binds exactly like the QQ row, against the JD row layout.
     */
    class ExchangeJDCardViewHolder extends ExchangeCardViewHolder{

        @BindView(R.id.exchange_kami_jd_money)
        TextView mMoney;
        @BindView(R.id.exchange_kami_jd_num)
        TextView mSizeCount;
        @BindView(R.id.exchange_kami_jd_account)
        TextView mAccount;
        @BindView(R.id.exchange_kami_jd_password)
        TextView mPassword;
        @BindView(R.id.exchange_kami_jd_choose_tag)
        CheckedTextView mChooseTag;

        public ExchangeJDCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(ExchangeKamiData data) {
            if(data.is_choose()){
                mChooseTag.setChecked(true);
            }else{
                mChooseTag.setChecked(false);
            }

            if(getAdapterPosition()!= items.size()-2){
                mDahsLine.setVisibility(View.VISIBLE);
            }else{
                mDahsLine.setVisibility(View.GONE);
            }

            mAccount.setText(String.valueOf("卡号：" + data.getAccount()));
            mPassword.setText(String.valueOf("密码：" + data.getPassword()));
            mMoney.setText(String.valueOf(data.getPrice() + "元"));
            mSizeCount.setText("第 " + getAdapterPosition() + " 张");
        }
    }

    /**
     * Service row: it shows the optional reason and opens customer service when tapped.
     */
    class ExchangeServiceViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.exchange_common_service)
        TextView mService;

        public ExchangeServiceViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is on the whole TextView, so a tap anywhere on it fires, not
                    // only on the underlined words.
                    CommonUtils.contactCustomerService(ExchangeKamiAdapter.this.context);
                }
            });
        }

        public void bindReason(ExchangeKamiReason reason){
            // TextUtils.isEmpty treats null and "" alike. A reason R yields "* R，" followed by the
            // prompt, and no reason yields only the prompt. In both cases the link text is
            // underlined and colored #3A64EC through Html.fromHtml.
            if(!TextUtils.isEmpty(reason.getReason())){
                mService.setText(Html.fromHtml("* " + reason.getReason() + "，如有疑问请" + " <font color='#3A64EC'><u>"
                        + "联系客服" + "</u></font> 。"));
            }else{
                mService.setText(Html.fromHtml("* " + "如有疑问请"
                        + " <font color='#3A64EC'><u>"
                        + "联系客服" + "</u></font> 。"));
            }
        }
    }

    /**
     * Aily card row: its account line carries a phone label instead of a card-number label.
     * Otherwise its flag, dash line and text rules match the other card rows.
     */
    class ExchangeAilyCardViewHolder extends ExchangeCardViewHolder{
        @BindView(R.id.exchange_kami_jd_money)
        TextView mMoney;
        @BindView(R.id.exchange_kami_jd_num)
        TextView mSizeCount;
        @BindView(R.id.exchange_kami_jd_account)
        TextView mAccount;
        @BindView(R.id.exchange_kami_jd_password)
        TextView mPassword;
        @BindView(R.id.exchange_kami_jd_choose_tag)
        CheckedTextView mChooseTag;

        public ExchangeAilyCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(ExchangeKamiData data) {
            if(data.is_choose()){
                mChooseTag.setChecked(true);
            }else{
                mChooseTag.setChecked(false);
            }

            if(getAdapterPosition()!= items.size()-2){
                mDahsLine.setVisibility(View.VISIBLE);
            }else{
                mDahsLine.setVisibility(View.GONE);
            }

            mAccount.setText(String.valueOf("手机：" + data.getAccount()));
            mPassword.setText(String.valueOf("密码：" + data.getPassword()));
            mMoney.setText(String.valueOf(data.getPrice() + "元"));
            // Uses the raw adapter position, like the other card rows: the row at position 2 reads "第 2 张".
            mSizeCount.setText("第 " + getAdapterPosition() + " 张");
        }
    }

    /**
     * Message row showing the goods image, name and period number.
     */
    class ExchangeMsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.list_item_exchange_msg_img)
        ImageView mGoodsImg;
        @BindView(R.id.list_item_exchange_msg_goodsname)
        TextView mGoodsName;
        @BindView(R.id.list_item_exchange_msg_period)
        TextView mGoodsPeriod;

        public ExchangeMsgViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bindMsg(ExchangeKamiMsg msg){
            // Glide loads the goods image with a cross-fade and shows the default placeholder
            // until the image arrives.
            Glide.with(context).load(msg.getGoods_img()).crossFade().placeholder(R.mipmap.common_default_img_1).into(mGoodsImg);
            mGoodsName.setText(msg.getGoods_name());
            mGoodsPeriod.setText(String.valueOf("期号：" + msg.getGoods_no()));
        }
    }

    /**
     * Fired after each row click with true only when every card item is chosen; selectAll does not
     * fire it.
     */
    public interface ExchangeKamiCallBack{
        void onChooseChanged(boolean is_all_choose);
    }
}
