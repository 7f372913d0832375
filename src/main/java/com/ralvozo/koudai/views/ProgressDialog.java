/*
 * Builds a centered loading dialog with a message, using the ProgressDialog style and the
 * dialog_progress layout. show builds the dialog and displays it. init builds the same dialog but
 * leaves displaying it to the caller. A null or empty message falls back to a default loading
 * text.
 */
package com.ralvozo.koudai.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvozo.koudai.R;

public class ProgressDialog extends Dialog {

	/**
	 * theme is a style resource id; both factories pass R.style.ProgressDialog.
	 */
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressDialog show(Context context, String message) {
		// Passes no cancel listener.
		return show(context, message, null);
	}

	/**
	 * Returns the dialog without showing it. Because setCancelable(false) stops Back and outside
	 * taps from cancelling, the cancel listener runs only when code calls cancel().
	 */
	public static ProgressDialog init(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.ProgressDialog);
		dialog.setTitle("");
		dialog.setContentView(R.layout.dialog_progress);
		// The layout must contain loading_text as a TextView for the message to be set.
		TextView loadingText = (TextView) dialog.findViewById(R.id.loading_text);
		if (message == null || message.length() == 0) {
			loadingText.setText("加载中...");
		} else {
			loadingText.setText(message);
		}
		// 按返回键是否取消
		dialog.setCancelable(false);
		// 监听返回键处理
		dialog.setOnCancelListener(cancelListener);
		// 设置居中
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// Reads the same attributes object whose gravity was just set, then applies it again with
		// setAttributes, so both the gravity and the dim amount take effect.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置背景层透明度
		lp.dimAmount = 0.4f;
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	/**
	 * 展示ProgressDialog
	 *
	 * @param context
	 *            Context
	 * @param message
	 *            String
	 * @param cancelListener
	 * @return
	 */
	public static ProgressDialog show(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.ProgressDialog);
		dialog.setTitle("");
		dialog.setContentView(R.layout.dialog_progress);
		TextView loadingText = (TextView) dialog.findViewById(R.id.loading_text);
		if (message == null || message.length() == 0) {
			loadingText.setText("加载中...");
		} else {
			loadingText.setText(message);
		}
		// 按返回键是否取消
		dialog.setCancelable(false);
		// 监听返回键处理
		dialog.setOnCancelListener(cancelListener);
		// 设置居中
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置背景层透明度
		lp.dimAmount = 0.4f;
		dialog.getWindow().setAttributes(lp);

		// The dialog is already on screen when returned; callers must dismiss it themselves.
		dialog.show();
		return dialog;
	}
}
