/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the intent. loadData reads the
 * list and the start index, feeds them to SamplePagerAdapter and ties the circle indicator to the
 * pager. Each page is a zoomable PhotoView filled by Glide. Tapping a picture or pressing back
 * closes the screen with a fade-in and slide-out transition.
 */
package com.ralvozo.koudai.activitys.common;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.HackyViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 */

public class PictureViewActivity extends BaseActivity {

    private HackyViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private List<String> imageList;
    /**
     * The page shown first; it stays 0 when the extra or the extras bundle is missing.
     */
    private int currentIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_view;
    }

    @Override
    public void loadData() {
        // Relies on initViews having already set viewPager and pageIndicator. If the extras are
        // absent, the exception is caught and a toast is shown, but the pager is still set up; a
        // null list gives zero pages through getCount.
        try {
            imageList = getIntent().getExtras().getStringArrayList("images_extra_list");
            currentIndex = getIntent().getExtras().getInt("images_current_index");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(activity, "数据异常！");
        }
        SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.pics_preview_viewpager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pics_preview_viewpager_indicator);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
    }

    /**
     * Creates each page's PhotoView on demand and returns that view itself as the page key, which
     * isViewFromObject compares by identity.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private List<String> images;

        public SamplePagerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list, as left by a failed extras read, yields no pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup container, int position) {
            // thumbnail(0.2f) below first loads a copy at a fifth of full size, so something
            // appears before the full picture arrives.
            final PhotoView photoView = new PhotoView(container.getContext());
            // The placeholder and then the drawable are set on the PhotoView by hand from the
            // SimpleTarget callbacks, which keep the picture at its full size for zooming.
            Glide.with(activity)
                    .load(images.get(position))
                    .thumbnail(0.2f)
                    .crossFade()
                    .placeholder(R.mipmap.common_default_img_1)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            photoView.setImageDrawable(placeholder);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> transition) {
                            photoView.setImageDrawable(drawable);
                        }
                    })
            ;
            // A single tap on the picture closes the viewer through the activity's onBackPressed,
            // so the same exit transition is used.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    onBackPressed();
                }
            });
            // The page fills the pager, and destroyItem removes this same view when the page is
            // released.
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
