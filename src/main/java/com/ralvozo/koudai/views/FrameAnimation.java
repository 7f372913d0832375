package com.ralvozo.koudai.views;

import android.widget.ImageView;

/**
 * Plays drawable frames on an ImageView, starting at once: each frame shows for duration ms,
 * and after the last one it starts over when isRepeat is set, otherwise the last frame stays.
 * The frames run through the view's own queue, so they pause while the view is off screen.
 */
public class FrameAnimation {

    private final ImageView mImageView;
    private final int[] mFrameRes;
    private final int mDuration;
    private final boolean mIsRepeat;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        mImageView = imageView;
        mFrameRes = frameRes;
        mDuration = duration;
        mIsRepeat = isRepeat;
        if (frameRes != null && frameRes.length > 0) {
            showFrame(0);
        }
    }

    private void showFrame(final int index) {
        mImageView.setImageResource(mFrameRes[index]);
        final int next = index + 1;
        if (next < mFrameRes.length || mIsRepeat) {
            mImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFrame(next % mFrameRes.length);
                }
            }, mDuration);
        }
    }
}
