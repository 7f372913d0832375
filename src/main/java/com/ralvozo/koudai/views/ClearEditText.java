/*
 * Adds a clear icon to an AppCompat edit box. updateClearIcon puts the icon into, or takes it out
 * of, the right compound slot whenever focus or text changes, and the touch handler clears the
 * text when a tap is released over that slot. The left, top and bottom drawables are kept as they
 * are.
 */
package com.ralvozo.koudai.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * The icon is the right compound drawable the layout gives, or else the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of the compound drawables is the right one (left, top, right, bottom).
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable == null) {
            drawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the drawable's own bounds, so the fallback icon needs
            // them: text size 40px gives a 48 by 48 icon.
            int size = (int) (getTextSize() * 1.2f);
            drawable.setBounds(0, 0, size, size);
        }
        mClearDrawable = drawable;
        // Sets the icon's first state; a box without focus or text starts with it hidden.
        updateClearIcon();
    }

    /**
     * Runs from the super constructor too, before init has set the icon; then it does nothing.
     */
    private void updateClearIcon() {
        if (mClearDrawable == null) {
            return;
        }
        // Kept so the other three drawables are put back unchanged.
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    /**
     * The hit area runs from the start of the total right padding to the plain padding, covering
     * the icon and its drawable padding: width 600, total right padding 80 and padding 20 accept x
     * between 520 and 580.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap released over the icon clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // The text change reaches onTextChanged, which hides the icon because the length is
            // now 0.
            setText("");
        }
        // The event still goes to the normal handling, so the cursor and focus behave as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with text shows the icon; losing focus hides it.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }
}
