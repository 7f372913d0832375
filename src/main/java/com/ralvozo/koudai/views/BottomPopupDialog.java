/*
 * The caller builds the dialog, sets the text and listener of each operation view, then shows it;
 * nothing here calls show. Both operation views are laid out by dialog_bottom_popup. Only the 取消
 * button dismisses the dialog from inside this class.
 */
package com.ralvozo.koudai.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralvozo.koudai.R;

/**
 * 底部弹出的操作选择框：two operations stacked above a 取消 button, across the bottom of the
 * screen. The operation listeners are the caller's; they close the dialog themselves.
 */
public class BottomPopupDialog extends Dialog {

    private TextView mOperationUp;
    private TextView mOperationDown;

    public BottomPopupDialog(Context context) {
        super(context);
        // Must run before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_popup);
        Window window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity together with a full width and wrap-content height spreads the dialog
        // across the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Until the setters run, both views show the layout's own text and have no click listener.
        mOperationUp = (TextView) findViewById(R.id.bottom_popup_up);
        mOperationDown = (TextView) findViewById(R.id.bottom_popup_down);
        findViewById(R.id.bottom_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only thing 取消 does; no listener is told.
                dismiss();
            }
        });
    }

    public void setOperationUpText(String text) {
        mOperationUp.setText(text);
    }

    public void setOperationUpOnClickListener(View.OnClickListener listener) {
        mOperationUp.setOnClickListener(listener);
    }

    public void setOperationDownText(String text) {
        mOperationDown.setText(text);
    }

    public void setOperationDownOnClickListener(View.OnClickListener listener) {
        mOperationDown.setOnClickListener(listener);
    }
}
