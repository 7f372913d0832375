/*
 * Drops a full-size panel below an anchor view, holding a three-column grid of category titles
 * that slides down on show and slides up before closing. Although the class extends PopupWindow,
 * all showing goes through the inner mPopupWindow, and dismiss and setOnDismissListener are
 * overridden to act on that inner window. Two flags coordinate the animations: isShowing is true
 * while either slide runs and blocks starting another, and isShow reports whether the panel has
 * finished opening and not yet closed.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.adapters.ClassifyTitleAdapter;

import java.util.List;
import java.util.Map;

public class ClassifyPopupWindow extends PopupWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mRecyclerView;
    private ClassifyTitleAdapter mTitleAdapter;
    private boolean isShowing = false;
    private boolean isShow;

    public ClassifyPopupWindow(Context context){
        this.mContext = context;

        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_classify,null);
        // Tapping the root layout outside the grid's items starts the closing slide.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mRecyclerView = (RecyclerView)layout.findViewById(R.id.classify_title_recyclerview2);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        mTitleAdapter = new ClassifyTitleAdapter();
        mRecyclerView.setAdapter(mTitleAdapter);

        // Created without the focusable flag; it fills the parent in both directions.
        mPopupWindow = new PopupWindow(layout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * Marks the chosen title in the adapter, then closes the panel with the upward slide.
     */
    public void setItemSelected(int position){
        mTitleAdapter.updateSelection(position);
        dismiss();
    }

    public void setItems(List<Map<String,String>> list){
        mTitleAdapter.replaceItems(list);
    }
    public void setOnItemClickListener(ClassifyTitleAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener){
        mTitleAdapter.setOnItemClickListener(onRecyclerViewItemClickListener);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void show(View anchor){
        // On API 24 exactly, the height is set to the screen height minus the anchor's bottom
        // edge, e.g. 1920 - 300 = 1620 pixels, so the panel reaches the screen bottom.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(h);
        }
        mPopupWindow.showAsDropDown(anchor);
        // The window animation is set to a separate style; the visible motion comes from the
        // grid's translate animation started next.
        mPopupWindow.setAnimationStyle(R.style.PopupNullAnimationSytle);
        mPopupWindow.update();
        showAnimation();
    }
    public boolean isShow(){return isShow;}

    @Override
    public void dismiss(){dissmissAnimation();}

    private void showAnimation(){
        if(!isShowing){
            // The grid is measured so it can start one full height above its place: a 400-pixel
            // grid slides from -400 to 0 over 300 ms, and fill-after keeps it at the end position.
            mRecyclerView.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = mRecyclerView.getMeasuredHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -height, 0);
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShow = true;
                    isShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRecyclerView.startAnimation(translateAnimation);
        }
    }

    private void dissmissAnimation() {
        // A dismiss call while a slide is running is ignored. The window itself is dismissed only
        // in onAnimationEnd, after the grid has slid up by its measured height.
        if(!isShowing){
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mRecyclerView.getMeasuredHeight());
            translateAnimation.setDuration(300);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowing = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPopupWindow.dismiss();
                    isShow = false;
                    isShowing = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRecyclerView.startAnimation(translateAnimation);
        }
    }
}
