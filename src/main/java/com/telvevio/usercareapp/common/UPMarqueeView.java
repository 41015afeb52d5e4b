/*
 * ViewFlipper that shows one child at a time and rolls to the next every 2400 ms, using the
 * anim_marquee_in and anim_marquee_out animations. setViews replaces all children and restarts the
 * cycle.
 */
package com.telvevio.usercareapp.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.telvevio.usercareapp.R;

import java.util.List;

/**
 * 公告单条上下播放
 */
public class UPMarqueeView extends ViewFlipper {

    private Context mContext;
    /**
     * When true, init overrides both animation durations with animDuration; otherwise the
     * durations in the animation resources apply.
     */
    private boolean isSetAnimDuration = false;
    private int interval = 2400;
    private int animDuration = 800;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        setFlipInterval(interval);
        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    public void setViews(List<View> views) {
        // A null or empty list leaves the current children and the flipping untouched. Otherwise
        // flipping stops, and children still animating out are cleared before the new views are
        // added, so old items do not linger on screen.
        if (views == null || views.size() == 0) return;
        removeAllViews();
        stopFlipping();
        clearDisappearingChildren();
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        startFlipping();
    }
}
