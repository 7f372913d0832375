/*
 * A ViewPager whose swiping can be switched on and off. While mScroll is false, the default, it
 * neither intercepts nor handles touches, so swipes go to its children and never change the page;
 * setCurrentItem still changes pages in code.
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
	private boolean mScroll = false;
	
	public MainViewPager(Context context) {
		super(context);
	}
	
	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置滑动属性
	 * @param scroll true:可滑动  false:不可滑动
	 */
	public void setScroll(boolean scroll) {
		mScroll = scroll;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while disabled means the pager handles no touch gestures itself.
		return mScroll ? super.onTouchEvent(ev) : false;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mScroll ? super.onInterceptTouchEvent(ev) : false;
	}
	
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
