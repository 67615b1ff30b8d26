package com.talsalia.huilvyou.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the row in while it slides up from a short distance below. */
public class CustomAnimation extends BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", view.getResources().getDisplayMetrics().density * 40, 0f)
        };
    }
}
