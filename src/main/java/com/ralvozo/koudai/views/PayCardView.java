/*
 * A selectable card: a FrameLayout that stacks a stretched, full-size background image under a
 * centered text label, and swaps the image and text color whenever its checked state changes. Both
 * constructors build the two children through onCreateView. That must run before setChecked,
 * setText or getText, because those methods use imgBg and txView directly. The checked flag lives
 * only in this view, and nothing here tells other views when it changes.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvozo.koudai.R;

public class PayCardView extends FrameLayout {

    /**
     * Starts false, so a new card shows the unselected look once onCreateView calls
     * setChecked(isChecked).
     */
    private boolean isChecked = false;
    private ImageView imgBg;
    private TextView txView;

    public PayCardView(@NonNull Context context) {
        super(context);
        onCreateView(context);
    }
    public PayCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        onCreateView(context);
    }

    /**
     * Adds the image first and the text second, so the text is drawn on top. Calling this again
     * would add a second pair of children and point the fields at the new pair.
     */
    public  void onCreateView(Context context){

        imgBg = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        imgBg.setLayoutParams(params);
        // FIT_XY stretches the drawable to the card's bounds and ignores its aspect ratio.
        imgBg.setScaleType(ImageView.ScaleType.FIT_XY);
        // This image is replaced below to match isChecked once the text view exists.
        imgBg.setImageDrawable(this.getResources().getDrawable(R.mipmap.check_pay_selected));
        addView(imgBg);

        txView = new TextView(context);
        LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        txView.setLayoutParams(tvParams);
        // A size given without a unit is read as scaled pixels by TextView.setTextSize(float).
        txView.setTextSize(16);
        txView.setGravity(Gravity.CENTER);
        addView(txView);
        setChecked(isChecked);
    }

    /**
     * Both branches set the flag, the drawable and the text color together, so the three always
     * agree.
     */
    public  void setChecked(boolean isChecked){
        if(isChecked){
            this.isChecked = true;
            imgBg.setImageDrawable(this.getResources().getDrawable(R.mipmap.check_pay_selected));
            txView.setTextColor(0xFF621000);
        }else{
            imgBg.setImageDrawable(this.getResources().getDrawable(R.mipmap.check_pay_unselected));
            txView.setTextColor(0xFF666666);
            this.isChecked = false;
        }

    }

    public  boolean getChecked(){
        return  this.isChecked;
    }


    public  void setText(String text){
        txView.setText(text);
    }

    public  String  getText(){
        // toString is needed because TextView.getText returns a CharSequence.
        return  txView.getText().toString();
    }
}
