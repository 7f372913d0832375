/*
 * Wraps an AppCompat AlertDialog whose body is one of two inflated layouts: a single full-width
 * button, or a left and right pair. The constructor picks the layout from the button type, sets it
 * as the dialog view and caches the content text view and button views. The setters then write
 * text, gravity, size and click listeners straight onto those cached views. show() displays the
 * dialog and stretches its window to the full screen width. A button setter skips any button the
 * chosen layout did not provide, so setLeftButton on a full-button dialog does nothing.
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvozo.koudai.R;

/**
 * 提示弹框
 */
public class UIAlertDialog {

	/**
	 * 充满屏幕宽度的单个按钮
	 */
	public final static int FULL_BUTTON_TYPE = 1;
	/**
	 * 左右两个按钮
	 */
	public final static int DIVIDE_BUTTON_TYPE = 2;
	/**
	 * Must be an Activity, because show() casts it to check isFinishing().
	 */
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * 外部dialog
	 */
	private AlertDialog mDialog;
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
	
	public UIAlertDialog(Context context,int buttonType) {
		mContext = context;
		mLayoutInflater= LayoutInflater.from(mContext);
		mDialog = new AlertDialog.Builder(mContext).create();
		// The title feature has to be requested before the dialog is first shown. The transparent
		// window background lets the inflated layout's own background show instead of the default
		// dialog frame.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Any value other than the two constants inflates nothing. mContentView then stays null,
		// so show() returns without displaying.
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
		// Inflated with a null parent, so the root's layout params are not applied here. The
		// window size is set in show() instead.
		mContentView = mLayoutInflater.inflate(R.layout.dialog_full_button, null);
		mDialog.setView(mContentView);
		mFullButton = (Button) mContentView.findViewById(R.id.dialog_full_btn_button);
		mDialogContent = (TextView) mContentView.findViewById(R.id.dialog_full_btn_content);
	}
	/**
	 * 初始化左右两个按钮的dialog
	 */
	@SuppressLint("InflateParams")
	private void initDivideButtonDialog() {
		mContentView = mLayoutInflater.inflate(R.layout.dialog_divide_button, null);
		mDialog.setView(mContentView);
		mLeftButton= (Button) mContentView.findViewById(R.id.dialog_divide_btn_left_button);
		mRightButton = (Button) mContentView.findViewById(R.id.dialog_divide_btn_right_button);
		mDialogContent = (TextView) mContentView.findViewById(R.id.dialog_full_btn_content);
	}
	/**
	 * 关闭对话框
	 */
	public void dismiss(){
		if(mDialog != null){
			mDialog.dismiss();
		}
	}
	/**
	 * 显示对话框
	 */
	public void show(){
		// Showing a window for a finishing activity can fail, so it is skipped then, as it is when
		// no layout was inflated.
		if(mContentView != null && !((Activity) mContext).isFinishing()){
			mDialog.show();
			// Applied after show() so that the default dialog width set while showing does not
			// replace it. The result is full screen width, with the height wrapping the content.
			mDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		}
	}
	
	/**
	 * Every setContent overload ignores null or empty input and keeps whatever text the layout or
	 * an earlier call left.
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
		// Failures are only logged, so a missing content view makes this call a no-op.
		try {
			mDialogContent.setGravity(gravity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setContentTextSize(int size){
		try {
			// The value is taken as dp. For example, 16 becomes 16dp scaled by screen density, and
			// the user's font-scale setting is ignored.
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
		// Empty text skips the whole call, so the listener is not attached either. A null listener
		// keeps any earlier one.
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
		// Stays a no-op on full-button dialogs, where mLeftButton is null.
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
		// Stays a no-op on full-button dialogs, where mRightButton is null.
		if (!TextUtils.isEmpty(buttonTxt) && mRightButton != null) {
			mRightButton.setText(buttonTxt);
			if(onClickListener !=null){
				mRightButton.setOnClickListener(onClickListener);
			}
		}
	}
	
	/**
	 * 设置是否可点击外部  默认可关闭
	 * @param isCancel
	 */
	public void setCanClickOutSide(boolean isCancel){
		if (mDialog != null) {
			// setCancelable(false) also stops the back key from closing the dialog, not only taps
			// outside it.
			mDialog.setCancelable(isCancel);
		}
	}
}
