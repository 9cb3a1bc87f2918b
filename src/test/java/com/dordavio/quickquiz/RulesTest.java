/*
 * Robolectric tests of the numbers behind the app, reusing QuickQuizTest's helpers. They cover
 * medal steps per difficulty, the medals a final score adds to saved counts, the high score, score
 * labels and time limits, countdown format and colour, and praise by time left. Several tests set
 * the quiz's fields (score, millisLeft) directly, then call the activity's own methods so only the
 * rule under test varies.
 */
package com.dordavio.quickquiz;

import static com.dordavio.quickquiz.QuickQuizTest.LEVELS;
import static com.dordavio.quickquiz.QuickQuizTest.answerRight;
import static com.dordavio.quickquiz.QuickQuizTest.check;
import static com.dordavio.quickquiz.QuickQuizTest.drawable;
import static com.dordavio.quickquiz.QuickQuizTest.option;
import static com.dordavio.quickquiz.QuickQuizTest.quiz;
import static com.dordavio.quickquiz.QuickQuizTest.receive;
import static com.dordavio.quickquiz.QuickQuizTest.start;
import static com.dordavio.quickquiz.QuickQuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules behind what the app does: medal steps, score labels, the countdown and its messages. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void aQuizAwardsMedalsAtEachStepOfItsDifficulty() {
        // per difficulty: bronze, silver, gold steps, and the medals won once each step is reached
        int[][] steps = {{50, 75, 100}, {30, 40, 50}, {10, 20, 30}};
        // In-quiz totals are the sum of score divided by each step, rounded down. On Hard at 30:
        // 30/10 + 30/20 + 30/30 = 3 + 1 + 1 = 5. On Easy at 100: 2 + 1 + 1 = 4.
        int[][] totals = {{1, 2, 4}, {1, 2, 3}, {1, 3, 5}};
        int[] shown = {R.drawable.bronze, R.drawable.silver, R.drawable.gold};
        for (int level = 0; level < 3; level++) {
            QuizActivity quiz = quiz(start(), R.id.radio_add, LEVELS[level]).get();
            // One right answer takes the score to one below the bronze step, which must show no
            // medal.
            quiz.score = steps[level][0] - 2;
            answerRight(quiz, 1);
            assertEquals(View.GONE, quiz.findViewById(R.id.layout_medal_won).getVisibility());
            for (int medal = 0; medal < 3; medal++) {
                // Setting the score one below each step, then answering right, lands exactly on
                // that step.
                quiz.score = steps[level][medal] - 1;
                answerRight(quiz, 1);
                assertEquals(shown[medal], drawable(quiz.findViewById(R.id.img_medal_won)));
                assertEquals(totals[level][medal] + " Medal(s) Won", text(quiz, R.id.txt_count_medals));
            }
        }
    }

    @Test
    public void aResultAddsTheMedalsItsScoreEarnsForTheDifficulty() {
        int[] scores = {160, 120, 65};
        String[] keys = {"A_E_", "A_M_", "A_H_"};
        // Each medal count is the score divided by that difficulty's step, rounded down. Easy 160
        // over 100/75/50 gives 1, 2, 3. Medium 120 over 50/40/30 gives 2, 3, 4. Hard 65 over
        // 30/20/10 gives 2, 3, 6.
        int[][] earned = {{1, 2, 3}, {2, 3, 4}, {2, 3, 6}};
        for (int level = 0; level < 3; level++) {
            StartingScreenActivity start = start();
            check(start, LEVELS[level]);
            receive(start, Activity.RESULT_OK, scores[level]);
            SharedPreferences prefs = start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
            assertEquals(earned[level][0], prefs.getInt(keys[level] + "G", 0));
            assertEquals(earned[level][1], prefs.getInt(keys[level] + "S", 0));
            assertEquals(earned[level][2], prefs.getInt(keys[level] + "B", 0));
            // Preferences persist across the fresh starting screens within this test, so the first
            // and highest score, 160, stays the high score.
            assertEquals(scores[0], prefs.getInt("keyHighscore", 0));
        }
    }

    @Test
    public void aLowerCancelledOrUnknownLevelResultKeepsWhatIsSaved() {
        StartingScreenActivity start = start();
        receive(start, Activity.RESULT_OK, 100);
        receive(start, Activity.RESULT_OK, 50);
        SharedPreferences prefs = start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);
        assertEquals(100, prefs.getInt("keyHighscore", 0));
        // A lower score still adds medals even though it keeps the high score: 100/50 gives 2
        // bronze and 50/50 gives 1, so 3 in all.
        assertEquals(3, prefs.getInt("A_E_B", 0));
        receive(start, Activity.RESULT_CANCELED, 200);
        assertEquals(100, prefs.getInt("keyHighscore", 0));
        assertEquals(3, prefs.getInt("A_E_B", 0));

        // Sets the static difficulty directly to a value no radio button offers; a result under it
        // must write no medal keys.
        StartingScreenActivity.difficulty = "Insane";
        receive(start, Activity.RESULT_OK, 100);
        assertFalse(prefs.contains("A_I_G") || prefs.contains("A_I_S") || prefs.contains("A_I_B"));
    }

    @Test
    public void theScoreLabelsAndTimeLimitFollowTheDifficulty() {
        String[][] labels = {{"Score\n100", "Score\n75", "Score\n50"}, {"Score\n50", "Score\n40", "Score\n30"},
                {"Score\n30", "Score\n20", "Score\n10"}};
        // The time limits are 11, 21 and 31 s for Easy, Medium and Hard. timeLimitMillis is
        // static, so it is read right after each quiz is built.
        long[] limits = {11000, 21000, 31000};
        int[] ids = {R.id.txt_gold_score, R.id.txt_silver_score, R.id.txt_bronze_score};
        for (int level = 0; level < 3; level++) {
            StartingScreenActivity start = start();
            QuizActivity quiz = quiz(start, R.id.radio_add, LEVELS[level]).get();
            for (int medal = 0; medal < 3; medal++) {
                assertEquals(labels[level][medal], text(start, ids[medal]));
                assertEquals(labels[level][medal], text(quiz, ids[medal]));
            }
            assertEquals(limits[level], QuizActivity.timeLimitMillis);
        }
    }

    @Test
    public void theCountdownShowsMinutesAndSecondsInRedUnderSixSeconds() {
        QuizActivity quiz = quiz(start(), R.id.radio_add, R.id.radio_easy).get();
        int normal = quiz.countdownTextColors.getDefaultColor();
        // Whole seconds are rounded down, so 5999 ms shows 00:05 and 65000 ms shows 01:05. The
        // text turns red only below 6000 ms.
        long[] millis = {65000, 6000, 5999};
        String[] shown = {"01:05", "00:06", "00:05"};
        int[] colours = {normal, normal, Color.RED};
        for (int i = 0; i < millis.length; i++) {
            quiz.millisLeft = millis[i];
            quiz.updateCountdownText();
            assertEquals(shown[i], text(quiz, R.id.text_view_countdown));
            assertEquals(colours[i], quiz.countdownText.getCurrentTextColor());
        }
        assertNotEquals(Color.RED, normal);
    }

    @Test
    public void aRightAnswerIsPraisedByTheTimeLeft() {
        // the Easy limit is 11 s
        long[] millis = {8001, 8000, 5001, 5000};
        // More than 8000 ms left earns "Excellent!", 5001 to 8000 earns "Very Good!" and 5000 or
        // less earns "Good!".
        String[] praise = {"Excellent!", "Very Good!", "Very Good!", "Good!"};
        QuizActivity quiz = quiz(start(), R.id.radio_mul, R.id.radio_easy).get();
        for (int i = 0; i < millis.length; i++) {
            option(quiz, quiz.currentQuestion.correctOption).performClick();
            // Set after checking the option and just before confirming, so the confirm click reads
            // this exact time left; the second click moves to the next question.
            quiz.millisLeft = millis[i];
            quiz.confirmButton.performClick();
            assertEquals(praise[i], ShadowToast.getTextOfLatestToast());
            quiz.confirmButton.performClick();
        }
    }
}
