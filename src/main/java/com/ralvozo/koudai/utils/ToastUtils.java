/*
 * Shows short or long toasts through two cached Toast objects, so a new message replaces the text
 * of the one already created instead of stacking another.
 */
package com.ralvozo.koudai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

/**
* 
* @description Toast工具类，复用短、长两个Toast实例，居中并下移100dp显示
*/
public class ToastUtils {
	/**
	 * Created once from the application context, so the cached toast does not hold on to the first
	 * caller's activity.
	 */
	private static Toast shortToast = null;
	private static Toast longToast = null;
	
	public static void showShortToast(Context context, String text) {
		// Null or empty text shows nothing.
		if(TextUtils.isEmpty(text)){
			//no content do nothing
		}else{
			if (null == shortToast) {
	            shortToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
			} else {
	            shortToast.setText(text);
			}
			// The 100 dp offset is converted to pixels with the current density, for example 300
			// px at density 3.0.
			shortToast.setGravity(Gravity.CENTER, 0, 
					(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics()));
			shortToast.show();
		}
	}
	
	/**
	 * Alias of showShortToast.
	 */
	public static void showToast(Context context, String text) {
		showShortToast(context, text);
	}

	public static void show(Context context, String text) {
		showShortToast(context, text);
	}

	public static void showLongToast(Context context, String text) {
		if(TextUtils.isEmpty(text)){
			//no content do nothing
		}else{
			if (null == longToast) {
				longToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
			} else {
				longToast.setText(text);
			}
			longToast.setGravity(Gravity.CENTER, 0, 
					(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics()));
			longToast.show();
		}
	}
}
