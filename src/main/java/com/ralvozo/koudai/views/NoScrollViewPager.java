package com.ralvozo.koudai.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager that does not swipe; pages change only through setCurrentItem. This is
 * MainViewPager, whose swiping is off by default, under the name the rank tabs use.
 */
public class NoScrollViewPager extends MainViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
