/*
 * Supplies one page of the goods-detail image carousel for the ConvenientBanner library:
 * createView inflates the page layout and keeps its ImageView, then UpdateUI loads the given image
 * string into that view with Glide. UpdateUI relies on mBannerImg, so createView must run first on
 * the same holder.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.DimenUtils;

/**
 * @describe 商品详情轮播图
 */

public class GoodsDetailBannerHolderView implements Holder<String>{
    /**
     * Set by createView and reused by every UpdateUI call on this holder; null until createView
     * has run.
     */
    private ImageView mBannerImg;


    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goodsdetail_banner,null);

        FrameLayout mFrameLayout =  (FrameLayout) view.findViewById(R.id.banner_root);
        // These params replace whatever the layout gave the root: full width, height from
        // DimenUtils.dip2px(context, 240f) and a top margin from DimenUtils.getStatusBarHeight(context).
        FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(context, 240f));
        mFrameLayoutParams.setMargins(0, DimenUtils.getStatusBarHeight(context), 0, 0);
        mFrameLayout.setLayoutParams(mFrameLayoutParams);

        mBannerImg =  (ImageView) view.findViewById(R.id.banner_img);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The placeholder image shows until the string in data finishes loading; the position
        // argument is not used.
        Glide.with(context)
                .load(data)
                .crossFade()
                .placeholder(R.mipmap.common_default_img_1)
                .into(mBannerImg);
    }

}
