/*
 * Builds and manages a vertical list of PayItemView rows inside a given LinearLayout. Callers
 * first turn PayData entries into PayItemModel objects with getRechargeList or getPayList. Those
 * methods drop disabled or unknown keys, order the entries by weight, and preset the checked item
 * and the spacing flags. The caller then passes that list to setDatas and calls setPayView to
 * create the rows. The model list is shared state: row taps, setHidding and checkOnlyPacketPay
 * write to it, and getPayType, canHide and isHidding read it back. setHidding redraws the rows
 * itself, while checkOnlyPacketPay changes only the models and needs a later setPayView.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.models.PayData;
import com.ralvozo.koudai.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PayItemViewHelper {

    private Context mContext;
    private LinearLayout mLayout;
    /**
     * The list passed to setDatas. Row listeners index into it by child position, so it must stay
     * in step with the rows in mLayout.
     */
    private List<PayItemModel> mDatas;

    public PayItemViewHelper(Context ctx, LinearLayout layout) {
        this.mContext = ctx;
        this.mLayout = layout;
    }

    /**
     * 设置支付方式总集合
     *
     * @param datas
     */
    public void setDatas(List<PayItemModel> datas) {
        // The previously held list is left untouched; the new one replaces it.
        mDatas = datas;
    }

    /**
     * Does nothing when the list is null or empty, which leaves any existing rows in place.
     * Otherwise it removes every child of mLayout and builds one new row per model, in list order,
     * so the old row objects are discarded.
     */
    public void setPayView() {
        if (null != mDatas && mDatas.size() > 0) {
            mLayout.removeAllViews();
            for (int i = 0; i < mDatas.size(); i++) {
                final PayItemModel model = mDatas.get(i);
                final PayItemView itemView = new PayItemView(mContext);
                itemView.setCheck(model.is_check);
                itemView.setDetail(model.detail);
                // getRechargeList and getPayList set icon_id in every branch that keeps a model.
                itemView.setIcon(mContext.getResources().getDrawable(model.icon_id));
                // The wallet row's tag holds a count and is shown inside an HTML label with the
                // count colored, so that tag is always visible. Other rows show their tag as plain
                // text, and an empty tag stays invisible.
                if (model.pay_type.equals(PayItemView.TYPE_PACKET)) {
                    itemView.setTag(Html.fromHtml("(优币 <font color='#f6334d'>" + model.tag + "</font> 个)"));
                } else {
                    itemView.setTag(model.tag);
                }
                // onClickItem checks isClickable, so false here makes the row ignore taps.
                itemView.setClickable(model.clickable); //是否不可点击
                itemView.setmPayType(model.pay_type); //支付类型
                itemView.setText(model.name); //文本
                itemView.setmCanHide(model.can_hide); //是否可以隐藏
                itemView.setmHidding(model.is_hidding); //是否正隐藏
                // i equals the row's child position in mLayout, because the layout was just
                // cleared and rows are appended in order.
                itemView.setmIndex(i); //索引
                // On a tap, walks every child and marks the model and row whose index matches as
                // checked, and all others as unchecked, so the models and checkboxes stay in sync.
                // It casts every child to PayItemView and uses mDatas.get(j) for child j, so
                // mLayout must hold only rows added here, in model order. mDatas is read when the
                // tap happens, not when the row is built.
                itemView.setOnCheckListener(new PayItemView.OnCheckedListener() {
                    @Override
                    public void onCheck() {
                        for (int j = 0; j < mLayout.getChildCount(); j++) {
                            if (itemView.getmIndex() == ((PayItemView) mLayout.getChildAt(j)).getmIndex()) {
                                mDatas.get(j).is_check = true;
                                itemView.setCheck(true);
                            } else {
                                mDatas.get(j).is_check = false;
                                ((PayItemView) mLayout.getChildAt(j)).setCheck(false);
                            }
                        }
                    }
                });
                // A row is hidden only when it is both hideable and flagged hidden; a non-hideable
                // model with is_hidding set stays visible.
                if (model.is_hidding && model.can_hide) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                }
                // The last non-hideable row gets more bottom padding (20 dp) than top padding (10
                // dp). Unless it is the final row, it also gets a 9 dp bottom margin that
                // separates it from the hideable group below.
                if (model.is_showlayout_bottom) {
                    itemView.setViewPadding(DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 10),
                            DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 20));
                    if (i != (mDatas.size() - 1)) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, DimenUtils.dip2px(mContext, 9));
                        itemView.setLayoutParams(layoutParams);
                    }
                }
                // The first hideable row gets 20 dp of top padding. If it is also the final row,
                // it keeps the padding from the inflated layout.
                if (model.is_hide_top) {
                    if (i != (mDatas.size() - 1)) {
                        itemView.setViewPadding(DimenUtils.dip2px(mContext, 15),
                                DimenUtils.dip2px(mContext, 20),
                                DimenUtils.dip2px(mContext, 15),
                                DimenUtils.dip2px(mContext, 10));
                    }
                }
                mLayout.addView(itemView);
            }
        }
    }

    /**
     * 获取显示支付方式
     *
     * @return
     */
    public String getPayType() {
        // Returns the pay_type of the first model that is checked and not hidden. It returns ""
        // for a null or empty list, and also when the checked model is hidden: after
        // setHidding(true) hides a checked hideable row, this returns "" even though that model is
        // still checked.
        if (null == mDatas) return "";
        if (mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                PayItemModel model = mDatas.get(i);
                if (model.is_check && !model.is_hidding) return model.pay_type;
            }
            return "";
        }
        return "";
    }

    /**
     * 是否能隐藏
     *
     * @return
     */
    public boolean canHide() {
        // True when at least one model is hideable.
        boolean can_hide = false;
        if (null == mDatas) return can_hide;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).can_hide) {
                can_hide = true;
                break;
            }
        }
        return can_hide;
    }

    /**
     * 设置隐藏
     *
     * @param hide
     */
    public void setHidding(boolean hide) {
        // Changes only hideable models and leaves checked flags alone, then rebuilds every row so
        // visibility matches.
        if (null == mDatas || mDatas.size() <= 0) return;
        for (int i = 0; i < mDatas.size(); i++) {
            PayItemModel model = mDatas.get(i);
            if (model.can_hide)
                model.is_hidding = hide;
        }
        setPayView();
    }

    /**
     * 是否正在隐藏
     *
     * @return
     */
    public boolean isHidding() {
        // True when any model has is_hidding set, whether or not it can hide.
        boolean is_hidding = false;
        if (null == mDatas) return is_hidding;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).is_hidding) {
                is_hidding = true;
                break;
            }
        }
        return is_hidding;
    }

    /**
     * 充值支付方式填充数据
     *
     * @param list
     * @param wechat
     * @param alipay
     * @param unionpay
     * @param qqpay
     * @param jdpay
     * @param cashpay
     * @param cardpay
     * @return
     */
    public List<PayItemModel> getRechargeList(List<PayData> list, boolean wechat, boolean alipay, boolean unionpay,
                                              boolean qqpay, boolean jdpay, boolean cashpay, boolean cardpay) {
        List<PayItemModel> payList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PayData data = list.get(i);
            PayItemModel model = new PayItemModel();
            model.detail = data.getPay_info();
            model.tag = "";
            model.clickable = true;
            model.is_check = false;
            model.is_hidding = false;
            model.is_showlayout_bottom = false;
            model.pay_type = "";
            // pay_show == 1 makes the entry always visible with weight 50 - i; any other value
            // makes it hideable with weight -i. Sorting by descending weight puts the visible
            // entries first and the hideable ones after, each group in input order, for inputs of
            // up to 51 entries. Example: inputs A (hide), B (show), C (show) get weights 0, 49 and
            // 48, so the order is B, C, A.
            if(data.getPay_show()==1) {
                model.can_hide = false;
                model.weight = 50 - i;
            } else {
                model.can_hide = true;
                model.weight = 0 - i;
            }
            // A model keeps a key only when it equals one of these constants and the matching flag
            // is true. Unmatched entries keep pay_type "" and are skipped at the isEmpty check.
            if (data.getPay_key().equals(PayItemView.TYPE_ALIY) && alipay) { //支付宝支付
                model.icon_id = PayItemView.IMG_ALIY_ID;
                model.name = "支付宝支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_WECHAT) && wechat) { //微信支付
                model.icon_id = PayItemView.IMG_WECHAT_ID;
                model.name = "微信支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_UNION) && unionpay) { //银联支付
                model.icon_id = PayItemView.IMG_UNION_ID;
                model.name = "银联支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_QQ) && qqpay) { //QQ钱包
                model.icon_id = PayItemView.IMG_QQ_ID;
                model.name = "QQ钱包支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_JD) && jdpay) { //京东支付
                model.icon_id = PayItemView.IMG_JD_ID;
                model.name = "京东支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_CASH) && cashpay) { //收银台支付
                model.icon_id = PayItemView.IMG_CASH_ID;
                model.name = "收银台支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_CARD) && cardpay) { //充值卡支付
                model.icon_id = PayItemView.IMG_CARD_ID;
                model.name = "充值卡支付";
                model.pay_type = data.getPay_key();
            }
            if (!TextUtils.isEmpty(model.pay_type)) {
                payList.add(model);
            }
        }
        // Returns null, not an empty list, when no entry matched.
        if (payList.size() <= 0) {
            payList = null;
        } else {
            //排序
            Collections.sort(payList, new Comparator<PayItemModel>() {
                @Override
                public int compare(PayItemModel o1, PayItemModel o2) {
                    // Sorts by descending weight. Collections.sort is stable, so equal weights
                    // keep their input order.
                    return o2.weight.compareTo(o1.weight);
                }
            });
            //默认勾选与支付渠道
            int show_payCount = 0;
            for (int i = 0; i < payList.size(); i++) {
                if (payList.get(i).can_hide == false)
                    show_payCount++;
            }
            for (int i = 0; i < payList.size(); i++) {
                PayItemModel model = payList.get(i);
                // After sorting, the top entry is the default choice and every other entry is
                // unchecked.
                if (i == 0) { //第一个默认勾选
                    model.is_check = true;
                } else {
                    model.is_check = false;
                }
                if (i == (show_payCount - 1)) {//是否是不可隐藏中的最后一个
                    model.is_showlayout_bottom = true;
                } else {
                    model.is_showlayout_bottom = false;
                }
                if (i == show_payCount) { //退到隐藏中的第一个
                    model.is_hide_top = true;
                } else {
                    model.is_hide_top = false;
                }
            }
        }
        return payList;
    }

    /**
     * 默认填充数据
     *
     * @param list
     * @param wechat
     * @param alipay
     * @return
     */
    public List<PayItemModel> getPayList(List<PayData> list, boolean wechat,
                                         boolean alipay, boolean paket, boolean unionpay,
                                         boolean qqpay, boolean jdpay, boolean cashpay,
                                         int counponcount, double pay_amount) {
        // Works like getRechargeList, except the card key is not recognised here and an optional
        // wallet model is added first.
        List<PayItemModel> payList = new ArrayList<>();
        if (paket) {
            PayItemModel packet_model = new PayItemModel();
            packet_model.can_hide = false;
            packet_model.is_hidding = false;
            packet_model.clickable = true;
            packet_model.name = "钱包支付";
            packet_model.icon_id = PayItemView.IMG_PACKET_ID;
            // counponcount is stored as text in the tag; setPayView shows it inside the wallet's
            // HTML label.
            packet_model.tag = String.valueOf(counponcount);
            packet_model.pay_type = PayItemView.TYPE_PACKET;
            // 100 is above the highest weight any PayData entry can get (50 - i at i = 0), so the
            // wallet sorts to the top.
            packet_model.weight = 100;
            payList.add(packet_model);
        }
        for (int i = 0; i < list.size(); i++) {
            PayData data = list.get(i);
            PayItemModel model = new PayItemModel();
            model.detail = data.getPay_info();
            model.tag = "";
            model.clickable = true;
            model.is_check = false;
            model.is_hidding = false;
            model.is_showlayout_bottom = false;
            model.pay_type = "";
            if(data.getPay_show()==1) {
                model.can_hide = false;
                model.weight = 50 - i;
            } else {
                model.can_hide = true;
                model.weight = 0 - i;
            }
            if (data.getPay_key().equals(PayItemView.TYPE_ALIY) && alipay) { //支付宝支付
                model.icon_id = PayItemView.IMG_ALIY_ID;
                model.name = "支付宝支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_WECHAT) && wechat) { //微信支付
                model.icon_id = PayItemView.IMG_WECHAT_ID;
                model.name = "微信支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_UNION) && unionpay) { //银联支付
                model.icon_id = PayItemView.IMG_UNION_ID;
                model.name = "银联支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_QQ) && qqpay) { //QQ钱包
                model.icon_id = PayItemView.IMG_QQ_ID;
                model.name = "QQ钱包支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_JD) && jdpay) { //京东支付
                model.icon_id = PayItemView.IMG_JD_ID;
                model.name = "京东支付";
                model.pay_type = data.getPay_key();
            } else if (data.getPay_key().equals(PayItemView.TYPE_CASH) && cashpay) { //收银台支付
                model.icon_id = PayItemView.IMG_CASH_ID;
                model.name = "收银台支付";
                model.pay_type = data.getPay_key();
            }
            if (!TextUtils.isEmpty(model.pay_type)) {
                payList.add(model);
            }
        }
        if (payList.size() <= 0) {
            payList = null;
        } else {
            //排序
            Collections.sort(payList, new Comparator<PayItemModel>() {
                @Override
                public int compare(PayItemModel o1, PayItemModel o2) {
                    return o2.weight.compareTo(o1.weight);
                }
            });

            //默认勾选与支付渠道
            int show_payCount = 0;
            for (int i = 0; i < payList.size(); i++) {
                if (payList.get(i).can_hide == false)
                    show_payCount++;
            }
            for (int i = 0; i < payList.size(); i++) {
                PayItemModel model = payList.get(i);
                if (i == 0) { //第一个默认勾选
                    // The wallet is left unchecked when the amount is positive, counponcount does
                    // not exceed it, and another option exists. Example: pay_amount 30 and
                    // counponcount 20 give 20 - 30 ≤ 0, so the wallet stays unchecked;
                    // counponcount 50 leaves it checked. With pay_amount 0 or a single entry, row
                    // 0 is checked.
                    if (pay_amount > 0 && (counponcount - pay_amount) <= 0 && model.pay_type.equals(PayItemView.TYPE_PACKET)
                            && payList.size() > 1) {
                        model.is_check = false;
                    } else {
                        model.is_check = true;
                    }
                } else {
                    model.is_check = false;
                    // Runs after row 0 is decided, so exactly one of the first two rows ends up
                    // checked.
                    if (payList.size() > 1 && i == 1 && !payList.get(0).is_check) { //钱包完全支持不选其支付方式
                        model.is_check = true;
                    }
                }
                if (i == (show_payCount - 1)) {//是否是不可隐藏中的最后一个
                    model.is_showlayout_bottom = true;
                } else {
                    model.is_showlayout_bottom = false;
                }
                if (i == show_payCount) { //退到隐藏中的第一个
                    model.is_hide_top = true;
                } else {
                    model.is_hide_top = false;
                }
            }
        }
        return payList;
    }

    /**
     * 检查是是钱包支付
     *
     * @param pay_amount
     */
    public void checkOnlyPacketPay(double pay_amount) {
        // Changes only the model flags, so call setPayView afterwards to show them. With
        // pay_amount ≤ 0, the wallet becomes the only clickable and checked model; if there is no
        // wallet, nothing is checked. With a positive amount, every model becomes clickable again
        // and the checked flags stay as they are.
        if (null == mDatas) return;
        for (int i = 0; i < mDatas.size(); i++) {
            PayItemModel model = mDatas.get(i);
            if (pay_amount <= 0) { //钱包支付完全支付
                if (model.pay_type.equals(PayItemView.TYPE_PACKET)) {
                    model.clickable = true;
                    model.is_check = true;
                } else {
                    model.clickable = false;
                    model.is_check = false;
                }
            } else {
                model.clickable = true;
            }
        }
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing PayItemViewHelper. The
     * helper can read and write the private fields because Java gives an outer class access to its
     * nested class's private members.
     */
    public class PayItemModel { //支付方式实体
        private boolean is_check = false;
        private String name = "";
        private String pay_type = "";
        private String tag = "";
        private String detail = "";
        private int icon_id = 0;
        /**
         * Boxed as Integer so the comparators can call compareTo; higher weights sort first.
         */
        private Integer weight = 0;
        private boolean can_hide = false;
        private boolean is_hidding = false;
        private boolean is_showlayout_bottom = false;
        private boolean is_hide_top = false;
        private boolean clickable = true;
    }
}
