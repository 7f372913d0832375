/*
 * Previews chosen or uploaded pictures in a swipeable pager and lets the user delete the current
 * one after a confirmation dialog. The launching intent supplies the source, the image list and
 * the start index. The adapter holds the same list object, so removing a page also removes it from
 * imageList. On a confirmed deletion the screen finishes with RESULT_OK, returning either the
 * removed paths or the remaining list, depending on the source.
 */
package com.ralvozo.koudai.activitys.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseActivity;
import com.ralvozo.koudai.views.HackyViewPager;
import com.ralvozo.koudai.views.UIAlertView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片大图预览&删除
 */
public class UploadPicsPreviewActivity extends BaseActivity {
    private final String TAG = UploadPicsPreviewActivity.class.getSimpleName();
    @BindView(R.id.upload_pics_preview_viewpager)
    HackyViewPager mViewPager;
    @BindView(R.id.upload_pics_preview_indicator)
    CirclePageIndicator mPagerIndicator;
    @BindView(R.id.upload_pics_preview_del)
    ImageView mDeleteBtn;
    /**
     * Decides both whether the delete button is shown and which list the result carries; only
     * invoked_by_choose_pics enables deletion.
     */
    private String invokedSource = "invoked_by_choose_pics";
    private List<String> imageList;
    /**
     * Paths removed in this session; it is created in loadData, so it exists only after loadData
     * has run.
     */
    private List<String> cancelList;
    private int currentIndex = 0;
    private SamplePagerAdapter pagerAdapter;
    private UIAlertView alertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_pics_preview;
    }

    @Override
    public void loadData() {
        // If the intent has no extras, the first read throws and the fields keep their prior
        // values. A null imageList gives an empty pager.
        try {
            invokedSource = getIntent().getExtras().getString("invoked_source");
            imageList = (List<String>) getIntent().getSerializableExtra("images_extra_list");
            currentIndex = getIntent().getExtras().getInt("images_current_index");
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter = new SamplePagerAdapter(imageList);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentIndex);
        mPagerIndicator.setViewPager(mViewPager);
        cancelList = new ArrayList<>();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // Reads the source itself to choose between building the delete dialog and hiding the
        // delete button; showDeleteDialog only builds the dialog and does not show it.
        if (getIntent().getExtras() != null) {
            invokedSource = getIntent().getExtras().getString("invoked_source");
        }
        if ("invoked_by_choose_pics".equals(invokedSource)) {
            showDeleteDialog();
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.upload_pics_preview_del)
    void onActionDelClicked() {
        // Builds the dialog on first use if initViews did not, then shows it.
        if (alertDialog == null) {
            showDeleteDialog();
        }
        alertDialog.show();
    }

    private void showDeleteDialog() {
        alertDialog = new UIAlertView(this, 2);
        alertDialog.setContent("确定要删除图片吗？");
        alertDialog.setRightButton("取 消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // The left button confirms and the right one cancels.
        alertDialog.setLeftButton("确 定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pagerAdapter != null) {
                    // Example: with [a, b, c] on page 1, b is added to cancelList and removed,
                    // which leaves imageList as [a, c], since the adapter holds the same list.
                    int currentPos = mViewPager.getCurrentItem();
                    if (pagerAdapter.getItem(currentPos) != null) {
                        cancelList.add(pagerAdapter.getItem(currentPos));
                    }
                    pagerAdapter.removeItem(currentPos);
                    mViewPager.invalidate();

                    Intent intent = new Intent();
                    // From the choose-pictures flow, the caller gets the removed paths; otherwise
                    // it gets the remaining list. Either way, the screen closes after one
                    // deletion.
                    if ("invoked_by_choose_pics".equals(invokedSource)) {
                        intent.putExtra("preview_cancel_list", (Serializable) cancelList);
                    } else {
                        intent.putExtra("images_extra_list", (Serializable) imageList);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out);
    }

    class SamplePagerAdapter extends PagerAdapter {

        private List<String> images;

        public SamplePagerAdapter(List<String> images) {
            this.images = images;
        }

        /**
         * Out-of-range indexes and a null list are ignored, so a stale position removes nothing.
         */
        public void removeItem(int index) {
            if (images != null && index >= 0 && index < images.size()) {
                images.remove(index);
                notifyDataSetChanged();
            }
        }

        public String getItem(int index) {
            return (images != null && index >= 0 && index < images.size()) ? images.get(index) : null;
        }

        /**
         * Returning POSITION_NONE makes the pager discard and rebuild every page it holds after
         * notifyDataSetChanged, so pages after a removed one do not keep showing old pictures.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        public View createPhotoView(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(activity)
                    .load(images.get(position))
                    .thumbnail(0.5f)
                    .placeholder(R.mipmap.common_default_img_1).into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping a picture closes the preview without setting a result, unlike a
                    // confirmed delete.
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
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
