/*
 * Shows a full-screen popup with a single message line that closes itself when tapped anywhere.
 * initView inflates the layout, wires the root layout's click to dismiss(), and wraps the view in
 * a PopupWindow that fills the screen. show() then makes it focusable and outside-touchable and
 * applies a fixed fade animation.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvozo.koudai.R;

/**
 * 分享成功提示框
 */
public class UIShowSucDialog {

	private TextView mSuccessTxt;
	// 弹出的view
	private View mContentView;
	private LayoutInflater mLayoutInflater;
	//根布局
	private RelativeLayout mRootLayout;
	private Context mContext;
	private PopupWindow mPopupWindow;
	
	public UIShowSucDialog(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		initView();
	}

	private void initView() {
		mContentView = mLayoutInflater.inflate(R.layout.dialog_share_success, null);
		mSuccessTxt = (TextView) mContentView.findViewById(R.id.share_success_text);
		mRootLayout = (RelativeLayout) mContentView.findViewById(R.id.share_success_root);
		// The popup matches the parent on both sides, so the root covers it and any tap on it
		// dismisses.
		mRootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		mPopupWindow = new PopupWindow(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * 设置动画类型
	 */
	public void setAnimationStyle(int animationStyle) {
		if (mPopupWindow != null) {
			mPopupWindow.setAnimationStyle(animationStyle);
		}
	}

	public void setOnBackPressed() {
		if (mPopupWindow != null) {
			// A non-null background lets the popup respond to the back key and outside touches on
			// older platform versions.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
	}

	public void show() {
		try {
			// Any exception while showing is caught and only logged. The settings below are made
			// after showing, which is why update() follows to apply them to the visible popup.
			mPopupWindow.showAtLocation(new View(mContext), Gravity.CENTER, 0, 0);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			// This fixed fade style replaces any style given through setAnimationStyle.
			mPopupWindow.setAnimationStyle(R.style.PopupFadeAnimationStyle);
			mPopupWindow.update();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dismiss(){
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}
	
	public void setContent(String content){
		// Unlike the alert classes, null or empty text is applied as given, which clears the
		// message.
		mSuccessTxt.setText(content);
	}
	
	public void setOnDismissListener(OnDismissListener onDismissListener){
		if(mPopupWindow != null){
			mPopupWindow.setOnDismissListener(onDismissListener);
		}
	}
}
