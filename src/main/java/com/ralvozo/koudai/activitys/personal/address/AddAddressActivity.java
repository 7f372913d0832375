/*
 * Lets the user enter a receiver name, phone, region and detailed address, then sends them with
 * HttpInterface.updateShippingAddress. loadData builds one AddressRepData, either from intent
 * extras when editing or empty when adding. The text watchers and the region picker callback then
 * keep writing edits into that same object, and submitAddress reads from it. setAddressData relies
 * on addressView, so initViews must have created the picker before loadData runs. After a
 * successful save, a dialog sets RESULT_OK and leaves the screen.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.response.useraddress.AddressRep;
import com.ralvozo.koudai.response.useraddress.AddressRepData;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.AddressView.AddressData;
import com.ralvozo.koudai.views.AddressView.AddressView;
import com.ralvozo.koudai.views.UIAlertView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 功能：添加收货地址页面
 *
 */

public class AddAddressActivity extends BaseTitleBarActivity {

    @BindView(R.id.address_add_name)
    EditText mReciverName;          //收件人名称
    @BindView(R.id.address_add_phone)
    EditText mPhone;                //手机号码
    @BindView(R.id.address_add_choose)
    EditText mChooseAddress;        //选择地址
    @BindView(R.id.address_add_address)
    EditText mAddressDetail;      //详细地址

    @BindView(R.id.address_content)
    LinearLayout mContentView;
    @BindView(R.id.common_nodataview)
    LinearLayout mNodataView;
    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    /**
     * Region picker. Its callback writes the chosen province, city and district into addressData
     * and the region field.
     */
    private AddressView addressView;//省市区选择组件
    /**
     * The single model shared by the watchers, the picker callback and submitAddress. It stays
     * null until loadData calls setAddressData, which is why the watchers check for null.
     */
    private AddressRepData addressData;

