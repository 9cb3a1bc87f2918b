/*
 * Lets the user pick a quiz category and difficulty, shows the medals saved for that pair,
 * launches the quiz and records its result. The selection lives in static fields that
 * updateCategory and updateDifficulty set from the checked radio buttons; both then rebuild the
 * medal rows through updateMedals. startQuiz sends the selection and the stored high score to the
 * quiz, and onActivityResult turns the returned score into medal counts. Counts are stored in the
 * "sharedPrefs" file under keys built from the first letters of the category name and difficulty,
 * such as "A_E_G".
 */
package com.dordavio.quickquiz;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.a_2;
import c.b.a.a.e;
import app.quiz.listeners.BlankBronzeMedalClickListener;
import app.quiz.listeners.BlankGoldMedalClickListener;
import app.quiz.listeners.BlankSilverMedalClickListener;
import app.quiz.listeners.BronzeMedalClickListener;
import app.quiz.listeners.GoldMedalClickListener;
import app.quiz.listeners.SilverMedalClickListener;

public class StartingScreenActivity extends AppCompatActivity {
    /**
     * Static so the static startQuiz can read the selection; id 1 matches the id updateCategory
     * assigns to the addition radio, and "Addition" shares its first letter A with "Addition (+)",
     * so the default maps to the same medal keys.
     */
    public static int categoryId = 1;
    public static String categoryName = "Addition";
    public static String difficulty = "Easy";
    /**
     * Best score so far, loaded from "keyHighscore" in onCreate, raised in onActivityResult and
     * sent to the quiz as "myHighscore".
     */
    public int highScore = 0;
    public ImageView logoView;
    public TextView titleLabel;
    public RadioGroup categoryGroup;
    public RadioButton addRadio;
    public RadioButton subtractRadio;
    public RadioButton multiplyRadio;
    public RadioButton divideRadio;

    public RadioGroup difficultyGroup;
    public RadioButton easyRadio;
    public RadioButton mediumRadio;
    public RadioButton hardRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key yields 0, so any positive first score becomes the new high score.
        highScore = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("keyHighscore", 0);

