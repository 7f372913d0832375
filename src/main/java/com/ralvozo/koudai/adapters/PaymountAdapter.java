/*
 * Shows the recharge amounts as a single-choice list in which one item may be a free-text custom
 * amount. getItemViewType routes custom models to PaycustomViewHolder and the rest to
 * PaymountViewHolder. A click or touch in either row clears the choose flag on every item, sets it
 * on the touched one and calls notifyDataSetChanged, so bindItem restyles every row. When a
 * listener is set, bindItem reports the chosen item's id and amount each time that row is bound,
 * and the custom row's TextWatcher writes typed text back into its model. Both rows show the flux
 * that fluxRate times the amount buys.
 */
package com.ralvozo.koudai.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.PayAmountModel;
import com.ralvozo.koudai.utils.PhoneUtils;

import java.text.DecimalFormat;

public class PaymountAdapter extends BaseRecyclerAdapter<PayAmountModel, RecyclerView.ViewHolder> {


    /**
     * Receives the selected item's id and amount. It fires from bindItem whenever the chosen row
     * is rebound and from the custom row's text watcher while that row is chosen, so the same
     * selection can be reported several times.
     */
    public interface onChoosePayAmountListener {
        void onChoosePayAmount(int payId, String payAmount);
    }

    /**
     * Used for drawables and, in the custom row, cast to Activity to show or hide the keyboard, so
     * it must be an Activity whenever a custom item is bound.
     */
    private Context context;

    private onChoosePayAmountListener listener;

    public PaymountAdapter(Context context) {
        this.context = context;
    }

    public void setOnChoosePayAmountListener(onChoosePayAmountListener listener) {
        this.listener = listener;
    }


    /**
     * Sets the red-packet row's visibility at the start of bindItem; the extra-get check that
     * follows then sets it again from the model.
     */
    private boolean showRedpacket = false;


    public void setShowRedpacket(boolean show) {
        this.showRedpacket = show;
    }

    /**
     * Flux per unit of amount; with the default 0.01, an amount of 50 gives 0.5 and 200 gives 2.
     */
    private float fluxRate = 0.01f;   //充值兑换流量 比例

    public void setFluxRate(float fluxRate) {
        this.fluxRate = fluxRate;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder vh, PayAmountModel model) {
        if (vh instanceof PaymountViewHolder) {
            PaymountViewHolder holder = (PaymountViewHolder) vh;
            if (showRedpacket) {
                //  判段 是否显示红包  显示红包
                holder.mRedpacketLayout.setVisibility(View.VISIBLE);
            } else {
                // 不显示 红包  不显示
                holder.mRedpacketLayout.setVisibility(View.GONE);
            }
            holder.mPaymount.setText(model.getPayAmount()); //显示 充的钱数
            // The red-packet row ends up shown only when the model has extra-get text, which is
            // written into it.
            if (TextUtils.isEmpty(model.getPayExtraGet())) {
                holder.mRedpacketLayout.setVisibility(View.GONE);
            } else {
                // 显示红包
                holder.mRedpacketLayout.setVisibility(View.VISIBLE);
                holder.mPayExtraGet.setText(model.getPayExtraGet());

            }
            // A chosen row gets darker text, a yellow border, a visible tag and focus; otherwise
            // it gets lighter text, a gray border and a hidden tag.
            if (model.isChoose()) {
                holder.mMoneyLayout.requestFocus();
                holder.mChooseTag.setVisibility(View.VISIBLE);
                holder.mPaymount.setTextColor(0xff333333);
                holder.mFluxText.setTextColor(0xff333333);
                holder.mMoneyLayout.setBackground(context.getResources().getDrawable(R.drawable.lineborder_yellow_selector));
                if (listener != null) {
                    listener.onChoosePayAmount(model.getPayId(), model.getPayAmount());
                }
            } else {
                holder.mPaymount.setTextColor(0xff666666);
                holder.mFluxText.setTextColor(0xff666666);
                holder.mChooseTag.setVisibility(View.GONE);
                holder.mMoneyLayout.setBackground(context.getResources().getDrawable(R.drawable.lineborder_gray_selector));
            }

            try {
                // Float.valueOf throws for an empty, null or non-numeric amount; the catch then
                // hides the flux text but keeps its space (INVISIBLE).
                float flux = fluxRate * Float.valueOf(model.getPayAmount());
                holder.mFluxText.setVisibility(View.VISIBLE);
                // A fractional flux is printed with two decimals and one trailing zero dropped: 50
                // at rate 0.01 gives 0.5, formatted as 0.50 and shown as 可买0.5M流量. A whole flux
                // such as 2 is shown without decimals.
                if (flux - (int) flux > 0) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    String newFlux = df.format(flux);
                    if (newFlux.endsWith("0")) {
                        newFlux = newFlux.substring(0, newFlux.length() - 1);
                    }
                    holder.mFluxText.setText(String.valueOf("可买" + newFlux + "M流量"));

                } else {
                    holder.mFluxText.setText(String.valueOf("可买" + (int) flux + "M流量"));
                }
            } catch (Exception e) { // 格式化异常
                holder.mFluxText.setVisibility(View.INVISIBLE);
            }

        } else if (vh instanceof PaycustomViewHolder) {
            PaycustomViewHolder holder = (PaycustomViewHolder) vh;

            if (model.isChoose()) {
                // Casting context here needs an Activity; the keyboard opens and the field takes
                // focus whenever the custom row is bound as chosen.
                PhoneUtils.showKeyboard((Activity) context); //打开键盘
                holder.mCustomEditText.requestFocus();
                holder.mChooseTag.setVisibility(View.VISIBLE);
                holder.mCustomEditText.setTextColor(0xff333333);
                holder.mFluxTxt.setTextColor(0xff333333);
                holder.mCustomLayout.setBackground(context.getResources().getDrawable(R.drawable.lineborder_yellow_selector));
                if (listener != null) {
                    listener.onChoosePayAmount(model.getPayId(), model.getPayAmount());
                }
            } else {
                PhoneUtils.hideKeyboard((Activity) context);  //关闭键盘
                holder.mCustomEditText.setTextColor(0xff666666);
                holder.mFluxTxt.setTextColor(0xff666666);
                holder.mChooseTag.setVisibility(View.GONE);
                holder.mCustomLayout.setBackground(context.getResources().getDrawable(R.drawable.lineborder_gray_selector));
                // Clearing the text runs the TextWatcher below, which resets the model's amount to
                // an empty string and hides the flux text. The listener is not called there
                // because the item is no longer chosen.
                holder.mCustomEditText.setText("");

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Custom models get type 1 and the rest 0; onCreateViewHolder treats any type other than 0
        // as custom.
        return items.get(position).isCustom() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PaymountViewHolder(inflateView(parent, R.layout.list_item_paymount));
        } else {
            return new PaycustomViewHolder(inflateView(parent, R.layout.list_item_paycustom));
        }
    }

