/*
 * A bottom popup for choosing a bid amount, built around one shared value, cur_count. The
 * constructor inflates and binds the views, attaches the input watcher and the join button, and
 * creates the PopupWindow. setCountData must then supply the limits and at least four preset
 * amounts; its call to initData is what wires the plus, minus and preset buttons and fills in the
 * starting text. The watcher and every button write cur_count and mirror it into the edit field
 * and the "元" label. show() dims the host window and the dismiss listener undoes that, so the
 * Context must be an Activity.
 */
package com.ralvozo.koudai.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.ToastUtils;

import java.util.List;

public class JoinPopupDialog {
	private Context mContext;
	private PopupWindow mPopupWindow;
	private View mContentView;
	private LinearLayout mContentLayout;
	private LinearLayout mChooseMoneyLayout;
	private FrameLayout mIncreaseLayout;
	private TextView mIncrease;
	private FrameLayout mDecreaseLayout;
	private TextView mDecrease;
	private EditText mChooseMoney;
	private TextView mJoinMoney;
	private TextView mFiveMoney;
	private TextView mTenMoney;
	private TextView mFifteenMoney;
	private TextView mTwentyMoney;
	private TextView mJoinBtn;

	/**
	 * Defaults that apply until setCountData replaces them; cur_count is the amount shown and
	 * reported, start_count is the opening amount, and spec_scale is the step used by plus and
	 * minus.
	 */
	private int max_count = 9999999;
	private int min_count = 1;
	private int cur_count = 1;
	private int start_count = 1;
	private int spec_scale = 1; // 规格尺度
	private List<Integer> spec_list;
	/**
	 * False means the next preset tap replaces cur_count; once true, preset taps add to it
	 * instead. Typing a value other than start_count, any plus or minus step, or the first preset
	 * tap sets it, and nothing here clears it.
	 */
	private boolean isSuperposition = false; //是否叠加
	
	private JoinClickListener mListener;

