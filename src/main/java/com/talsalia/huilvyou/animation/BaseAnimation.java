package com.talsalia.huilvyou.animation;

import android.animation.Animator;
import android.view.View;

/** An entry animation for a list row: the animators to start on its view. */
public abstract class BaseAnimation {
    public abstract Animator[] getAnimators(View view);
}