    class PaymountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_pay_amount)
        TextView mPaymount;
        @BindView(R.id.recharge_pay_tips)
        TextView mFluxText;
        @BindView(R.id.recharge_redpackettext)
        TextView mPayExtraGet;
        @BindView(R.id.paymount_money_layout)
        LinearLayout mMoneyLayout;
        @BindView(R.id.recharge_redpacketlayout)
        LinearLayout mRedpacketLayout;
        @BindView(R.id.paymount_pay_tag)
        ImageView mChooseTag;


        public PaymountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mMoneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every flag before setting this one keeps at most one item chosen;
                    // notifyDataSetChanged then rebinds all rows, so bindItem restyles them and
                    // reports the new choice.
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setChoose(false);
                    }
                    int position = getLayoutPosition();
                    items.get(position).setChoose(true);
                    notifyDataSetChanged();
                }
            });
        }

    }


    class PaycustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paymount_custom_layout)
        LinearLayout mCustomLayout;
        @BindView(R.id.paymount_custom_txt)
        EditText mCustomEditText;
        @BindView(R.id.paymount_pay_tag)
        ImageView mChooseTag;
        @BindView(R.id.paymount_custom_extra_txt)
        TextView mFluxTxt;

        public PaycustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mCustomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCustomEditText.requestFocus();
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setChoose(false);
                    }
                    int position = getLayoutPosition();
                    items.get(position).setChoose(true);
                    notifyDataSetChanged();
                }
            });

            // Returning true consumes every touch, so the EditText's own touch handling does not
            // run. A press instead makes this item the chosen one, and focus and keyboard come
            // from bindItem on the rebind.
            mCustomEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setChoose(false);
                        }
                        int position = getLayoutPosition();
                        items.get(position).setChoose(true);
                        notifyDataSetChanged();

                    }
                    return true;
                }
            });

            mCustomEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The loop picks the model at this holder's layout position; if none matches,
                    // the text is left unprocessed.
                    PayAmountModel customModel = null;
                    for (int i = 0; i < items.size(); i++) {
                        if (i == getLayoutPosition()) {
                            customModel = items.get(i);
                        }
                    }
                    if (null != customModel) {
                        String str = s.toString();
                        // A lone 0 is wiped, which re-enters this method with empty text, so the
                        // amount becomes an empty string and the flux text hides; 05 has two
                        // characters and is kept.
                        if (s.toString().length() == 1 && str.equals("0")) {
                            s.clear();
                        } else {
                            if (!TextUtils.isEmpty(s.toString())) {
                                // The typed text becomes the model's amount, and the listener
                                // hears it only while this item is chosen.
                                customModel.setPayAmount(s.toString());
                                if (listener != null && customModel.isChoose()) {
                                    listener.onChoosePayAmount(customModel.getPayId(), customModel.getPayAmount());
                                }
                            } else {
                                customModel.setPayAmount("");
                                if (listener != null && customModel.isChoose()) {
                                    listener.onChoosePayAmount(customModel.getPayId(), customModel.getPayAmount());
                                }
                            }

                            try {
                                // Same flux formatting as bindItem, except that empty or
                                // unparsable text hides the flux text completely (GONE). Typing 15
                                // at rate 0.01 shows 可买0.15M流量.
                                if(TextUtils.isEmpty(str)){
                                    mFluxTxt.setVisibility(View.GONE);
                                }else{
                                    float moneyAmount = Float.valueOf(str);
                                    float flux = fluxRate * moneyAmount;
                                    if (flux - (int) flux > 0) {
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        String newFlux = df.format(flux);
                                        if (newFlux.endsWith("0")) {
                                            newFlux = newFlux.substring(0, newFlux.length() - 1);
                                        }
                                        mFluxTxt.setText(String.valueOf("可买" + newFlux + "M流量"));
                                        mFluxTxt.setVisibility(View.VISIBLE );
                                    } else {
                                        mFluxTxt.setText(String.valueOf("可买" + (int) flux + "M流量"));
                                        mFluxTxt.setVisibility(View.VISIBLE );
                                    }
                                }

                            } catch (Exception e) {
                                mFluxTxt.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            });

        }
    }
}
