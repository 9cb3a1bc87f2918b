package c.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside view-animation library that no registry serves: collects property
 * animations of its views, and g() runs them together on Android's animators for a.b milliseconds.
 */
public class a_2 {
    public final e a;
    public final View[] b;
    private final List<Animator> animators = new ArrayList<>();

    a_2(e a, View... b) {
        this.a = a;
        this.b = b;
    }

    /** Adds an animation of the property through the values on each view. */
    public void d(String property, float... values) {
        for (View view : b) {
            animators.add(ObjectAnimator.ofFloat(view, property, values));
        }
    }

    public float[] b(float[] values) {
        return values;
    }

    public View c() {
        return b[0];
    }

    private float dp(float value) {
        return value * c().getResources().getDisplayMetrics().density;
    }

    /** Fades in. */
    public void a() {
        d("alpha", 0f, 1f);
    }

    /** Fades out. */
    public void j() {
        d("alpha", 1f, 0f);
    }

    /** Slides down into place. */
    public void i() {
        d("translationY", -dp(100), 0f);
    }

    /** A short bounce, as feedback on a tap. */
    public void h() {
        d("scaleX", 1f, 0.8f, 1.2f, 1f);
        d("scaleY", 1f, 0.8f, 1.2f, 1f);
    }

    /** Comes in from the left. */
    public void e() {
        d("translationX", -dp(300), 0f);
        d("alpha", 0f, 1f);
    }

    /** Comes in from the right. */
    public void f() {
        d("translationX", dp(300), 0f);
        d("alpha", 0f, 1f);
    }

    public void g() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(a.b);
        set.start();
    }
}