    @SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	public JoinPopupDialog(Context context) {
        mContext = context;
        //导入布局
        mContentView=LayoutInflater.from(context).inflate(R.layout.popup_goodsdetail_bottom, null);
        mContentLayout = (LinearLayout) mContentView.findViewById(R.id.goodsdetail_contentlayout);
		mChooseMoneyLayout = (LinearLayout) mContentView.findViewById(R.id.goodsdetail_choose_money_layout);
		mIncreaseLayout = (FrameLayout) mContentView.findViewById(R.id.goodsdetail_increaselayout);
		mIncrease = (TextView) mContentView.findViewById(R.id.goodsdetail_increase);
		mDecreaseLayout = (FrameLayout) mContentView.findViewById(R.id.goodsdetail_decreaselayout);
		mDecrease = (TextView) mContentView.findViewById(R.id.goodsdetail_decrease);
		mChooseMoney = (EditText) mContentView.findViewById(R.id.goodsdetail_choose_money);
		mChooseMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Each edit made on editable below fires this watcher again, so input is
				// normalised over several passes: "05" loses its leading zero, then "5" is parsed
				// on the next pass.
				try{
					if(editable.length()<=0){
						editable.insert(0, "0");
					}else if(editable.length() > String.valueOf(max_count).length()+1){ // 溢出判断
						editable.replace(0, editable.length(), String.valueOf(cur_count));
					}else if(editable.toString().equals("00")){
						editable.replace(0, editable.length(), "0");
					}else if(editable.length() > 1 && editable.toString().startsWith("0")){ // "0"开头的
						editable.delete(0, 1);
					}else{
						// Non-numeric text makes this throw; the catch below only logs it and
						// leaves the text as typed.
						int item = Integer.valueOf(editable.toString());
						// Too large: fall back to cur_count if it is still within max_count,
						// otherwise to start_count if it lies in 0..max_count, otherwise to "0".
						if(item > max_count){
							if(cur_count <= max_count){
								editable.replace(0, editable.length(), String.valueOf(cur_count));
							}else if(start_count <= max_count && start_count >= 0){
								editable.replace(0, editable.length(), String.valueOf(start_count));
							}else{
								editable.replace(0, editable.length(), "0");
							}
							ToastUtils.showShortToast(mContext, "亲，请输入正确的价格");
						}else{
							// Values below min_count are accepted here, including 0; only the join
							// button rejects them later.
							cur_count = item;
							mJoinMoney.setText(String.valueOf(cur_count + "元"));
							if(cur_count <= min_count){
								mDecrease.setEnabled(false);
								mIncrease.setEnabled(cur_count < max_count);
							}else if(cur_count >= max_count){
								mIncrease.setEnabled(false);
								mDecrease.setEnabled(true);
							}else{
								mIncrease.setEnabled(true);
								mDecrease.setEnabled(true);
							}
							if(start_count != cur_count){
								isSuperposition = true;
							}
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
		mJoinMoney = (TextView) mContentView.findViewById(R.id.goodsdetail_joinmoney);
		mFiveMoney = (TextView) mContentView.findViewById(R.id.goodsdetail_five_money);
		mTenMoney = (TextView) mContentView.findViewById(R.id.goodsdetail_ten_money);
		mFifteenMoney = (TextView) mContentView.findViewById(R.id.goodsdetail_fifteen_money);
		mTwentyMoney = (TextView) mContentView.findViewById(R.id.goodsdetail_twenty_money);
		mJoinBtn = (TextView) mContentView.findViewById(R.id.goodsdetail_joinbutton);

		// Reports cur_count only when it lies within min_count..max_count; otherwise it shows a
		// toast, and with no listener set a valid tap does nothing.
		mJoinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 参与
				if(cur_count > max_count || cur_count < min_count) {
					ToastUtils.showShortToast(mContext, "亲，请输入正确的价格");
				} else {
					if(mListener != null){
				        mListener.onBuyGoods(cur_count);
                    }
				}
			}
		});
        // Full width, as tall as its content; ADJUST_RESIZE lets the popup resize when the
        // keyboard opens over the amount field.
        mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.SlideAnimationStyle);
    }

	/**
	 * 商品竞价数据
	 * @param max_count  最大竞价金额
	 * @param min_count  最小竞价金额
	 * @param start_count  起拍金额
	 * @param spec_scale  规格尺度
	 * @param values 规格
	 */
	public void setCountData(int max_count,int min_count,int start_count,int spec_scale,List<Integer> values){
		// cur_count restarts at start_count on every call.
		this.spec_scale = spec_scale;
		this.spec_list = values;
		this.max_count = max_count;
		this.min_count = min_count;
		this.cur_count = start_count;
		this.start_count = start_count;
		// With fewer than four presets, initData does not run, so plus, minus and the preset
		// buttons keep no click listeners and the field keeps its old text.
		if(spec_list.size() < 4) {
			ToastUtils.showShortToast(mContext, "spec_list参数异常，请联系客服！");
		} else {
			initData();
		}
	}

	/**
	 * 竞价按钮点击回调监听
	 * @param listener 监听
	 */
	public void setOnJoinButtonClickListener(JoinClickListener listener){
		mListener = listener;
	}

	/**
	 * Applies the current limits to the views and attaches the click handlers; a later call
	 * replaces those handlers. Button states are only switched off here, and the watcher and the
	 * click handlers switch them on again.
	 */
	private void initData(){
		// When the limits are equal the amount cannot change, so the input row is hidden and
		// cannot take focus.
		if(max_count == min_count) { // 相等 验证金额被隐藏
			mChooseMoneyLayout.setVisibility(View.GONE);
			mChooseMoney.setFocusable(false);
			mChooseMoney.setFocusableInTouchMode(false);
		}

		// A start amount outside the limits leaves the field unable to take focus, so it cannot be
		// typed into.
		if(cur_count > max_count || cur_count < min_count){ // 不等 竞价最小值失效
			mChooseMoney.setFocusable(false);
			mChooseMoney.setFocusableInTouchMode(false);
		}
		
		if(cur_count <= min_count){
			mDecrease.setEnabled(false);
		}
		
		if(cur_count >= max_count){
			mIncrease.setEnabled(false);
		}
		
		// This fires the watcher with the same value, so it does not set isSuperposition because
		// cur_count still equals start_count.
		mChooseMoney.setText(String.valueOf(cur_count));
		mJoinMoney.setText(String.valueOf(cur_count + "元"));

		mIncreaseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// No clamping is done: with cur_count 10, spec_scale 5 and max_count 12, the
				// result 15 is too large, so the tap only disables plus and shows a toast.
				if(cur_count+spec_scale <= max_count){
					cur_count = cur_count+spec_scale;
					isSuperposition = true;
					mChooseMoney.setText(String.valueOf(cur_count));
					mChooseMoney.setSelection(mChooseMoney.length());
					mJoinMoney.setText(String.valueOf(cur_count + "元"));
					
					if(cur_count > min_count){
						mDecrease.setEnabled(true);
					}
					
					if(cur_count >= max_count){
						mIncrease.setEnabled(false);
					}
				}else{
					mIncrease.setEnabled(false);
					ToastUtils.showShortToast(mContext, "不能大于"+max_count);
				}
			}
		});

		mDecreaseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The same rule going down: with cur_count 3, spec_scale 5 and min_count 1, the
				// result -2 is too small, so the tap only disables minus.
				if(cur_count-spec_scale >= min_count){
					cur_count = cur_count-spec_scale;
					isSuperposition = true;
					mChooseMoney.setText(String.valueOf(cur_count));
					mChooseMoney.setSelection(mChooseMoney.length());
					mJoinMoney.setText(String.valueOf(cur_count + "元"));
					
					if(cur_count < max_count){
						mIncrease.setEnabled(true);
					}
					
					if(cur_count <= min_count){
						mDecrease.setEnabled(false);
					}
				}else{
					mDecrease.setEnabled(false);
					ToastUtils.showShortToast(mContext, "不能小于"+min_count);
				}
			}
		});
		
		// The preset labels come from spec_list in order. The first preset tap sets the amount;
		// later taps add to it. For example, with start 1 and presets 5, 10, 15, 20, tapping 10
		// gives 10 and then tapping 5 gives 15. A result outside the limits is ignored without a
		// toast.
		mFiveMoney.setText(String.valueOf(spec_list.get(0)));
		mFiveMoney.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(isSuperposition){
					if(cur_count+spec_list.get(0) > max_count || cur_count+spec_list.get(0) < min_count){
						return;
					}
					cur_count += spec_list.get(0);
				}else{
					if(spec_list.get(0) > max_count || spec_list.get(0) < min_count){
						return;
					}
					cur_count = spec_list.get(0);
					isSuperposition = true;
				}
				
				// Setting the text also fires the watcher, which sets the button states again from
				// the new value.
				mChooseMoney.setText(String.valueOf(cur_count));
				mChooseMoney.setSelection(mChooseMoney.length());
				mJoinMoney.setText(String.valueOf(cur_count) + "元");
				
				if(cur_count > min_count){
					mDecrease.setEnabled(true);
				}
				
				if(cur_count >= max_count){
					mIncrease.setEnabled(false);
				}
			}
		});
		
		// Same rule as the first preset, using spec_list.get(1).
		mTenMoney.setText(String.valueOf(spec_list.get(1)));
		mTenMoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSuperposition){
					if(cur_count+spec_list.get(1) > max_count || cur_count+spec_list.get(1) < min_count){
						return;
					}
					cur_count += spec_list.get(1);
				}else{
					if(spec_list.get(1) > max_count || spec_list.get(1) < min_count){
						return;
					}
					cur_count = spec_list.get(1);
					isSuperposition = true;
				}
				
				mChooseMoney.setText(String.valueOf(cur_count));
				mChooseMoney.setSelection(mChooseMoney.length());
				mJoinMoney.setText(String.valueOf(cur_count) + "元");
				
				if(cur_count > min_count){
					mDecrease.setEnabled(true);
				}
				
				if(cur_count >= max_count){
					mIncrease.setEnabled(false);
				}
			}
		});
		
		// Same rule as the first preset, using spec_list.get(2).
		mFifteenMoney.setText(String.valueOf(spec_list.get(2)));
		mFifteenMoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSuperposition){
					if(cur_count+spec_list.get(2) > max_count || cur_count+spec_list.get(2) < min_count){
						return;
					}
					cur_count += spec_list.get(2);
				}else{
					if(spec_list.get(2) > max_count || spec_list.get(2) < min_count){
						return;
					}
					cur_count = spec_list.get(2);
					isSuperposition = true;
				}
				
				mChooseMoney.setText(String.valueOf(cur_count));
				mChooseMoney.setSelection(mChooseMoney.length());
				mJoinMoney.setText(String.valueOf(cur_count) + "元");
				
				if(cur_count > min_count){
					mDecrease.setEnabled(true);
				}
				
				if(cur_count >= max_count){
					mIncrease.setEnabled(false);
				}
			}
		});
		
		// Same rule as the first preset, using spec_list.get(3).
		mTwentyMoney.setText(String.valueOf(spec_list.get(3)));
		mTwentyMoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isSuperposition){
					if(cur_count+spec_list.get(3) > max_count || cur_count+spec_list.get(3) < min_count){
						return;
					}
					cur_count += spec_list.get(3);
				}else{
					if(spec_list.get(3) > max_count || spec_list.get(3) < min_count){
						return;
					}
					cur_count = spec_list.get(3);
					isSuperposition = true;
				}
				
				mChooseMoney.setText(String.valueOf(cur_count));
				mChooseMoney.setSelection(mChooseMoney.length());
				mJoinMoney.setText(String.valueOf(cur_count) + "元");
				
				if(cur_count > min_count){
					mDecrease.setEnabled(true);
				}
				
				if(cur_count >= max_count){
					mIncrease.setEnabled(false);
				}
			}
		});
	}

    /**
     * 动画样式
     *
     * @param resID 资源ID
     */
    public void setAnimationStyle(int resID) {
        if (mPopupWindow != null) {
            mPopupWindow.setAnimationStyle(resID);
        }
    }

    /**
     * 显示
     */
    public void show() {
		// Below API 24 the popup is anchored with BOTTOM gravity. From API 24 on, it is measured
		// with both specs unspecified (a spec of 0 is UNSPECIFIED) and placed at screen height
		// minus its own height.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			mPopupWindow.showAtLocation(new View(mContext), Gravity.BOTTOM, 0, 0);
		} else {
			mContentView.measure(0, View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int popupHeight = mContentView.getMeasuredHeight();
			int mScreenHeight = DimenUtils.getScreenHeight(mContext);
			mPopupWindow.showAtLocation(new View(mContext), Gravity.NO_GRAVITY, 0, mScreenHeight - popupHeight);
		}
		// The cast throws ClassCastException if the Context is not an Activity. Setting alpha to
		// 0.4 together with FLAG_DIM_BEHIND fades the host window while the popup is up.
		WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
		lp.alpha = 0.4f;
		((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		((Activity) mContext).getWindow().setAttributes(lp);

		// These are set after showAtLocation, so update() is needed to apply them to the popup
		// already on screen; focusability is what lets the amount field receive keyboard input.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.update();
		// Restores full opacity and removes the dim flag however the popup is closed.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
				lp.alpha = 1.0f;
				((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				((Activity) mContext).getWindow().setAttributes(lp);
			}
		});
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Calling this when the popup is not showing does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

	/**
	 * Receives cur_count when the join button is tapped with an amount inside the limits.
	 */
	public interface JoinClickListener{
		/**
		 * 竞价按钮点击
		 * @param count 金额
		 */
		void onBuyGoods(int count);
	}
}
