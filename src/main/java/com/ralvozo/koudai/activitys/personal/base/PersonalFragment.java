/*
 * Personal-centre screen that binds its views through ButterKnife, sends every tap to a
 * PersonalPresenter and gets display updates back through IPersonalView. Most tap handlers check
 * UserInfoUtils.isLoggedIn first and send a logged-out user to login instead of the requested
 * page. Every handler except the customer-service one does nothing until initData has created the
 * presenter. Each time the fragment becomes visible, tryInitData redraws the header from stored
 * user info. When the user is logged in, it also asks the presenter to reload the figures, which
 * come back through setRechargeMoney, setDataMoney, setRedPacketCount and setOrderCounts.
 */
package com.ralvozo.koudai.activitys.personal.base;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseLazyFragment;
import com.ralvozo.koudai.helper.talkingdata.TalkingDataHelper;
import com.ralvozo.koudai.utils.CommonUtils;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.MineLuckyDialog;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;

public class PersonalFragment extends BaseLazyFragment implements IPersonalView {

    private static final String TAG = PersonalFragment.class.getSimpleName();
    /**
     * Balance text views; the setters below cap their width at a fraction of the screen so long
     * amounts cannot push the rest of the row aside.
     */
    @BindView(R.id.personal_recharge_money)
    TextView mRechargeMoney;
    @BindView(R.id.personal_data)
    TextView mDataMoney;
    @BindView(R.id.main_tabbar_personal_username)
    TextView mUserName;
    @BindView(R.id.main_tabbar_personal_useruid)
    TextView mUserID;
    @BindView(R.id.main_tabbar_personal_loginbutton)
    TextView mLoginBtn;
    @BindView(R.id.main_tabbar_personal_user)
    ImageView mUserHeadImg;
    @BindView(R.id.main_tabbar_personal_userlayout)
    LinearLayout mUserLayout;

    /**
     * Badges over the five order-state entries and the red-packet entry. A badge shows its count,
     * shows "..." above 99, and is hidden at zero or below.
     */
    @BindView(R.id.personal_order_ing_tag)
    TextView mOrderIngTag;
    @BindView(R.id.personal_order_lottery_tag)
    TextView mOrderLotteryTag;
    @BindView(R.id.personal_order_unexchange_tag)
    TextView mOrderUnExchangeTag;
    @BindView(R.id.personal_order_ready_tag)
    TextView mOrderReadyTag;
    @BindView(R.id.personal_order_delivery_tag)
    TextView mOrderDelieveryTag;
    @BindView(R.id.personal_redpackage_tag)
    TextView mRedpackageTag;