        // toast appearance settings
        d.a.a.e.b_4 = Typeface.defaultFromStyle(Typeface.BOLD);
        d.a.a.e.c = 15;
        d.a.a.e.d_4 = true;
        d.a.a.e.e = false;

        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_starting_screen);

        logoView = findViewById(R.id.imgvw);
        titleLabel = findViewById(R.id.quickquiz_label);

        categoryGroup = findViewById(R.id.radio_group_category);
        addRadio = findViewById(R.id.radio_add);
        subtractRadio = findViewById(R.id.radio_sub);
        multiplyRadio = findViewById(R.id.radio_mul);
        divideRadio = findViewById(R.id.radio_div);

        difficultyGroup = findViewById(R.id.radio_group_difficulty);
        easyRadio = findViewById(R.id.radio_easy);
        mediumRadio = findViewById(R.id.radio_medium);
        hardRadio = findViewById(R.id.radio_hard);

        // Both run before any listener is attached, syncing the static selection and medal rows
        // with the radios the layout checks initially; each also calls updateMedals, so the medal
        // rows are built twice on start.
        updateCategory();
        updateDifficulty();
        animateScreen();

        // startQuiz is static and takes the activity as a parameter, so the anonymous listener
        // passes the outer instance.
        findViewById(R.id.button_start_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuiz(StartingScreenActivity.this);
            }
        });

        // Runs after the checked category changes: the newly checked button gets the e.a chain,
        // then updateCategory re-reads every radio.
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadio = findViewById(checkedId);
                a_2 anim = e.a(checkedRadio);
                for (View view : anim.b) {
                    // pivot at the bottom centre of the view
                    int halfWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 2;
                    // Example: width 201 with 10 px left and right padding gives halfWidth 181 / 2
                    // = 90 (integer division), so pivotX = 10 + 90 = 100; height 80 with 8 px
                    // bottom padding gives pivotY 72.
                    float pivotX = view.getPaddingLeft() + halfWidth;
                    float pivotY = view.getHeight() - view.getPaddingBottom();
                    ObjectAnimator.ofFloat(anim.c(), "pivotX", anim.b(new float[]{pivotX, pivotX, pivotX, pivotX, pivotX}));
                    ObjectAnimator.ofFloat(anim.c(), "pivotY", anim.b(new float[]{pivotY, pivotY, pivotY, pivotY, pivotY}));
                    anim.d("rotationX", 55.0F, -30.0F, 15.0F, -15.0F, 0.0F);
                }
                anim.a.b = 2000L;
                anim.g();
                // updateCategory checks each radio's isChecked instead of using checkedId, so it
                // also resets the tint on the buttons that were just unchecked.
                updateCategory();
            }
        });

        difficultyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadio = findViewById(checkedId);
                a_2 anim = e.a(checkedRadio);
                for (View view : anim.b) {
                    // one percent of the view width
                    float step = (float) (view.getWidth() / 100.0);
                    float start = step * 0.0F;
                    // Each offset is a multiple of step, so it scales with the button: width 400
                    // gives step 4.0 and -25 * step = -100, a quarter of the width; the division
                    // by 100.0 is floating point, so width 250 gives 2.5, not 2.
                    anim.d("translationX", start, -25.0F * step, 20.0F * step, -15.0F * step, 10.0F * step, step * -5.0F, start, 0.0F);
                    anim.d("rotation", 0.0F, -5.0F, 3.0F, -3.0F, 2.0F, -1.0F, 0.0F);
                }
                anim.a.b = 2000L;
                anim.g();
                // Same pattern as the category listener: the static difficulty and medal rows
                // follow the newly checked button.
                updateDifficulty();
            }
        });
    }

    /**
     * Runs the e.a ... g chain on the logo, title and both radio groups; called from onCreate and
     * again from onResume.
     */
    public final void animateScreen() {
        logoView.refreshDrawableState();
        a_2 logoAnimation = e.a(logoView);
        logoAnimation.d("rotation", 360.0F);
        logoAnimation.a.b = 2000L;
        logoAnimation.g();

        a_2 titleAnimation = e.a(titleLabel);
        for (View view : titleAnimation.b) {
            // pivot at the bottom centre of the view
            int halfWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 2;
            // Same bottom-centre pivot arithmetic as in the category listener.
            float pivotX = view.getPaddingLeft() + halfWidth;
            float pivotY = view.getHeight() - view.getPaddingBottom();
            titleAnimation.d("rotation", 12.0F, -12.0F, 3.0F, -3.0F, 0.0F);
            ObjectAnimator.ofFloat(titleAnimation.c(), "pivotX", titleAnimation.b(new float[]{pivotX, pivotX, pivotX, pivotX, pivotX}));
            ObjectAnimator.ofFloat(titleAnimation.c(), "pivotY", titleAnimation.b(new float[]{pivotY, pivotY, pivotY, pivotY, pivotY}));
        }
        titleAnimation.a.b = 3000L;
        titleAnimation.g();

        a_2 categoryAnimation = e.a(categoryGroup);
        categoryAnimation.e();
        categoryAnimation.a.b = 2000L;
        categoryAnimation.g();

        a_2 difficultyAnimation = e.a(difficultyGroup);
        difficultyAnimation.f();
        difficultyAnimation.a.b = 2000L;
        difficultyAnimation.g();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the quiz, so the
        // sequence replays each time.
        animateScreen();
    }

    /**
     * Request code 1 is the value onActivityResult checks before reading "extraScore"; the extras
     * carry the static selection plus this instance's highScore.
     */
    public static void startQuiz(StartingScreenActivity activity) {
        Intent startQuizIntent = new Intent(activity, QuizActivity.class);
        startQuizIntent.putExtra("extraCategoryID", categoryId);
        startQuizIntent.putExtra("extraCategoryName", categoryName);
        startQuizIntent.putExtra("extraDifficulty", difficulty);
        startQuizIntent.putExtra("myHighscore", activity.highScore);
        activity.startActivityForResult(startQuizIntent, 1);
    }

    /**
     * Rebuilds the three medal rows for the current category and difficulty: it sets the score
     * labels, reads each medal count from preferences, and fills each row with either one blank
     * image or one image per medal.
     */
    public final void updateMedals() {
        SharedPreferences prefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

        // An empty name falls back to A or E; otherwise the first letter is used, so
        // "Multiplication (x)" gives M and "Hard" gives H.
        String shortCategory = !categoryName.isEmpty() ? categoryName.substring(0, 1).toUpperCase() : "A";
        String shortLevel = !difficulty.isEmpty() ? difficulty.substring(0, 1).toUpperCase() : "E";

        // Labels show the score each medal costs, matching the divisors onActivityResult uses:
        // Easy 100/75/50, Medium 50/40/30, Hard 30/20/10; any other letter leaves the labels as
        // they were.
        if (shortLevel.equalsIgnoreCase("E")) {
            ((TextView) findViewById(R.id.txt_gold_score)).setText("Score\n100");
            ((TextView) findViewById(R.id.txt_silver_score)).setText("Score\n75");
            ((TextView) findViewById(R.id.txt_bronze_score)).setText("Score\n50");
        } else if (shortLevel.equalsIgnoreCase("M")) {
            ((TextView) findViewById(R.id.txt_gold_score)).setText("Score\n50");
            ((TextView) findViewById(R.id.txt_silver_score)).setText("Score\n40");
            ((TextView) findViewById(R.id.txt_bronze_score)).setText("Score\n30");
        } else if (shortLevel.equalsIgnoreCase("H")) {
            ((TextView) findViewById(R.id.txt_gold_score)).setText("Score\n30");
            ((TextView) findViewById(R.id.txt_silver_score)).setText("Score\n20");
            ((TextView) findViewById(R.id.txt_bronze_score)).setText("Score\n10");
        }

        // Example: Multiplication on Hard reads "M_H_G"; a key never written counts as 0.
        int gold = prefs.getInt(shortCategory + "_" + shortLevel + "_G", 0);
        ((TextView) findViewById(R.id.txt_count_gold)).setText(gold + " Gold Medal(s) Won");
        LinearLayout goldMedalContainer = findViewById(R.id.layout_gold);
        // Clearing first stops images from piling up, since this runs on every selection change
        // and after each quiz.
        goldMedalContainer.removeAllViews();
        // A zero or negative count shows a single blank placeholder instead of medals.
        if (gold <= 0) {
            // Width 0 with weight 1 gives each image an equal share of the row.
            LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            ImageView blankImage = new ImageView(this);
            blankImage.setImageResource(R.drawable.blank_medal);
            blankImage.setLayoutParams(_lp);
            blankImage.setOnClickListener(new BlankGoldMedalClickListener(this));
            goldMedalContainer.addView(blankImage, 0);
            a_2 blank = e.a(blankImage);
            blank.a();
            blank.a.b = 1000L;
            blank.g();
        } else {
            // i is incremented before use, so the body sees 1..gold; each image except the last
            // gets a -300 left margin, and because each is inserted at index 0, the last one (no
            // margin) ends up leftmost. For gold = 3 the row order is images 3, 2, 1, with 2 and 1
            // overlapping their left neighbour.
            for (int i = 0; i < gold; ) {
                LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                ++i;
                if (i < gold) {
                    _lp.leftMargin = -300;
                }
                ImageView medalImage = new ImageView(this);
                medalImage.setImageResource(R.drawable.gold);
                medalImage.setLayoutParams(_lp);
                medalImage.setOnClickListener(new GoldMedalClickListener(this));
                goldMedalContainer.addView(medalImage, 0);
                a_2 goldMedal = e.a(medalImage);
                goldMedal.i();
                // The value grows with position: 200, 400, 600 for three gold medals; the silver
                // and bronze rows use steps of 100.
                goldMedal.a.b = i * 200;
                goldMedal.g();
            }
        }
        // Silver and bronze follow the gold pattern, reading keys ending in "_S" and "_B".
        int silver = prefs.getInt(shortCategory + "_" + shortLevel + "_S", 0);
        ((TextView) findViewById(R.id.txt_count_silver)).setText(silver + " Silver Medal(s) Won");
        LinearLayout silverMedalContainer = findViewById(R.id.layout_silver);
        silverMedalContainer.removeAllViews();
        if (silver <= 0) {
            LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            ImageView blankImage = new ImageView(this);
            blankImage.setImageResource(R.drawable.blank_medal);
            blankImage.setLayoutParams(_lp);
            blankImage.setOnClickListener(new BlankSilverMedalClickListener(this));
            silverMedalContainer.addView(blankImage, 0);
            a_2 blank = e.a(blankImage);
            blank.a();
            blank.a.b = 1000L;
            blank.g();
        } else {
            for (int i = 0; i < silver; ) {
                LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                ++i;
                if (i < silver) {
                    _lp.leftMargin = -300;
                }
                ImageView medalImage = new ImageView(this);
                medalImage.setImageResource(R.drawable.silver);
                medalImage.setLayoutParams(_lp);
                medalImage.setOnClickListener(new SilverMedalClickListener(this));
                silverMedalContainer.addView(medalImage, 0);
                a_2 silverMedal = e.a(medalImage);
                silverMedal.i();
                silverMedal.a.b = i * 100;
                silverMedal.g();
            }
        }
        int bronze = prefs.getInt(shortCategory + "_" + shortLevel + "_B", 0);
        ((TextView) findViewById(R.id.txt_count_bronze)).setText(bronze + " Bronze Medal(s) Won");
        LinearLayout bronzeMedalContainer = findViewById(R.id.layout_bronze);
        bronzeMedalContainer.removeAllViews();
        if (bronze <= 0) {
            LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
            ImageView blankImage = new ImageView(this);
            blankImage.setImageResource(R.drawable.blank_medal);
            blankImage.setLayoutParams(_lp);
            blankImage.setOnClickListener(new BlankBronzeMedalClickListener(this));
            bronzeMedalContainer.addView(blankImage, 0);
            a_2 blank = e.a(blankImage);
            blank.a();
            blank.a.b = 1000L;
            blank.g();
        } else {
            for (int i = 0; i < bronze; ) {
                LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
                ++i;
                if (i < bronze) {
                    _lp.leftMargin = -300;
                }
                ImageView medalImage = new ImageView(this);
                medalImage.setImageResource(R.drawable.bronze);
                medalImage.setLayoutParams(_lp);
                medalImage.setOnClickListener(new BronzeMedalClickListener(this));
                a_2 bronzeMedal = e.a(medalImage);
                bronzeMedal.i();
                bronzeMedal.a.b = i * 100;
                bronzeMedal.g();
                bronzeMedalContainer.addView(medalImage, 0);
            }
        }
    }

    /**
     * Only a successful return from request 1 is processed; a quiz left with Back returns
     * RESULT_CANCELED and changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing extra counts as 0, which earns no medals and cannot beat the high score.
            int theScore = data.getIntExtra("extraScore", 0);
            // highScore is loaded from "keyHighscore" in onCreate, so only a higher score replaces it.
            if (theScore > highScore) {
                highScore = theScore;

                // apply writes in the background, but highScore is already updated in memory, so
                // the next startQuiz sends the new best.
                SharedPreferences mPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                mEditor.putInt("keyHighscore", highScore);
                mEditor.apply();
            }

            // A null or empty selection skips all medal bookkeeping, including the updateMedals
            // refresh.
            if (categoryName != null && !categoryName.isEmpty() && difficulty != null && !difficulty.isEmpty()) {
                String shortCategory = categoryName.substring(0, 1).toUpperCase();
                String shortLevel = difficulty.substring(0, 1).toUpperCase();
                SharedPreferences mPrefs = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                // Example: "Division (÷)" on "Easy" gives "D_E_G", "D_E_S" and "D_E_B", the same
                // keys updateMedals reads.
                String goldSaveKey = shortCategory + "_" + shortLevel + "_G";
                String silverSaveKey = shortCategory + "_" + shortLevel + "_S";
                String bronzeSaveKey = shortCategory + "_" + shortLevel + "_B";
                int _gold = 0;
                int _silver = 0;
                int _bronze = 0;
                boolean knownLevel = true;
                // medals earned per score threshold of the difficulty
                if (shortLevel.equalsIgnoreCase("E")) {
                    _gold = mPrefs.getInt(goldSaveKey, 0);
                    // Example: Easy score 160 adds 160 / 100 = 1 gold, 160 / 75 = 2 silver and 160
                    // / 50 = 3 bronze; integer division drops remainders, so scores under 50 earn
                    // nothing.
                    _gold += theScore / 100;
                    _silver = mPrefs.getInt(silverSaveKey, 0);
                    _silver += theScore / 75;
                    _bronze = mPrefs.getInt(bronzeSaveKey, 0);
                    _bronze += theScore / 50;
                } else if (shortLevel.equalsIgnoreCase("M")) {
                    _gold = mPrefs.getInt(goldSaveKey, 0);
                    // Example: Medium score 95 adds 1 gold, 2 silver and 3 bronze.
                    _gold += theScore / 50;
                    _silver = mPrefs.getInt(silverSaveKey, 0);
                    _silver += theScore / 40;
                    _bronze = mPrefs.getInt(bronzeSaveKey, 0);
                    _bronze += theScore / 30;
                } else if (shortLevel.equalsIgnoreCase("H")) {
                    _gold = mPrefs.getInt(goldSaveKey, 0);
                    // Example: Hard score 45 adds 1 gold, 2 silver and 4 bronze.
                    _gold += theScore / 30;
                    _silver = mPrefs.getInt(silverSaveKey, 0);
                    _silver += theScore / 20;
                    _bronze = mPrefs.getInt(bronzeSaveKey, 0);
                    _bronze += theScore / 10;
                } else {
                    // Without this flag the zero-initialised counts would be written, wiping the
                    // stored medals for an unrecognised level.
                    knownLevel = false;
                }
                if (knownLevel) {
                    mEditor.putInt(goldSaveKey, _gold);
                    mEditor.putInt(silverSaveKey, _silver);
                    mEditor.putInt(bronzeSaveKey, _bronze);
                }
                // apply updates the in-memory preferences at once, so updateMedals below already
                // sees the new counts.
                mEditor.apply();
                updateMedals();
            }
        }
    }


    /**
     * Each radio is tested on its own: the checked one has its tint cleared and sets the id and
     * name, every other one is darkened. If none is checked, categoryId and categoryName keep
     * their previous values.
     */
    public void updateCategory() {
        if (addRadio.isChecked()) {
            addRadio.getBackground().clearColorFilter();
            categoryId = 1;
            // Only the first letter, A, reaches the preference keys; the full text goes to
            // d.a.a.e.c below and to the quiz.
            categoryName = "Addition (+)";
        } else {
            // Black at alpha 150 of 255, about 59% opacity, darkens unselected buttons.
            tintDrawable(addRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        if (subtractRadio.isChecked()) {
            subtractRadio.getBackground().clearColorFilter();
            categoryId = 2;
            categoryName = "Substraction (-)";
        } else {
            tintDrawable(subtractRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        if (multiplyRadio.isChecked()) {
            multiplyRadio.getBackground().clearColorFilter();
            categoryId = 3;
            categoryName = "Multiplication (x)";
        } else {
            tintDrawable(multiplyRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        if (divideRadio.isChecked()) {
            divideRadio.getBackground().clearColorFilter();
            categoryId = 4;
            categoryName = "Division (÷)";
        } else {
            tintDrawable(divideRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        // Runs on every category change, including the initial sync from onCreate, and then
        // rebuilds the medal rows for the new pair.
        d.a.a.e.c(getApplicationContext(), categoryName, Toast.LENGTH_SHORT, true).show();
        updateMedals();
    }

    /**
     * Same pattern for difficulty; its first letter E, M or H chooses the medal thresholds in
     * updateMedals and onActivityResult.
     */
    public void updateDifficulty() {
        if (easyRadio.isChecked()) {
            easyRadio.getBackground().clearColorFilter();
            difficulty = "Easy";
        } else {
            tintDrawable(easyRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        if (mediumRadio.isChecked()) {
            mediumRadio.getBackground().clearColorFilter();
            difficulty = "Medium";
        } else {
            tintDrawable(mediumRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        if (hardRadio.isChecked()) {
            hardRadio.getBackground().clearColorFilter();
            difficulty = "Hard";
        } else {
            tintDrawable(hardRadio.getBackground(), Color.argb(150, 0, 0, 0));
        }
        d.a.a.e.c(getApplicationContext(), difficulty, Toast.LENGTH_SHORT, true).show();
        updateMedals();
    }

    /**
     * BlendModeColorFilter exists from Android Q; older versions use the PorterDuff overload.
     * SRC_ATOP paints the colour only over the drawable's opaque pixels, so transparent areas stay
     * clear.
     */
    public static void tintDrawable(Drawable dr, int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            BlendModeColorFilter filter = new BlendModeColorFilter(color,
                    BlendMode.SRC_ATOP);
            dr.setColorFilter(filter);
        } else {
            dr.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Same e.a, h, a.b = 1000, g chain as the medal click listeners' onClick.
     */
    public void myAnimation(View view) {
        a_2 anim = e.a(view);
        anim.h();
        anim.a.b = 1000L;
        anim.g();
    }
}
