/*
 * One row of a payment-method list. It inflates a layout into this LinearLayout, binds the icon,
 * title, detail, tag, checkbox and root views through ButterKnife, and exposes setters that the
 * list builder fills from a model. A tap on the root layout calls the listener first and then
 * checks this row, but only when the row is clickable and a listener is set; the listener is what
 * unchecks the other rows. The row also stores a pay type key, a hideable flag, a hidden flag and
 * its position, and only hands them back to callers.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;

public class PayItemView extends LinearLayout {

    /**
     * These fields are public because PayItemView_ViewBinding assigns them directly.
     */
    @BindView(R.id.pay_item_icon)
    public ImageView mIcon;
    @BindView(R.id.pay_item_text)
    public TextView mText;
    @BindView(R.id.pay_item_detail)
    public TextView mDetail;
    @BindView(R.id.pay_packet_tag)
    public TextView mTag;
    @BindView(R.id.pay_packet_checkbox)
    public CheckBox mCheckBox;
    @BindView(R.id.pay_item_layout)
    public LinearLayout mRootView;

    /**
     * Holds at most one listener. setOnCheckListener ignores null, so once a listener is set it
     * cannot be cleared through that method.
     */
    private OnCheckedListener mListener;

    /**
     * Keys compared with PayData.getPay_key() by PayItemViewHelper when it decides which entries
     * become rows.
     */
    public static final String TYPE_WECHAT = "wchat_pay"; //微信支付
    public static final String TYPE_ALIY = "alipayment"; //支付宝支付
    public static final String TYPE_PACKET = "yue_pay"; //钱包支付
    public static final String TYPE_UNION = "union_pay"; //银联支付
    public static final String TYPE_QQ = "qqtence_pay"; //QQ钱包支付
    public static final String TYPE_JD = "jd_pay"; //京东支付
    public static final String TYPE_CASH = "cash_pay"; //收银台支付
    public static final String TYPE_CARD = "yk_pay"; //充值卡支付

    /**
     * Icon resource ids, paired one to one with the type keys above.
     */
    public static final int IMG_WECHAT_ID = R.mipmap.common_wechat_pay; //微信支付
    public static final int IMG_ALIY_ID = R.mipmap.common_aliy_pay; //支付宝支付
    public static final int IMG_PACKET_ID = R.mipmap.common_packet_pay; //钱包支付
    public static final int IMG_UNION_ID = R.mipmap.common_union_pay; //银联支付
    public static final int IMG_QQ_ID = R.mipmap.common_tencent_pay; //QQ钱包支付
    public static final int IMG_JD_ID = R.mipmap.common_jd_pay; //京东支付
    public static final int IMG_CASH_ID = R.mipmap.common_quick_pay; //收银台支付
    public static final int IMG_CARD_ID = R.mipmap.common_card_pay; //充值卡支付

    private String mPayType = "";
    private boolean mCanHide = false;
    private boolean mHidding = false;
    /**
     * The row's position in the list it was built from; the helper's check listener uses it to
     * find this row among the layout's children.
     */
    private int mIndex = 0;

    @OnClick(R.id.pay_item_layout)
    void onClickItem() {
        // isClickable reflects the model's clickable flag, so a row marked unclickable ignores
        // taps even though a listener is bound. The listener runs before setCheck(true), so this
        // row ends up checked even after the listener unchecks the others.
        if (isClickable() && mListener != null) {
            mListener.onCheck();
            setCheck(true);
        }
    }

    public PayItemView(Context context) {
        super(context);
        onCreateLayout(context);
    }

    public PayItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateLayout(context);
    }

    /**
     * Inflating with this as the root attaches the layout's views directly under this
     * LinearLayout. Binding must follow inflation so the fields are set before the three setters
     * below use them.
     */
    public void onCreateLayout(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_payitem, this);
        ButterKnife.bind(this, view);
        // An empty detail hides the detail line and an empty tag makes the tag invisible, so a new
        // row shows only the icon, the title and an unchecked box.
        setDetail("");
        setCheck(false);
        setTag("");
    }

    /**
     * 设置勾选
     *
     * @param check
     */
    public void setCheck(boolean check) {
        // Only changes the checkbox; it does not call the listener.
        mCheckBox.setChecked(check);
    }

    /**
     * 监听
     *
     * @param listener
     */
    public void setOnCheckListener(OnCheckedListener listener) {
        if (null != listener) {
            mListener = listener;
        }
    }

    public interface OnCheckedListener {
        void onCheck();
    }

    /**
     * Null and "" both count as empty. GONE removes the detail from the layout entirely.
     */
    public void setDetail(String detail) {
        if (!TextUtils.isEmpty(detail)) {
            mDetail.setVisibility(View.VISIBLE);
            mDetail.setText(detail);
        } else {
            mDetail.setVisibility(View.GONE);
        }
    }

    /**
     * A String argument picks this overload rather than View.setTag(Object). It uses INVISIBLE,
     * not GONE, so an empty tag still keeps its space in the row.
     */
    public void setTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mTag.setVisibility(View.VISIBLE);
            mTag.setText(tag);
        } else {
            mTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as the String overload, but for styled text such as the wallet label built with
     * Html.fromHtml.
     */
    public void setTag(Spanned tag) {
        if (!TextUtils.isEmpty(tag)) {
            mTag.setVisibility(View.VISIBLE);
            mTag.setText(tag);
        } else {
            mTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null or empty title is ignored, and the row keeps the text it already shows.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mText.setText(text);
        }
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        mRootView.setPadding(left, top, right, bottom);
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public String getmPayType() {
        return mPayType;
    }

    public void setmPayType(String pay_type) {
        this.mPayType = pay_type;
    }

    public boolean ismCanHide() {
        return mCanHide;
    }

    public void setmCanHide(boolean canHide) {
        this.mCanHide = canHide;
    }

    public boolean ismHidding() {
        return mHidding;
    }

    public void setmHidding(boolean hidding) {
        this.mHidding = hidding;
    }

    public int getmIndex() {
        return mIndex;
    }

    public void setmIndex(int index) {
        this.mIndex = index;
    }
}
