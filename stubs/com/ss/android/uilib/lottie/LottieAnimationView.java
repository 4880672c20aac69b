// Stand-in for the outside UI library's Lottie animation view: an ImageView that keeps the animation
// name it is given and runs a silent timed "animation" so start, end and loop callbacks still fire.
// c() plays, e() cancels, b(boolean) sets looping, b() tells whether it is running, a(listener)
// adds an animator listener.
package com.ss.android.uilib.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private static final long DURATION_MS = 1000;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
    private String animationName;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimation(String assetName) {
        this.animationName = assetName;
    }

    public void c() {
        animator.start();
    }

    public void e() {
        animator.cancel();
    }

    public void b(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public boolean b() {
        return animator.isRunning();
    }

    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }
}
