/*
 * Shows the same two alert layouts as UIAlertDialog, but hosts them in a BasePopupWindow instead
 * of a dialog. The constructor inflates either the single full-width button layout or the
 * left/right pair, caches the content and button views, and wraps the inflated view in a popup
 * that is full width with a wrap-content height. Content, gravity, text size and button setters
 * act on the cached views. show(), dismiss(), the animation setter, the dismiss-listener setter
 * and the outside-touch setter pass through to the popup. Button setters skip buttons the chosen
 * layout lacks.
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ralvozo.koudai.R;

/**
 * 提示弹框
 */
public class UIAlertView {

	/**
	 * 充满屏幕宽度的单个按钮
	 */
	public final static int FULL_BUTTON_TYPE = 1;
	/**
	 * 左右两个按钮
	 */
	public final static int DIVIDE_BUTTON_TYPE = 2;
	/**
	 * Must be an Activity, because both init methods cast it when building the popup.
	 */
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * 弹出的view
	 */
	private View mContentView;
	/**
	 * 内容
	 */
	private TextView mDialogContent;
	/**
	 * 单个按钮时
	 */
	private Button mFullButton;
	/**
	 * 左边按钮
	 */
	private Button mLeftButton;
	/**
	 * 右边按钮
	 */
	private Button mRightButton;
	/**
	 * 弹出窗
	 */
	private BasePopupWindow mPopupWindow;
	
	
	public UIAlertView(Context context,int buttonType) {
		mContext = context;
		mLayoutInflater= LayoutInflater.from(mContext);
		// Any other value inflates nothing and leaves mPopupWindow null. show(), dismiss() and the
		// popup setters then do nothing.
		if(buttonType == FULL_BUTTON_TYPE){//单个按钮
			initFullButtonDialog();
		}else if(buttonType == DIVIDE_BUTTON_TYPE){//左右两个按钮
			initDivideButtonDialog();
		}
	}

	/**
	 * 初始化充满屏幕宽度的单个按钮
	 */
	@SuppressLint("InflateParams")
	private void initFullButtonDialog() {
		mContentView = mLayoutInflater.inflate(R.layout.dialog_full_button, null);
		mFullButton = (Button) mContentView.findViewById(R.id.dialog_full_btn_button);
		mDialogContent = (TextView) mContentView.findViewById(R.id.dialog_full_btn_content);
		// Built right after inflation, so the content and buttons can be configured before show().
		// The width fills the parent and the height wraps the content.
		mPopupWindow = new BasePopupWindow((Activity) mContext,mContentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
	}
	/**
	 * 初始化左右两个按钮的dialog
	 */
	@SuppressLint("InflateParams")
	private void initDivideButtonDialog() {
		mContentView = mLayoutInflater.inflate(R.layout.dialog_divide_button, null);
		mLeftButton= (Button) mContentView.findViewById(R.id.dialog_divide_btn_left_button);
		mRightButton = (Button) mContentView.findViewById(R.id.dialog_divide_btn_right_button);
		mDialogContent = (TextView) mContentView.findViewById(R.id.dialog_full_btn_content);
		// Same sizing as the full-button popup. Only the inflated layout and the cached buttons
		// differ.
		mPopupWindow = new BasePopupWindow((Activity) mContext,mContentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}
	/**
	 * 关闭对话框
	 */
	public void dismiss(){
		// The isShowing check makes calling dismiss() on a popup that is not shown a harmless
		// no-op.
		if(mPopupWindow!= null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * 设置动画类型
	 * @param animationStyle
	 */
	public void setAnimationStyle(int animationStyle){
		// A PopupWindow animation style takes effect the next time the popup is shown or updated,
		// so set it before show().
		if (mPopupWindow != null) {
			mPopupWindow.setAnimationStyle(animationStyle);
		}
	}
	
	/**
	 * 显示对话框
	 */
	public void show(){
		if(mPopupWindow != null ){
			// Placement is left entirely to BasePopupWindow.showAtCenter().
			mPopupWindow.showAtCenter();
		}
	}
	
	/**
	 * 设置关闭监听
	 * @param onDismissListener
	 */
	public void setOnDismissListener(OnDismissListener onDismissListener){
		if(mPopupWindow != null){
			// The listener is stored on the popup and runs when it closes, including through
			// dismiss() above.
			mPopupWindow.setOnDismissListener(onDismissListener);
		}
	}
	
	/**
	 * Null or empty content is ignored, so the previous text stays.
	 */
	public void setContent(String content){
		if (!TextUtils.isEmpty(content)) {
			mDialogContent.setText(content);
		}
	}
	
	public void setContent(Spanned content){
		if (!TextUtils.isEmpty(content)) {
			mDialogContent.setText(content);
		}
	}
	
	public void setContent(SpannableString content){
		if (!TextUtils.isEmpty(content)) {
			mDialogContent.setText(content);
		}
	}
	
	public void setContent(SpannableStringBuilder content){
		if (!TextUtils.isEmpty(content)) {
			mDialogContent.setText(content);
		}
	}
	
	/**
	 * 设置内容的对齐方式
	 * @param gravity
	 */
	public void setContentAlignment(int gravity){
		// Errors are only logged, so a missing content view leaves the alignment unchanged.
		try {
			mDialogContent.setGravity(gravity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setContentTextSize(int size){
		try {
			// Interpreted as dp, so 14 means 14dp whatever the user's font scale.
			mDialogContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置充满屏幕宽度的button
	 * @param buttonTxt
	 * @param onClickListener
	 */
	public void setFullButton(String buttonTxt,OnClickListener onClickListener){
		// Needs non-empty text and a full-button layout. Otherwise neither the text nor the
		// listener is applied.
		if (!TextUtils.isEmpty(buttonTxt) && mFullButton != null) {
			mFullButton.setText(buttonTxt);
			if(onClickListener !=null){
				mFullButton.setOnClickListener(onClickListener);
			}
		}
	}
	
	/**
	 * 设置左边按钮的点击事件
	 * @param buttonTxt
	 * @param onClickListener
	 */
	public void setLeftButton(String buttonTxt,OnClickListener onClickListener){
		// With empty text the listener is not attached either. A null listener keeps the previous
		// one.
		if (!TextUtils.isEmpty(buttonTxt) && mLeftButton != null) {
			mLeftButton.setText(buttonTxt);
			if(onClickListener !=null){
				mLeftButton.setOnClickListener(onClickListener);
			}
		}
	}
	
	/**
	 * 设置右边按钮的点击事件
	 * @param buttonTxt
	 * @param onClickListener
	 */
	public void setRightButton(String buttonTxt,OnClickListener onClickListener){
		// Has no effect on a full-button alert, because mRightButton is null there.
		if (!TextUtils.isEmpty(buttonTxt) && mRightButton != null) {
			mRightButton.setText(buttonTxt);
			if(onClickListener !=null){
				mRightButton.setOnClickListener(onClickListener);
			}
		}
	}
	
	/**
	 * 设置是否可点击外部
	 * @param isCancel
	 */
	public void setCanClickOutSide(boolean isCancel){
		if (mPopupWindow != null) {
			// Passed to BasePopupWindow, which decides how outside taps are handled.
			mPopupWindow.setCanClickOutSide(isCancel);
		}
	}
}
