/*
 * A RelativeLayout that fills itself from the sample_footer layout; each of the three constructors
 * passes its arguments to the matching RelativeLayout constructor and then calls init.
 */
package com.ralvozo.koudai.views.endlessrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ralvozo.koudai.R;

public class RecyclerViewSampleFooter extends RelativeLayout {

	public RecyclerViewSampleFooter(Context context) {
		super(context);
		init(context);
	}

	public RecyclerViewSampleFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RecyclerViewSampleFooter(Context context,  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	/**
	 * Inflates with this view as the root, so the layout is added as a child; calling it again
	 * adds a second copy.
	 */
	public void init(Context context) {
		inflate(context, R.layout.sample_footer, this);
	}

}
