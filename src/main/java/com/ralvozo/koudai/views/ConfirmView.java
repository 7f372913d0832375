/*
 * A centered confirmation popup with a title, a message and cancel and confirm buttons, built
 * around a BasePopupWindow. The constructor inflates the layout and wraps it; setters then fill
 * the texts and attach click listeners before show. Each setter ignores empty or null input, so
 * the earlier text or listener stays in place, except setTitle, which falls back to a fixed
 * default title.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.R;

public class ConfirmView{
    private TextView mDialogTitle;
    private TextView mDialogContent;
    private TextView mCancelButton;
    private TextView mConfirmButton;
    private BasePopupWindow mPopupWindow;
    /**
     * The context is cast to Activity, so it must be one.
     */
    public ConfirmView(Context mContext){
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_view,null);
        mCancelButton = (TextView)layout.findViewById(R.id.dialog_cancel_button);
        mDialogTitle = (TextView)layout.findViewById(R.id.dialog_confirm_title);
        mConfirmButton = (TextView)layout.findViewById(R.id.dialog_confirm_button);
        mDialogContent = (TextView)layout.findViewById(R.id.dialog_full_btn_content);
        mPopupWindow = new BasePopupWindow((Activity)mContext,layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes only when the window is currently showing, so repeated calls do nothing.
     */
    public void dismiss(){
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    public void setAnimationStyle(int animationStyle){
        if(mPopupWindow != null){
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void show(){
        if(mPopupWindow != null ){
            mPopupWindow.showAtCenter();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
        if(mPopupWindow != null){
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Each setContent overload, plain or styled, leaves the current message unchanged when given
     * null or empty text.
     */
    public void setContent(String content){
        if(!TextUtils.isEmpty(content)){
            mDialogContent.setText(content);
        }
    }

    public void setContent(Spanned content){
        if(!TextUtils.isEmpty(content)){
            mDialogContent.setText(content);
        }
    }
    public void setContent(SpannableString content){
        if(!TextUtils.isEmpty(content)){
            mDialogContent.setText(content);
        }
    }
    public void setContent(SpannableStringBuilder content){
        if(!TextUtils.isEmpty(content)){
            mDialogContent.setText(content);
        }
    }
    public void setContentAlignment(int gravity){
        // Any exception from setGravity is printed and swallowed, leaving the content as it was.
        try {
            mDialogContent.setGravity(gravity);
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }
    /**
     * The size is read as dp, so 14 becomes 14 times the screen density in pixels.
     */
    public void setContentTextSize(int size){
        try {
            mDialogContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * A null listener is ignored, so the current click handler cannot be cleared this way.
     */
    public void setCancelButton(View.OnClickListener onClickListener){
        if(onClickListener != null){
            mCancelButton.setOnClickListener(onClickListener);
        }
    }

    public void setConfirmButton(View.OnClickListener onConfirmButton){
        if(onConfirmButton != null){
            mConfirmButton.setOnClickListener(onConfirmButton);
        }
    }

    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            mDialogTitle.setText(title);
        }else{
            mDialogTitle.setText("提示");
        }
    }
}
