package com.ralvozo.koudai.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.H5Utils;

/**
 * 活动广告弹窗：shown as soon as it is created. A tap on the picture closes it and opens linkUrl
 * in the web page (nothing when linkUrl is empty); the close button only closes it. The context
 * must be an Activity, which H5Utils casts.
 */
public class AdvertiseDialog extends Dialog {

    protected final Context mContext;
    private final String mLinkUrl;

    public AdvertiseDialog(Context context, String picUrl, String linkUrl) {
        super(context);
        mContext = context;
        mLinkUrl = linkUrl;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advertise);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView picture = (ImageView) findViewById(R.id.advertise_img);
        Glide.with(context).load(picUrl).into(picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickPicture();
            }
        });
        findViewById(R.id.advertise_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        show();
    }

    protected void onClickPicture() {
        if (!TextUtils.isEmpty(mLinkUrl)) {
            H5Utils.openWebView(mContext, mLinkUrl);
        }
    }
}
