/*
 * Shows the splash layout and plays the fade_in animation on its image; moving on to the starting
 * screen is driven entirely by that animation's end callback.
 */
package com.dordavio.quickquiz;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {
    public ImageView splashImage;
    public Animation fadeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashImage = findViewById(R.id.imageView2);
        fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start your next activity
                Intent mainIntent = new Intent(SplashScreenActivity.this, StartingScreenActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from the starting
                // screen does not return here.
                SplashScreenActivity.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Navigation happens only in onAnimationEnd, so this call is what eventually opens the
        // starting screen.
        splashImage.startAnimation(fadeAnimation);
    }
}