    /**
     * Data-order record entry. Like most handlers here, it is a no-op before the presenter exists
     * and redirects to login while logged out.
     */
    @OnClick(R.id.personal_data_order_layout)
    void onClickDataOrder(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderDRecord();
            }
        }
    }

    @OnClick(R.id.personal_exchange_record_layout)
    void onClickDataExchangeRecord(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openExchangeDRecord();
            }
        }
    }

    @OnClick(R.id.personal_exchange_data)
    void onClickExchangeData(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openExchangeData();
            }
        }
    }

    /**
     * Despite its name, this handler opens the flux data record.
     */
    @OnClick(R.id.personal_data_layout)
    void onClickExchangeRecord(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openFluxDataRecord();
            }
        }
    }

    /**
     * Tapping the avatar opens profile editing for a logged-in user and login otherwise.
     */
    @OnClick(R.id.main_tabbar_personal_user)
    void onClickHeadLayout(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openEditMessage();
            }
        }
    }

    @OnClick(R.id.personal_lebi_layout)
    void onClickLebiLayout(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            }else {
                mPresenter.openPresentRecord();
            }
        }
    }

    @OnClick(R.id.personal_redpacket_layout)
    void onClickRedPacket(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()){
                mPresenter.openLogin();
            } else {
                mPresenter.openRedPackage();
            }
        }
    }

    /**
     * The all-orders entry opens presenter state 0. The five per-state entries below open states 1
     * to 5, matching the badges filled by setOrderCounts.
     */
    @OnClick(R.id.personal_order_all)
    void onClickAllIn(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            }else {
                mPresenter.openOrderWithState0();
            }
        }
    }

    @OnClick(R.id.personal_order_ing)
    void onClickOrderIng(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderWithState1();
            }
        }
    }

    @OnClick(R.id.personal_order_lottery)
    void onClickOrderLottery(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderWithState2();
            }
        }
    }

    /**
     * State 3 is also where the prize dialog's confirm button leads.
     */
    @OnClick(R.id.personal_order_unexchange)
    void onClickOrderUnExchange(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderWithState3();
            }        }
    }

    @OnClick(R.id.personal_order_ready)
    void onClickOrderReady(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderWithState4();
            }        }
    }

    @OnClick(R.id.personal_order_delivery)
    void onClickOrderDelivery(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openOrderWithState5();
            }        }
    }

    @OnClick(R.id.personal_showrecord)
    void onClickShowRecord(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openShowOrderShare();
            }
        }
    }

    /**
     * Settings has no login check, so it is reachable while logged out.
     */
    @OnClick(R.id.main_tabbar_personal_setting_layout)
    void onClickSetting(){
        if (mPresenter != null){
          mPresenter.openSettings();
        }
    }

    @OnClick(R.id.main_tabbar_personal_recharge)
    void onClickRecharge(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openRecharge();
            }
        }
    }

    /**
     * No login check is needed here: tryInitData shows this button only while logged out.
     */
    @OnClick(R.id.main_tabbar_personal_loginbutton)
    void onClickLogin(){
        if (mPresenter != null){
           mPresenter.openLogin();
        }
    }

    @OnClick(R.id.personal_address_layout)
    void onClickAddressLayout(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openAddressManager();
            }
        }
    }

    @OnClick(R.id.personal_recharge_layout)
    void onClickRechargeLayout(){
        if (mPresenter != null){
            if (!UserInfoUtils.isLoggedIn()) {
                mPresenter.openLogin();
            } else {
                mPresenter.openPayRecord();
            }
        }
    }

    /**
     * Goes straight to CommonUtils with neither the presenter nor the login state involved, so it
     * works even before initData.
     */
    @OnClick(R.id.personal_service)
    void onClickOnLineService(){
        CommonUtils.contactCustomerService(context);
    }

    /**
     * Created in initData and null until then, which is why the click handlers test it.
     */
    private PersonalPresenter mPresenter;

    /**
     * Refreshes the header every time the page is shown, then starts the analytics page timer.
     * onInvisible ends it under the same page name so the two calls pair up.
     */
    @Override
    protected void onVisible() {
        Log.d(TAG, "onVisible");
        tryInitData();
        TalkingDataHelper.getInstance().pageStart(context, "我的");
    }

    @Override
    protected void onInvisible() {
        Log.d(TAG, "onInVisible");
        TalkingDataHelper.getInstance().pageEnd(context, "我的");
    }

    /**
     * The presenter gets this fragment as its view; the setters below are how it reports back.
     */
    @Override
    protected void initData() {
        mPresenter = new PersonalPresenter(context, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    /**
     * Views must be bound before the setters run, since they write to bound fields. Zero counts
     * hide every badge until real figures arrive.
     */
    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);
        setOrderCounts(0, 0, 0, 0, 0);
        setRedPacketCount(0);
    }

    /**
     * Max width is screen width / 3.5. For example, 1080 px gives 308 px (1080 / 3.5 = 308.57,
     * truncated by the int cast).
     */
    @Override
    public void setRechargeMoney(String money) {
        mRechargeMoney.setText(money);
        mRechargeMoney.setMaxWidth((int) (DimenUtils.getScreenWidth(context) / 3.5));
    }

    @Override
    public void setDataMoney(String money) {
        mDataMoney.setText(money);
        mDataMoney.setMaxWidth((int) (DimenUtils.getScreenWidth(context) / 3.5));
    }

    /**
     * Counts 1 to 99 show as digits and 100 or more as "...". Zero or negative hides the badge
     * with GONE, which frees its layout space, unlike the order badges, which use INVISIBLE. For
     * example, 5 gives "5" and 120 gives "...".
     */
    @Override
    public void setRedPacketCount(int number) {
        if (number > 0) {
            mRedpackageTag.setVisibility(View.VISIBLE);
            if (number > 99){
                mRedpackageTag.setText("...");
            } else {
                mRedpackageTag.setText(String.valueOf(number));
            }
        } else {
            mRedpackageTag.setVisibility(View.GONE);
        }
    }

    /**
     * A new dialog is built on every call. Confirm dismisses it first, then opens order state 3,
     * the same list as the unexchanged-order entry.
     */
    @Override
    public void showLuckyDialog(String content, String imageUrl) {
        final MineLuckyDialog dialog = new MineLuckyDialog(context);
        dialog.setDialogContent(content);
        dialog.setGoodsImg(imageUrl);
        dialog.setOnClickSureBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mPresenter != null){
                    mPresenter.openOrderWithState3();
                }
            }
        });
        dialog.show();
    }

    /**
     * Applies one rule to each badge: positive counts up to 99 show as digits, larger ones as
     * "...", and zero or negative makes the badge INVISIBLE so it keeps its slot and the row does
     * not shift. For example, (0, 3, 250, 0, 1) shows blank, "3", "...", blank, "1".
     */
    @Override
    public void setOrderCounts(int ingCount, int lotteryCount, int unExchangeCount, int readyCount, int deliveryCount) {
        if (ingCount > 0){
            mOrderIngTag.setVisibility(View.VISIBLE);
            if (ingCount > 99){
                mOrderIngTag.setText("...");
            } else {
                mOrderIngTag.setText(String.valueOf(ingCount));
            }
        } else {
            mOrderIngTag.setVisibility(View.INVISIBLE);
        }

        if (lotteryCount > 0){
            mOrderLotteryTag.setVisibility(View.VISIBLE);
            if (lotteryCount > 99){
                mOrderLotteryTag.setText("...");
            } else {
                mOrderLotteryTag.setText(String.valueOf(lotteryCount));
            }
        } else {
            mOrderLotteryTag.setVisibility(View.INVISIBLE);
        }

        if (unExchangeCount > 0){
            mOrderUnExchangeTag.setVisibility(View.VISIBLE);
            if (unExchangeCount > 99){
                mOrderUnExchangeTag.setText("...");
            } else {
                mOrderUnExchangeTag.setText(String.valueOf(unExchangeCount));
            }
        } else {
            mOrderUnExchangeTag.setVisibility(View.INVISIBLE);
        }

        if (readyCount > 0){
            mOrderReadyTag.setVisibility(View.VISIBLE);
            if (readyCount > 99){
                mOrderReadyTag.setText("...");
            } else {
                mOrderReadyTag.setText(String.valueOf(readyCount));
            }
        } else {
            mOrderReadyTag.setVisibility(View.INVISIBLE);
        }

        if (deliveryCount > 0){
            mOrderDelieveryTag.setVisibility(View.VISIBLE);
            if (deliveryCount > 99){
                mOrderDelieveryTag.setText("...");
            } else {
                mOrderDelieveryTag.setText(String.valueOf(deliveryCount));
            }
        } else {
            mOrderDelieveryTag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws the header from UserInfoUtils. When logged in, it loads the avatar, shows name and
     * id, hides the login button and asks the presenter to reload figures. That branch uses
     * mPresenter without a null check, so initData must have run first. When logged out, it
     * restores the placeholder avatar and zeroes every figure and badge.
     */
    private void tryInitData() {
        if (UserInfoUtils.isLoggedIn()) {
            // The avatar is center-cropped and then masked to a circle, in that order, with the
            // bundled placeholder shown while it loads.
            Glide.with(context)
                    .load(UserInfoUtils.getHeadImage())
                    .transform(new BitmapTransformation[]{new CenterCrop(context), new GlideCircleTransform(context)}).crossFade().placeholder(R.mipmap.personal_head_user).into(mUserHeadImg);
            mUserLayout.setVisibility(View.VISIBLE);
            mUserName.setText(UserInfoUtils.getNickname());
            mUserID.setText(String.valueOf(UserInfoUtils.getUserMid()));
            // Long-pressing the id copies it to the clipboard. The listener is replaced on each
            // refresh, and returning false leaves the long click unconsumed.
            mUserID.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(String.valueOf(UserInfoUtils.getUserMid())); //将内容放入剪贴板
                    ToastUtils.showShortToast(context,"账号id已复制，快去粘贴吧~");
                    return false;
                }
            });
            mLoginBtn.setVisibility(View.GONE);
            mPresenter.loadPersonalInfo();
        }else {
            mUserHeadImg.setImageResource(R.mipmap.personal_head_user);
            mUserLayout.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.VISIBLE);
            // Overwrites any figures left from an earlier logged-in session, so a logout does not
            // leave stale balances on screen.
            setRechargeMoney("0");
            setDataMoney("0");
            setOrderCounts(0, 0, 0, 0, 0);
            setRedPacketCount(0);
        }
    }



}
