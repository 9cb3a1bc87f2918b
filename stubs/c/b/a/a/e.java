package c.b.a.a;

import android.view.View;

/**
 * Stand-in for an outside view-animation library that no registry serves: a(View) begins a set of
 * animations on one view, and b is how long they run, in milliseconds.
 */
public class e {
    public long b = 1000L;

    public static a_2 a(View view) {
        return new a_2(new e(), view);
    }
}