    @Override
    protected String getTitleText() {
        return "收货地址";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initViews() {

        ButterKnife.bind(this);

        // The callback turns the picker's string ids into ints, and an empty id becomes -1. For
        // example, a province id of "11" becomes 11, while "" becomes -1. addressData must already
        // exist when the picker reports.
        addressView = new AddressView(this, new AddressView.AddressCallBack() {
            @Override
            public void getAddressData(AddressData data) {
                addressData.setProvince(data.getProvince_name());
                if (!TextUtils.isEmpty(data.getProvince_id())) {
                    addressData.setProvince_id(Integer.valueOf(data.getProvince_id()));
                } else {
                    addressData.setProvince_id(-1);
                }
                addressData.setCity(data.getCity_name());
                if (!TextUtils.isEmpty(data.getCity_id())) {
                    addressData.setCity_id(Integer.valueOf(data.getCity_id()));
                } else {
                    addressData.setCity_id(-1);
                }
                addressData.setDist(data.getArea_name());
                if (!TextUtils.isEmpty(data.getArea_id())) {
                    addressData.setDist_id(Integer.valueOf(data.getArea_id()));
                } else {
                    addressData.setDist_id(-1);
                }

                // Clearing the field when province or city is empty makes submitAddress reject it
                // with "请选择地区". An empty district is allowed, leaving a trailing space, as in "A B
                // ".
                if (addressData.getProvince().isEmpty() || addressData.getCity().isEmpty()) {
                    mChooseAddress.setText(null);
                } else {
                    mChooseAddress.setText(addressData.getProvince() + " " + addressData.getCity() + " " + addressData.getDist());
                }
            }

            @Override
            public void isShow(Boolean isShow) {

            }
        });

    }

    /**
     * Edit mode applies only when all ten extras are present. Otherwise the screen starts a new
     * address. Missing int extras would read as 0.
     */
    @Override
    public void loadData() {

        //给控件填入数据
        if (getIntent().hasExtra("extra_receiver_name") && getIntent().hasExtra("extra_receiver_phone")
                && getIntent().hasExtra("extra_address_province") && getIntent().hasExtra("extra_address_city")
                && getIntent().hasExtra("extra_address_district") && getIntent().hasExtra("extra_address_detail")
                && getIntent().hasExtra("extra_province_id") && getIntent().hasExtra("extra_city_id") && getIntent().hasExtra("extra_district_id")
                && getIntent().hasExtra("extra_address_id")) {
            AddressRepData data = new AddressRepData();
            data.setNickname(getIntent().getStringExtra("extra_receiver_name"));
            data.setMobile(getIntent().getStringExtra("extra_receiver_phone"));
            data.setProvince(getIntent().getStringExtra("extra_address_province"));
            data.setCity(getIntent().getStringExtra("extra_address_city"));
            data.setDist(getIntent().getStringExtra("extra_address_district"));
            data.setProvince_id(getIntent().getIntExtra("extra_province_id", 0));
            data.setCity_id(getIntent().getIntExtra("extra_city_id", 0));
            data.setDist_id(getIntent().getIntExtra("extra_district_id", 0));
            data.setAddress(getIntent().getStringExtra("extra_address_detail"));
            data.setAddress_id(getIntent().getIntExtra("extra_address_id", 0));
            setAddressData(data);
        } else {
            setAddressData(null);
        }

        // The watchers are added after setAddressData, so its setText calls do not fire them. From
        // here on, every keystroke in name, phone and detail is mirrored into addressData.
        mReciverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (addressData != null) {
                    addressData.setNickname(s.toString());
                }
            }
        });

        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (addressData != null)
                    addressData.setMobile(s.toString());
            }
        });

        mAddressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (addressData != null)
                    addressData.setAddress(s.toString());
            }
        });
    }

    /**
     * 设置地址数据
     *
     * @param data 为null表示则为新添加
     */
    private void setAddressData(AddressRepData data) {
        // With null, the screen starts from a fresh model and clears all four fields.
        if (data == null) {
            addressData = new AddressRepData();
            mReciverName.setText("");
            mPhone.setText("");
            mChooseAddress.setText("");
            mAddressDetail.setText("");
        } else {
            // The passed object becomes the live model, so later edits mutate it directly.
            addressData = data;
            mReciverName.setText(data.getNickname());
            mPhone.setText(data.getMobile());

            if (data.getProvince().isEmpty() || data.getCity().isEmpty()) {
                mChooseAddress.setText(null);
            } else {
                mChooseAddress.setText(data.getProvince() + " " + data.getCity() + " " + data.getDist());
            }

            mAddressDetail.setText(data.getAddress());

            // The picker works with string ids, so the int ids are converted to preselect the
            // current region. For example, a city id of 42 becomes "42".
            AddressData temp = new AddressData();
            temp.setProvince_id(String.valueOf(data.getProvince_id()));
            temp.setProvince_name(data.getProvince());
            temp.setCity_id(String.valueOf(data.getCity_id()));
            temp.setCity_name(data.getCity());
            temp.setArea_id(String.valueOf(data.getDist_id()));
            temp.setArea_name(data.getDist());
            addressView.setDefaultCurData(temp);
        }
    }

    @OnClick(R.id.address_add_save_button)
    void onClickSaveAddress() {
        // The keyboard is hidden first so it does not cover the dialog or toast that follows.
        PhoneUtils.hideSoftKeyboard(this);
        submitAddress();
    }

    //选择地址
    @OnClick(R.id.address_add_choose)
    void onClickChooseAddress() {
        PhoneUtils.hideSoftKeyboard(this);
        addressView.show();
    }

    //提交地址信息
    private void submitAddress() {
        //没有网络
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showShortToast(activity, activity.getString(R.string.net_no_network));
            return;
        }

        // Values come from the model kept up to date by the watchers and the picker, not from the
        // EditTexts directly.
        String nickName = addressData.getNickname();
        String mobile = addressData.getMobile();
        String province = addressData.getProvince();
        String city = addressData.getCity();
        String area = addressData.getDist();
        int provinceId = addressData.getProvince_id();
        int cityId = addressData.getCity_id();
        int areadId = addressData.getDist_id();
        String address = addressData.getAddress();
        int addressId = addressData.getAddress_id();

        // Checks run in the order name, phone, region, detail. The first empty one shows a toast
        // and stops. The phone's format is not checked.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortToast(activity, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast(activity, "请输入手机号码");
            return;
        }

        // Region is validated by the field's text, which the picker callback clears when province
        // or city is missing.
        String add = mChooseAddress.getText().toString();
        if (TextUtils.isEmpty(add)) {
            ToastUtils.showShortToast(activity, "请选择地区");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(activity, "请填写详细地址");
            return;
        }

        // The overlay stays visible until the callback hides it at the top of its try block.
        mLoadingView.setVisibility(View.VISIBLE);

        // When editing, addressId comes from the extra_address_id extra.
        HttpInterface.updateShippingAddress(activity, nickName, mobile, province, city, area, address, provinceId, cityId, areadId,addressId, new IHttpCallBack() {
            @Override
            public void onResult(int code, String result) {
                try {
                    mLoadingView.setVisibility(View.GONE);

                    // The response is parsed before code is checked so a failure can show the
                    // server's message. Parse errors, or a null rep on failure, fall into the
                    // catch, which reports to Bugly and shows the JSON error toast.
                    AddressRep rep = new GsonBuilder().serializeNulls().create().fromJson(result, AddressRep.class);
                    if (code == 0) {

                        // On success the dialog's button sets RESULT_OK and goes back.
                        // AddressManagerActivity reloads its list when it receives that result.
                        final UIAlertView alertView = new UIAlertView(activity, 1);
                        alertView.setContent("亲，您的收货信息已经保存成功");
                        alertView.setFullButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertView.dismiss();
                                setResult(RESULT_OK);
                                AddAddressActivity.this.onBackPressed();//执行返回
                            }
                        });
                        alertView.show();
                    } else {
                        ToastUtils.showShortToast(activity, rep.getMessage());
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                }
            }
        });
    }
}
