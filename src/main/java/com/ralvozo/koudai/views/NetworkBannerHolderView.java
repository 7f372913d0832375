/*
 * Fills one banner page: createView makes a full-size ImageView for this holder, and UpdateUI
 * loads that page's picture URL into it through Glide.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;

/**
 * @describe 首页轮播图：每页一张网络图片，铺满banner
 */
public class NetworkBannerHolderView implements Holder<String> {
    /**
     * Set in createView, which runs on this holder before UpdateUI.
     */
    private ImageView mBannerImg;

    @Override
    public View createView(Context context) {
        mBannerImg = new ImageView(context);
        // CENTER_CROP fills the whole banner and cuts off what overflows, rather than leaving
        // bars.
        mBannerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mBannerImg;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The placeholder shows until the picture for this URL arrives.
        Glide.with(context)
                .load(data)
                .placeholder(R.mipmap.common_default_img_1)
                .into(mBannerImg);
    }
}
