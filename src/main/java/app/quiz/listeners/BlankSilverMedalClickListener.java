/*
 * Click listener that passes the clicked view to e.a, then on the returned object calls h, sets
 * its a.b to 1000 and calls g.
 */
package app.quiz.listeners;

import android.view.View;

import com.dordavio.quickquiz.StartingScreenActivity;

import c.b.a.a.a_2;
import c.b.a.a.e;

public class BlankSilverMedalClickListener implements View.OnClickListener {
    public BlankSilverMedalClickListener(StartingScreenActivity startingScreenActivity) {
    }

    @Override
    public void onClick(View view) {
        a_2 anim = e.a(view);
        anim.h();
        anim.a.b = 1000L;
        anim.g();
    }
}
