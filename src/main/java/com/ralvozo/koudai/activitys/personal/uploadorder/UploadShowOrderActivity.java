/*
 * Lets the user write a show-order post for one period, attach uploaded images if the item is not
 * virtual, and submit it. loadData reads the period id and the virtual flag from the intent. For
 * non-virtual items it sets up a three-column grid backed by UploadMultImgAdapter, and
 * onActivityResult and onDestroy forward to that adapter when it exists. onSubmitShowOrder joins
 * the ids of the uploaded images and sends them with the trimmed text through
 * HttpInterface.submitShare. On success it sets RESULT_OK and leaves the page, either at once or
 * after a tip dialog is dismissed.
 */
package com.ralvozo.koudai.activitys.personal.uploadorder;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.UploadMultImgAdapter;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.models.UploadImageModel;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.NetworkUtils;
import com.ralvozo.koudai.utils.PhoneUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.UIShowSucDialog;

import org.json.JSONObject;

/**
 * <p>
 * 描述：添加晒单页面，填写晒单内容、上传图片并提交
 */

public class UploadShowOrderActivity extends BaseTitleBarActivity {

    /**
     * Stays null when the item is virtual or the extras are missing, which is why every use checks
     * it; with no adapter the submission carries an empty image id string.
     */
    private UploadMultImgAdapter uploadAdapter;
    /**
     * Filled from the "extra_period_id" extra in loadData and sent as the period of the
     * submission.
     */
    private int periodId = 0;

    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingview;
    @BindView(R.id.upload_show_message)
    EditText mUploadMessage;
    @BindView(R.id.uploadimg_recyclerview)
    RecyclerView mUploadRecyclerView;

    /**
     * Skips any selected image whose getResMsg is empty, so results "a", "" and "b" still join to
     * "a;b".
     */
    @OnClick(R.id.upload_show_button)
    void onSubmitShowOrder() {
        PhoneUtils.hideKeyboard(UploadShowOrderActivity.this);
        String imageIds = "";
        StringBuilder imagesBuilder = new StringBuilder(imageIds);
        if (uploadAdapter != null) {
            for (int i = 0; i < uploadAdapter.selectedImages.size(); i++) {
                UploadImageModel imageModel = uploadAdapter.selectedImages.get(i);
                if (!TextUtils.isEmpty(imageModel.getResMsg())) {
                    // The separator goes only between ids, e.g. ids
                    // "a" and "b" give "a;b".
                    if (imagesBuilder.length() > 0) {
                        imagesBuilder.append(";");
                    }
                    imagesBuilder.append(imageModel.getResMsg());
                }

            }
        }

        imageIds = imagesBuilder.toString();
        // The text is trimmed, so a message of only spaces is sent as empty; no length check is
        // made here.
        final String showMsg = mUploadMessage.getText().toString().trim();
        // Without a network the request is never sent and the loading view stays hidden.
        if (!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.showShortToast(activity, getString(R.string.net_no_network));
        } else {
            // Shown for the length of the request and hidden first thing in the callback, whatever
            // the outcome.
            mLoadingview.setVisibility(View.VISIBLE);
            HttpInterface.submitShare(activity, periodId, showMsg, imageIds, new IHttpCallBack() {
                @Override
                public void onResult(int retCode, String resultString) {
                    mLoadingview.setVisibility(View.GONE);
                    try {
                        JSONObject object = new JSONObject(resultString);
                        if (retCode == 0) {
                            // The "data" field is read as a string and parsed again as its own
                            // JSON object; if it is absent or not an object, the JSONException
                            // lands in the catch below.
                            JSONObject dataJson = new JSONObject(object.optString("data"));
                            String shareMsg = dataJson.optString("share_tip");
                            // An empty or absent share_tip skips the dialog and uses a toast
                            // instead; both branches set RESULT_OK and go back, so the caller sees
                            // success either way.
                            if (!TextUtils.isEmpty(shareMsg)) {
                                UIShowSucDialog sucDialog = new UIShowSucDialog(UploadShowOrderActivity.this.activity);
                                sucDialog.setContent(shareMsg);
                                // Leaving is deferred to the dismiss listener, so the page stays
                                // open while the tip is on screen.
                                sucDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // 返回页面
                                        setResult(RESULT_OK);
                                        UploadShowOrderActivity.this.onBackPressed();
                                    }
                                });
                                sucDialog.show();
                            } else {
                                ToastUtils.showShortToast(activity, "晒单成功");
                                // 返回页面
                                setResult(RESULT_OK);
                                UploadShowOrderActivity.this.onBackPressed();
                            }
                        } else {
                            // getString throws when the reply has no "message" field, which also
                            // ends in the catch's JSON error toast.
                            ToastUtils.showShortToast(activity, object.getString("message"));
                        }

                    }catch (Exception e){
                        // Any failure while parsing or handling the reply, including a body that
                        // is not JSON, shows the generic JSON error text and keeps the user on the
                        // page.
                        ToastUtils.showShortToast(activity, activity.getString(R.string.error_json));
                    }
                }
            });

        }

    }

    @Override
    protected String getTitleText() {
        return "添加晒单";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_show;
    }

    @Override
    public void loadData() {
        // Both extras must be present; otherwise the page closes before anything is set up,
        // leaving uploadAdapter null.
        if (!getIntent().hasExtra("extra_period_id") || !getIntent().hasExtra("extra_is_virtual")){
            ToastUtils.showShortToast(activity, "传入参数错误");
            onBackPressed();
            return;
        }
        periodId = getIntent().getIntExtra("extra_period_id", 0);
        boolean isVirtual = getIntent().getBooleanExtra("extra_is_virtual", false);
        if (!isVirtual) {
            mUploadRecyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            mUploadRecyclerView.setLayoutManager(layoutManager);
            mUploadRecyclerView.setNestedScrollingEnabled(false);
            // Each cell is a third of the screen width after subtracting
            // DimenUtils.dpToPx(activity, 50). For example, a 1080 px screen where that value is
            // 150 px gives (1080 - 150) / 3 = 310 px per image, and integer division drops any
            // remainder.
            int imgSize = (DimenUtils.getScreenWidth(activity) - DimenUtils.dpToPx(activity, 50.0F)) / 3;
            uploadAdapter = new UploadMultImgAdapter(activity, imgSize);
            mUploadRecyclerView.setAdapter(uploadAdapter);
        } else {
            mUploadRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // loadData and onSubmitShowOrder use the views bound here, so they depend on this bind
        // having run first.
        ButterKnife.bind(this);
        mLoadingview.setVisibility(View.GONE);
    }

    /**
     * Passes every result on to the adapter, which decides for itself which request codes concern
     * it; for a virtual item nothing is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (uploadAdapter != null) {
            uploadAdapter.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadAdapter != null) {
            // Lets the adapter release what it holds once the page is destroyed.
            uploadAdapter.release();
        }
    }
}
