/*
 * Floating treasure badge that, while a user is logged in, polls HttpInterface.getLuckNotice,
 * shows the returned item count and name, and plays scale and slide animations. startThread()
 * issues the first request on a worker thread. Each response is handled on the UI thread and
 * schedules the next request on mNetHandler, until stopThread() clears the handlers and resets
 * state. mState tracks the animation phase: −1 before the entry animation, STATE_INIT when idle,
 * STATE_SHOW while an animation or wait step runs, and STATE_HIDE and STATE_DIALOG as markers in
 * the slide-out cycle. Each animation starts from exactly one phase. Callers drive the slide-out
 * with setViewState(STATE_HIDE), and the return waits until STATE_SHOW requests have stopped for a
 * second.
 */
package com.ralvozo.koudai.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.api.callback.IHttpCallBack;
import com.ralvozo.koudai.api.net.HttpInterface;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.UserInfoUtils;

import org.json.JSONObject;

/**
 * Description: 寻宝界面
 */
public class TreasureView extends FrameLayout {

    /**
     * Values accepted by setViewState. Any other value is stored in mViewState but starts no
     * animation.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_DIALOG = 1;
    public static final int STATE_HIDE = 2;
    public static final int STATE_SHOW = 3;

    @BindView(R.id.treasure_dialog)
    FrameLayout mDialog;
    @BindView(R.id.treasure_count)
    TextView mCount;
    @BindView(R.id.treasure_img)
    ImageView mIcon;
    @BindView(R.id.treasure_txt)
    TextView mTxt;
    /**
     * Set when a new item arrives during an animation or slide-out. The end of the slide-back
     * animation consumes it and plays the bubble.
     */
    private boolean mDialogReady = false;
    /**
     * Static, so the last announced luck_pid is shared by every instance in the process and
     * survives stopThread(). A pid that has already been announced does not pop the bubble again.
     */
    private static int mOldPid = 0;
    private int mState = -1;
    /**
     * Last state passed to setViewState. The wait loop reads it to tell whether STATE_SHOW is
     * still the latest request.
     */
    private int mViewState = STATE_INIT;
    /**
     * Time of the latest STATE_SHOW request in milliseconds. The slide back starts only once 1000
     * ms have passed since it.
     */
    private long mLastScrollTime = 0;
    private Context mContext;
    /**
     * Both handlers use the looper of the thread that constructs the view. mNetHandler carries the
     * 10-second polls, mWaitHandler carries the wait loop, and stopThread() clears both.
     */
    private Handler mNetHandler = new Handler();
    private Handler mWaitHandler = new Handler();
    /**
     * Serves as a token for the current polling run. Each response compares the value captured at
     * request time with this one and is dropped if it has changed or been cleared.
     */
    private Thread mThread;

    public TreasureView(@NonNull Context context) {
        super(context);
        initBaseView(context);
    }

