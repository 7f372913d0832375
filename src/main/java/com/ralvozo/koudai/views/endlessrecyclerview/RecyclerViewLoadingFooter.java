/*
 * Footer row for a RecyclerView list that shows the list's loading state. init builds a small
 * spinner and a grey text view, then starts in Normal; setState is the only place the visuals
 * change, and it keeps the state for getState. Callers change the footer only through setState.
 */
package com.ralvozo.koudai.views.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：Loading shows a spinner with 加载中, TheEnd and NetWorkError a line of text
 * (the error one is tapped to retry, through the listener RecyclerViewStateUtils sets), Normal
 * (more pages to load) shows nothing, and Null (no data) hides the footer itself.
 */
public class RecyclerViewLoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError, Null
    }

    /**
     * Set again by setState from init, so the field and the visuals agree from the start.
     */
    private State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public RecyclerViewLoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public RecyclerViewLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // RecyclerView layout params let the footer be used directly as a list item, spanning the
        // full width.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        // 12dp in pixels: at density 3 this is 36px on every side, and the text gets half of it,
        // 18px, as its left gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgressBar);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Opaque grey, written as ARGB with full alpha.
        mTextView.setTextColor(0xff999999);
        mTextView.setPadding(padding / 2, 0, 0, 0);
        addView(mTextView);
        // Going through setState hides both the spinner and the empty text, as Normal requires.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Null uses GONE, so the footer takes no space in the list at all.
        setVisibility(state == State.Null ? GONE : VISIBLE);
        // The spinner shows for Loading alone.
        mProgressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                mTextView.setText("加载中...");
                break;
            case TheEnd:
                mTextView.setText("已经到底了~");
                break;
            case NetWorkError:
                mTextView.setText("网络不给力，点击重试");
                break;
            default:
                mTextView.setText("");
                break;
        }
        // An empty text view is hidden too, so Normal shows nothing but the footer's padding.
        mTextView.setVisibility(mTextView.length() > 0 ? VISIBLE : GONE);
        // A NetWorkError footer keeps whatever click listener the caller set, so a tap can retry.
        if (state != State.NetWorkError) {
            // Only the error state retries on a tap.
            setOnClickListener(null);
            // setOnClickListener(null) leaves the view clickable, so clickability is turned off
            // separately; otherwise taps would still be taken.
            setClickable(false);
        }
    }
}
