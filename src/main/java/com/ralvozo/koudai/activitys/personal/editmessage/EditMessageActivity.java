/*
 * Shows the user's avatar and nickname and lets the user change either one. A tap on the avatar
 * row asks the presenter for the photo picker. A tap on the nickname row opens ModifyNameActivity.
 * Camera, album and crop results come back through onActivityResult and are passed to the
 * presenter, which calls showUserHead once an upload succeeds. The nickname is reread on every
 * resume, so a name saved on the edit screen shows up on return.
 */
package com.ralvozo.koudai.activitys.personal.editmessage;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;
import com.ralvozo.koudai.views.glideview.GlideCircleTransform;

/**
 * 编辑资料界面
 */
public class EditMessageActivity extends BaseTitleBarActivity implements IEditMessageView {

    /**
     * Shared log tag; EditMessagePresenter also logs under it.
     */
    public static final String TAG = EditMessageActivity.class.getSimpleName();

    @BindView(R.id.editmsg_user)
    ImageView mUserHead;
    @BindView(R.id.editmsg_nickname_txt)
    TextView mNickname;
    @BindView(R.id.editmsg_topbg)
    RelativeLayout mTopbg;

    private EditMessagePresenter presenter;

    /**
     * The presenter is only created in loadData, so the null check keeps an early tap from
     * crashing.
     */
    @OnClick(R.id.editmsg_head_layout)
    void onChangHead() {
        if (this.presenter != null) {
            presenter.showAvatarPicker();
        }
    }

    /**
     * Opens ModifyNameActivity with the same slide transition that PersonalPresenter uses.
     */
    @OnClick(R.id.editmsg_nickname_layout)
    void onNickNameClick() {
        Intent intent = new Intent(activity, ModifyNameActivity.class);
        activity.startActivity(intent);
        ((Activity) activity).overridePendingTransition(R.anim.in_from_right,
                R.anim.out_to_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_message;
    }

    @Override
    public void loadData() {
        // Created here and held for the activity's life, because onActivityResult must reach the
        // same presenter that started the camera or album.
        presenter = new EditMessagePresenter(activity, this);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // The header's height is half the screen width; for example, a 1080 px wide screen gives
        // 540 px.
        mTopbg.getLayoutParams().height = DimenUtils.getScreenWidth(activity) / 2;
        // Shows the avatar URL stored locally; it is later replaced by showUserHead after an
        // upload.
        showUserHead(UserInfoUtils.getHeadImage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than initViews so that the new name appears after
        // ModifyNameActivity saves it and returns.
        mNickname.setText(UserInfoUtils.getNickname());
    }

    @Override
    protected String getTitleText() {
        return "编辑资料";
    }

    @Override
    public void showUserHead(String avatarUrl) {
        // Center-crops the image and then rounds it into a circle, showing the default head image
        // until loading completes.
        Glide.with(activity).load(avatarUrl)
                .transform(new BitmapTransformation[]{
                        new CenterCrop(activity),
                        new GlideCircleTransform(activity)
                })
                .crossFade().placeholder(R.mipmap.personal_head_user)
                .into(mUserHead);
    }

    // 接收拍照和选择图片回调的结果(拍照以后可以裁剪)
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // The super call runs first, then the presenter handles request codes 257, 258 and 259;
        // other codes are ignored there.
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

}