    public TreasureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBaseView(context);
    }

    public void startThread() {
        // Logged-out users get the badge hidden and no polling. The thread issues only the first
        // request; later requests are posted to mNetHandler from the UI thread.
        if(!UserInfoUtils.isLoggedIn()){
            setVisibility(INVISIBLE);
        }else {
            Log.d("Treasure","++线程启动");
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("Treasure","++线程执行");
                    requestData();
                }
            });
            mThread.start();
        }
    }

    public void stopThread() {
        // Returns the view to the pre-entry state: hidden, no running animation, mState −1 and no
        // pending bubble. The next successful response therefore replays the entry animation.
        setVisibility(INVISIBLE);
        clearAnimation();
        mState = -1;
        mDialogReady = false;
        Log.d("Treasure","++线程停止");
        // Pending polls and wait-loop steps are cancelled only when a run was started. Setting
        // mThread to null also makes any response still in flight return without effect.
        if(mThread!=null){
            mThread.interrupt();
            mThread = null;
            mNetHandler.removeCallbacksAndMessages(null);
            mWaitHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setCounts(int count) {
        // INVISIBLE keeps the counter's space in the layout, so the badge does not shift when the
        // count drops to zero.
        if (count > 0) {
            mCount.setText(String.valueOf(count));
            mCount.setVisibility(VISIBLE);
        } else
            mCount.setVisibility(INVISIBLE);
    }

    public void setTxt(String txt) {
        // Null or empty text is ignored, so the previous name stays shown.
        if (!TextUtils.isEmpty(txt)) {
            mTxt.setText(txt);
        }
    }

    public void setViewState(int state) {
        // Requests are ignored while logged out or while the badge is INVISIBLE, which is why
        // requestData makes the view visible before calling this.
        if(!UserInfoUtils.isLoggedIn() || getVisibility() == INVISIBLE){
            return;
        }else {
            // Stored before the switch, so even a request that starts no animation updates what
            // the wait loop sees.
            mViewState = state;
            switch (state) {
                case STATE_INIT:
                    startStateInitAnimation();
                    break;
                case STATE_DIALOG:
                    startStateDilogAnimation();
                    break;
                case STATE_HIDE:
                    startStateHideAnimation();
                    break;
                case STATE_SHOW:
                    // Each STATE_SHOW request restarts the one-second quiet period that the wait
                    // loop counts.
                    mLastScrollTime = System.currentTimeMillis();
                    startStateShowAnimation();
                    break;
            }
        }
    }

    private void startStateShowAnimation() {
        // Proceeds only at the end of the wait loop, which sets STATE_HIDE just before calling. It
        // slides the badge back from 42 dp to the right and fades it from 0.8 to full opacity over
        // 500 ms.
        if (mState == STATE_HIDE) {
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(0.8f, 1f);
            alpha.setDuration(500);
            TranslateAnimation translate = new TranslateAnimation(DimenUtils.dp2px(mContext, 42), 0, 0, 0);
            translate.setDuration(500);

            set.addAnimation(alpha);
            set.addAnimation(translate);
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mState = STATE_SHOW;
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Back to idle. A bubble that requestData deferred during the slide-out plays
                    // now.
                    mState = STATE_INIT;
                    if(mDialogReady){
                        mDialogReady = false;
                        setViewState(STATE_DIALOG);
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(set);
        }
    }

    // 等待滚动停止满一秒后再移回原位
    private void startStateWaitAnimation(){
        // Here STATE_DIALOG only means "slid out and waiting". Each step marks the view busy, then
        // rechecks after 1 ms. For example, a STATE_SHOW request at 5000 ms checked at 5600 ms
        // fails (600 < 1000) and reposts, while the check at 6000 ms starts the slide back.
        if(mState == STATE_DIALOG){
            mState = STATE_SHOW;
            mWaitHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mViewState == STATE_SHOW && System.currentTimeMillis() - mLastScrollTime >= 1000) {
                        mState = STATE_HIDE;
                        startStateShowAnimation();
                    }else {
                        // Restoring STATE_DIALOG is required because the recursive call only
                        // proceeds from that phase.
                        mState = STATE_DIALOG;
                        startStateWaitAnimation();
                    }
                }
            },1);
        }
    }

    private void startStateHideAnimation() {
        // Starts only from idle, so hide requests during an animation or while already slid out
        // are ignored. It slides the badge 42 dp to the right and fades it to 0.8 over 500 ms.
        if (mState == STATE_INIT) {
            AnimationSet set = new AnimationSet(true);
            AlphaAnimation alpha = new AlphaAnimation(1f, 0.8f);
            alpha.setDuration(500);
            TranslateAnimation translate = new TranslateAnimation(0, DimenUtils.dp2px(mContext, 42), 0, 0);
            translate.setDuration(500);

            set.addAnimation(alpha);
            set.addAnimation(translate);
            // Fill-after keeps the badge at the shifted, faded position after the set ends, until
            // the slide back replaces it.
            set.setFillAfter(true);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // STATE_SHOW here marks the badge as busy, so no other animation starts
                    // mid-slide.
                    mState = STATE_SHOW;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hands off to the wait loop, which needs STATE_DIALOG to begin.
                    mState = STATE_DIALOG;
                    startStateWaitAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(set);
        }
    }

    private void startStateInitAnimation() {
        // Proceeds only from −1, so it plays once per run; stopThread() resets mState so the next
        // run plays it again.
        if(mState == -1) {
            if (mDialog.getVisibility() == VISIBLE) {
                // Grows the whole badge from zero to 110% around a pivot at 80% of its width and
                // height over 500 ms. Without fill-after, it draws at normal size once the
                // animation ends.
                ScaleAnimation animation = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mState = STATE_SHOW;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation2) {
                        // The bubble alone then shrinks to zero around 50%/80% after a 2000 ms
                        // delay. mState stays STATE_SHOW until this ends, so hide and dialog
                        // requests are ignored for about 3 s.
                        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
                        animation.setDuration(500);
                        animation.setStartOffset(2000);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mState = STATE_INIT;
                                // Hiding the bubble here stops it from reappearing at full size
                                // once the animation's transform is dropped.
                                setDialogVisible(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mDialog.startAnimation(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                startAnimation(animation);
            } else {
                // Without a bubble, only the badge grows, and the view is idle as soon as those
                // 500 ms end.
                ScaleAnimation animation = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mState = STATE_SHOW;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation2) {
                        mState = STATE_INIT;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                startAnimation(animation);
            }
        }
    }

    private void startStateDilogAnimation() {
        // Plays only from idle; in other phases requestData defers the bubble through
        // mDialogReady.
        if(mState == STATE_INIT) {
            // The bubble is made visible before its grow animation, which scales it from zero to
            // 110% around 50%/80% over 500 ms.
            setDialogVisible(true);
            ScaleAnimation animation = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mState = STATE_SHOW;
                }

                @Override
                public void onAnimationEnd(Animation animation2) {
                    ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.8f);
                    animation.setDuration(500);
                    // The bubble stays for 2000 ms after growing, then shrinks for 500 ms and is
                    // hidden, and the badge counts as busy throughout.
                    animation.setStartOffset(2000);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mState = STATE_INIT;
                            setDialogVisible(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mDialog.startAnimation(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mDialog.startAnimation(animation);
        }
    }

    public void setDialogVisible(boolean isVisible){
        // INVISIBLE keeps the bubble's layout space, so the badge does not move when the bubble
        // hides.
        if(isVisible)
            mDialog.setVisibility(VISIBLE);
        else
            mDialog.setVisibility(INVISIBLE);
    }

    public void setOnTreasureClickListener(OnClickListener listener) {
        // Only the icon takes the click, not the count or the bubble.
        mIcon.setOnClickListener(listener);
    }

    private void initBaseView(Context context) {
        mContext = context;
        // Inflates the layout directly into this FrameLayout and binds its views to the annotated
        // fields. This must come before setTxt and setCounts, which use those fields.
        ButterKnife.bind(this,LayoutInflater.from(context).inflate(R.layout.view_treasure,this));
        setTxt("");
        setCounts(0);
        // Starts invisible, so setViewState ignores requests until a response with a positive
        // count makes the view visible.
        setVisibility(View.INVISIBLE);
        // Clickability is decided once, from the login state at construction time.
        if(UserInfoUtils.isLoggedIn()){
            mIcon.setClickable(true);
        }
    }

    // 请求寻宝数据，成功后每10秒轮询一次
    private void requestData() {
        // Stopping here also ends the polling chain, because no further request is scheduled.
        if(!UserInfoUtils.isLoggedIn()){
            stopThread();
        }else {
            Log.d("Treasure","++网络请求");
            // Captures the current run token so the response can tell whether stopThread() or a
            // restart happened in the meantime.
            final Thread thread = mThread;
            // The callback casts mContext to Activity to reach runOnUiThread, since the response
            // updates views and animations. A context that is not an Activity fails at that cast.
            HttpInterface.getLuckNotice(mContext, new IHttpCallBack() {
                @Override
                public void onResult(final int resultCode, final String jsonString) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mThread == null || thread != mThread) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                jsonObject.optString("message");
                                if (resultCode == 0) {
                                    // "data" is read as a string and parsed again, which accepts
                                    // both a nested object and an object serialised as a string.
                                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                                    int counts = data.optInt("goods_num");
                                    String txt = data.optString("goods_name");
                                    int pid = data.optInt("luck_pid");
                                    boolean isSamePid;
                                    Log.d("Treasure","++goodsname:"+txt);
                                    Log.d("Treasure","++goodsnum:"+String.valueOf(counts));
                                    Log.d("Treasure","++luckpid:"+String.valueOf(pid));
                                    Log.d("Treasure","++oldpid:"+String.valueOf(mOldPid));

                                    setCounts(counts);
                                    setTxt(txt);
                                    // A positive count shows the badge; a zero or missing count
                                    // hides it.
                                    if (counts > 0) {
                                        setVisibility(View.VISIBLE);
                                        // An item that was already announced keeps the bubble
                                        // hidden and never restarts it.
                                        if (pid == mOldPid) {
                                            setDialogVisible(false);
                                            isSamePid = true;
                                        }else {
                                            isSamePid = false;
                                        }
                                        // When idle, a new item with a name plays the bubble at
                                        // once and is recorded.
                                        if (mState == STATE_INIT) {
                                            if (!TextUtils.isEmpty(txt) && !isSamePid) {
                                                mOldPid = pid;
                                                setViewState(STATE_DIALOG);
                                            }
                                        }else if(mState == -1){
                                            // On the first response of a run, the bubble is shown
                                            // only for a new item, and then the entry animation
                                            // plays with or without it. The pid is recorded even
                                            // when the name is empty.
                                            if(!isSamePid)
                                                setDialogVisible(true);
                                            // Drops any leftover transform before the entry
                                            // animation. setViewState takes effect here because
                                            // the view was just made visible.
                                            clearAnimation();
                                            setViewState(STATE_INIT);
                                            mOldPid = pid;
                                        }else {
                                            // During an animation or slide-out, the bubble is
                                            // deferred and plays when the slide back ends.
                                            if (!TextUtils.isEmpty(txt) && !isSamePid) {
                                                mDialogReady = true;
                                                mOldPid = pid;
                                            }
                                        }
                                    }else {
                                        setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    // A non-zero result code hides the badge only if it has not
                                    // yet appeared in this run; otherwise the last shown data
                                    // stays.
                                    if(mState == -1)
                                        setVisibility(View.INVISIBLE);
                                }
                                // Reschedules after every parsed response. An exception before
                                // this point reschedules in the catch instead.
                                mNetHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestData();
                                    }
                                },10000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An unparsable response, such as a body that is not JSON, follows
                                // the same hiding rule and keeps polling every 10 s.
                                if(mState==-1)
                                    setVisibility(View.INVISIBLE);
                                mNetHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestData();
                                    }
                                },10000);
                            }
                        }
                    });
                }
            });
        }
    }
}
