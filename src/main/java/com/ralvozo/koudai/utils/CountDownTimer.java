/*
 * Counts down from millisInFuture, calling onTick with the time left about every countDownInterval
 * and onFinish once the deadline passes. Both calls are forwarded to an optional
 * ITimerCounterListener. start fixes a deadline on the elapsedRealtime clock and posts the first
 * message, and handleMessage reschedules itself until that deadline. cancel sets a flag and drops
 * any pending message.
 */
package com.ralvozo.koudai.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeMillis;
    private ITimerCounterListener listener;
    private boolean cancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval, ITimerCounterListener listener) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.listener = listener;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(0x1);
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes at once, synchronously, with no onTick.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            handler.sendMessage(handler.obtainMessage(0x1));
        }
        return this;
    }

    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    public interface ITimerCounterListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }

    /**
     * Built with the no-argument Handler constructor, so the timer must be created on a thread
     * that has a Looper, and every tick runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // Skips intervals missed by a slow onTick. With an interval of 1000 and a tick
                    // taking 2300 ms, delay goes -1300, then -300, then 700, so the next tick
                    // lands on the next interval boundary. countDownInterval must be positive, or
                    // this loop cannot end.
                    while (delay < 0) {
                        delay += countDownInterval;
                    }
                    // Never waits past the deadline, so the last message arrives when time is up
                    // and reaches onFinish.
                    delay = Math.min(delay, stopTimeMillis - SystemClock.elapsedRealtime());

                    sendMessageDelayed(obtainMessage(0x1), delay);
                }
            }
        }
    };
}
