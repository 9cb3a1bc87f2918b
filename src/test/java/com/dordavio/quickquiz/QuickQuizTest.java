/*
 * Robolectric tests that drive the app through its real activity hand-offs. The splash's started
 * Intent builds the starting screen, and that screen's started Intent builds the quiz. Clicks go
 * through performClick so the activities' own listeners run. Shared static helpers let RulesTest
 * reuse the same steps. The main looper is paused, so timed work such as countdowns, animations
 * and dialog dismissal moves on only when idle() advances the clock. Shared preferences and static
 * fields persist within one test method.
 */
package com.dordavio.quickquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each thing the app does, each driven from the launcher as the activities join. */
@RunWith(RobolectricTestRunner.class)
public class QuickQuizTest {
    /**
     * The order matters: multiplication, third here, is expected to set categoryId to 3.
     */
    static final int[] CATEGORIES = {R.id.radio_add, R.id.radio_sub, R.id.radio_mul, R.id.radio_div};
    static final int[] LEVELS = {R.id.radio_easy, R.id.radio_medium, R.id.radio_hard};

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due, which
     * is how countdowns, delayed starts and animations are stepped.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses performClick rather than setChecked, so the button is checked as a tap would check it
     * and the activity's click and check listeners fire (toast, dimming, labels).
     */
    static void check(Activity activity, int radio) {
        activity.findViewById(radio).performClick();
    }

    /** The starting screen, as the splash's fade opens it. */
    static StartingScreenActivity start() {
        // getNextStartedActivity removes the Intent the splash started and builds the starting
        // screen from it, so the screen gets exactly what the splash launched.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return Robolectric.buildActivity(StartingScreenActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Returns the controller rather than the activity, so callers can recreate the quiz later. The
     * category and level are checked before Start, because the Intent is built from what is
     * checked at that moment.
     */
    static ActivityController<QuizActivity> quiz(StartingScreenActivity start, int category, int level) {
        check(start, category);
        check(start, level);
        start.findViewById(R.id.button_start_quiz).performClick();
        return Robolectric.buildActivity(QuizActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    /** Hands the starting screen a quiz result, as the quiz it started returns it. */
    static void receive(StartingScreenActivity start, int resultCode, int score) {
        // Request code 1 is the one the starting screen is expected to use (asserted in
        // startQuizOpensTheQuizForAResultWithTheChoice), and "extraScore" is the key the quiz puts
        // its score under.
        shadowOf(start).callOnActivityResult(1, resultCode, new Intent().putExtra("extraScore", score));
    }

    static RadioButton option(QuizActivity quiz, int number) {
        // Options are the radio group's first three children in order, and number is 1-based like
        // correctOption, so option 1 is child 0.
        return (RadioButton) ((RadioGroup) quiz.findViewById(R.id.radio_group)).getChildAt(number - 1);
    }

    /** Checks the right option, confirms and goes on to the next question, count times. */
    static void answerRight(QuizActivity quiz, int count) {
        // The first confirm click submits the checked option and the second loads the next
        // question, because the same button toggles between Confirm and Next.
        for (int i = 0; i < count; i++) {
            option(quiz, quiz.currentQuestion.correctOption).performClick();
            quiz.findViewById(R.id.button_confirm_next).performClick();
            quiz.findViewById(R.id.button_confirm_next).performClick();
        }
    }

    static int medals(Activity activity, int layout) {
        return ((LinearLayout) activity.findViewById(layout)).getChildCount();
    }

    static int drawable(View image) {
        // Compares drawables by the resource they were loaded from, not by their pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Works out the question's answer from its text, as a player would. */
    static int solve(String question) {
        // Splits on single spaces, so the operands are tokens 0 and 2 and the operator is token 1.
        String[] t = question.split(" ");
        int a = Integer.parseInt(t[0]), b = Integer.parseInt(t[2]);
        switch (t[1]) {
            // A second "+" at token 3 means a three-term sum, so "2 + 3 + 4" gives 9.
            case "+": return t[3].equals("+") ? a + b + Integer.parseInt(t[4]) : a + b;
            case "-": return a - b;
            case "x": return a * b;
            // Any other operator is taken as division, and the division must be exact: "12 ÷ 4"
            // gives 3, while "7 ÷ 2" fails the test.
            default: assertEquals(0, a % b); return a / b;
        }
    }

    @Test
    public void launchFadesTheSplashThenOpensTheStartingScreen() {
        // Pausing the choreographer ties animation frames to the looper clock, so the fade
        // advances only as far as idle() moves it.
        ShadowChoreographer.setPaused(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle(20);
        idle(750);
        // peekNextStartedActivity leaves the Intent in place for the loop and the
        // getNextStartedActivity call below. After 770 ms nothing has been started yet, although
        // the animation has begun.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(splash.splashImage.getAnimation().hasStarted());
        // Steps in 20 ms frames for up to 2 s more, and stops as soon as the splash has started
        // the next activity.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            idle(20);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartingScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void checkingACategoryDimsTheOthersToastsItAndShowsItsMedals() {
        StartingScreenActivity start = start();
        // Medal counts are stored under keys of category letter, difficulty letter and medal
        // letter. "M_E_G" is shown here only if Easy is the difficulty checked by default, since
        // this test checks only the category.
        start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("M_E_G", 2).commit();
        check(start, R.id.radio_mul);
        assertEquals("Multiplication (x)", ShadowToast.getTextOfLatestToast());
        // The checked category's background has no colour filter, while the unchecked ones carry
        // one.
        assertNull(start.multiplyRadio.getBackground().getColorFilter());
        assertNotNull(start.addRadio.getBackground().getColorFilter());
        assertEquals("2 Gold Medal(s) Won", text(start, R.id.txt_count_gold));
        assertEquals(2, medals(start, R.id.layout_gold));
        assertEquals(3, StartingScreenActivity.categoryId);
    }

    @Test
    public void checkingADifficultyToastsItSetsTheLabelsAndShowsItsMedals() {
        StartingScreenActivity start = start();
        // "A_H_B" is shown only if Addition is the category checked by default.
        start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("A_H_B", 1).commit();
        check(start, R.id.radio_hard);
        assertEquals("Hard", ShadowToast.getTextOfLatestToast());
        assertNotNull(start.easyRadio.getBackground().getColorFilter());
        assertEquals("Score\n30", text(start, R.id.txt_gold_score));
        assertEquals("Score\n20", text(start, R.id.txt_silver_score));
        assertEquals("Score\n10", text(start, R.id.txt_bronze_score));
        assertEquals("1 Bronze Medal(s) Won", text(start, R.id.txt_count_bronze));
    }

    @Test
    public void savedMedalsFillTheRowsAndATapAnimatesThem() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Written before the starting screen is built, so the counts are already saved when that
        // screen first reads them.
        splash.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("A_E_G", 3).commit();
        StartingScreenActivity start = Robolectric.buildActivity(StartingScreenActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("3 Gold Medal(s) Won", text(start, R.id.txt_count_gold));
        assertEquals(3, medals(start, R.id.layout_gold));
        assertEquals(R.drawable.gold, drawable(((LinearLayout) start.findViewById(R.id.layout_gold)).getChildAt(0)));
        assertEquals("0 Silver Medal(s) Won", text(start, R.id.txt_count_silver));
        View blank = ((LinearLayout) start.findViewById(R.id.layout_silver)).getChildAt(0);
        // With no silver medals, the row still holds one view, a blank placeholder, and not zero
        // views.
        assertEquals(1, medals(start, R.id.layout_silver));
        assertEquals(R.drawable.blank_medal, drawable(blank));

        View gold = ((LinearLayout) start.findViewById(R.id.layout_gold)).getChildAt(0);
        // The tap bounce is checked at two moments: mid-way at 270 ms, when the scale is off 1,
        // and after a further second, when it is back at 1. Both a real medal and the blank
        // placeholder must animate.
        ShadowChoreographer.setPaused(true);
        for (View medal : new View[]{gold, blank}) {
            medal.performClick();
            idle(20);
            idle(250);
            assertNotEquals(1f, medal.getScaleX(), 0.01f);
            idle(1000);
            assertEquals(1f, medal.getScaleX(), 0.01f);
        }
    }

    @Test
    public void startQuizOpensTheQuizForAResultWithTheChoice() {
        StartingScreenActivity start = start();
        check(start, R.id.radio_div);
        check(start, R.id.radio_medium);
        start.findViewById(R.id.button_start_quiz).performClick();
        // getNextStartedActivityForResult also carries the request code, which a plain
        // getNextStartedActivity would not expose.
        ShadowActivity.IntentForResult started = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(QuizActivity.class.getName(), started.intent.getComponent().getClassName());
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started.intent).setup().get();
        assertEquals("Category: Division (÷)", text(quiz, R.id.text_view_category));
        assertEquals("Difficulty: Medium", text(quiz, R.id.text_view_difficulty));
    }

    /** Also: a question is never asked twice in a row, and no option is negative. */
    @Test
    public void everyCategoryAndDifficultyAsksQuestionsWithOneRightOfThreeDistinctOptions() {
        // Covers all 12 category and difficulty pairs, each with a fresh starting screen and 15
        // questions.
        for (int category : CATEGORIES) {
            for (int level : LEVELS) {
                QuizActivity quiz = quiz(start(), category, level).get();
                String previous = null;
                for (int i = 0; i < 15; i++) {
                    String question = text(quiz, R.id.text_view_question);
                    // Only consecutive questions are compared, so the same question may come back
                    // later.
                    assertNotEquals(previous, question);
                    previous = question;
                    int answer = solve(question);
                    List<String> options = Arrays.asList(option(quiz, 1).getText().toString(),
                            option(quiz, 2).getText().toString(), option(quiz, 3).getText().toString());
                    // Putting the three option strings in a set catches any duplicate, because a
                    // set of size 3 means all three differ.
                    assertEquals(question, 3, new HashSet<>(options).size());
                    int right = 0;
                    for (String option : options) {
                        assertTrue(question, Integer.parseInt(option) >= 0);
                        right += Integer.parseInt(option) == answer ? 1 : 0;
                    }
                    assertEquals(question + " " + options, 1, right);
                    // correctOption is 1-based, so it is shifted by one to index the 0-based list.
                    assertEquals(String.valueOf(answer), options.get(quiz.currentQuestion.correctOption - 1));
                    // Always picks option 1, right or wrong, since only the questions are under
                    // test here; the two confirm clicks submit and then move on.
                    option(quiz, 1).performClick();
                    quiz.findViewById(R.id.button_confirm_next).performClick();
                    quiz.findViewById(R.id.button_confirm_next).performClick();
                }
            }
        }
    }

    @Test
    public void confirmScoresTheCheckedOptionColoursTheOptionsAndNextLoadsANewQuestion() {
        QuizActivity quiz = quiz(start(), R.id.radio_add, R.id.radio_easy).get();
        View confirm = quiz.findViewById(R.id.button_confirm_next);
        confirm.performClick();
        assertEquals("Please select an answer", ShadowToast.getTextOfLatestToast());
        assertFalse(quiz.answered);

        // With nothing checked, the first confirm only toasts and leaves the question unanswered,
        // so the right option can still be chosen for this same question.
        int right = quiz.currentQuestion.correctOption;
        option(quiz, right).performClick();
        confirm.performClick();
        assertTrue(Arrays.asList("Excellent!", "Very Good!", "Good!").contains(ShadowToast.getTextOfLatestToast()));
        assertEquals("Score: 1/1", text(quiz, R.id.text_view_score));
        assertEquals("Next", ((TextView) confirm).getText().toString());
        for (int i = 1; i <= 3; i++) {
            // After submitting, the right option turns green rgb(56, 160, 60), the other two turn
            // red, and all three are disabled.
            assertEquals(i == right ? Color.rgb(56, 160, 60) : Color.RED, option(quiz, i).getCurrentTextColor());
            assertFalse(option(quiz, i).isEnabled());
        }

        String question = text(quiz, R.id.text_view_question);
        confirm.performClick();
        assertNotEquals(question, text(quiz, R.id.text_view_question));
        assertEquals("Confirm", ((TextView) confirm).getText().toString());
        assertTrue(option(quiz, 1).isEnabled());

        // Shifts to a wrong option by cycling 1→2, 2→3, 3→1.
        option(quiz, quiz.currentQuestion.correctOption % 3 + 1).performClick();
        confirm.performClick();
        assertEquals("Try Next Question, Good Luck!", ShadowToast.getTextOfLatestToast());
        // The score counts right answers over questions answered, so one right and one wrong gives
        // 1/2.
        assertEquals("Score: 1/2", text(quiz, R.id.text_view_score));
    }

    @Test
    public void theCountdownRunsDownAndSubmitsByItselfAtZero() {
        QuizActivity quiz = quiz(start(), R.id.radio_sub, R.id.radio_easy).get();
        String countdown = text(quiz, R.id.text_view_countdown);
        // Allows a display of 6 to 11 seconds, because some time may pass between loading the
        // question and this read (Easy allows 11 s).
        assertTrue(countdown, countdown.matches("00:(0[6-9]|1[01])"));
        // Running the whole limit submits with no option checked, which counts as a wrong answer
        // and switches the button to Next.
        idle(QuizActivity.timeLimitMillis);
        assertEquals("00:00", text(quiz, R.id.text_view_countdown));
        assertEquals(Color.RED, quiz.countdownText.getCurrentTextColor());
        assertTrue(quiz.answered);
        assertEquals("Try Next Question, Good Luck!", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", quiz.confirmButton.getText().toString());
    }

    @Test
    public void reachingAMedalStepShowsTheMedalAndAddsItToTheRow() {
        QuizActivity quiz = quiz(start(), R.id.radio_add, R.id.radio_hard).get();
        assertEquals(View.GONE, quiz.findViewById(R.id.layout_medal_won).getVisibility());
        assertEquals("0 Medal(s) Won", text(quiz, R.id.txt_count_medals));
        // The Hard bronze step is 10, so 9 right answers give no medal and the 10th shows the
        // first bronze.
        answerRight(quiz, 9);
        assertEquals(View.GONE, quiz.findViewById(R.id.layout_medal_won).getVisibility());
        answerRight(quiz, 1);
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.layout_medal_won).getVisibility());
        assertEquals(R.drawable.bronze, drawable(quiz.findViewById(R.id.img_medal_won)));
        assertEquals("1 Medal(s) Won", text(quiz, R.id.txt_count_medals));
        assertEquals(1, medals(quiz, R.id.layout_medals_won));
        assertEquals(R.drawable.bronze, drawable(((LinearLayout) quiz.findViewById(R.id.layout_medals_won)).getChildAt(0)));
    }

    @Test
    public void finishAsksThenYesReturnsTheScoreAndBackTwiceDoesToo() {
        ActivityController<QuizActivity> controller = quiz(start(), R.id.radio_add, R.id.radio_easy);
        QuizActivity quiz = controller.get();
        answerRight(quiz, 2);
        quiz.findViewById(R.id.button_confirm_finish).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The total is 3 after two answers, because the question on screen, still unanswered, is
        // counted too.
        assertEquals("Total Question(s) = 3\nCorrect Answer(s) = 2",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs the dismissal the button click posted, before the dialog's state is
        // checked.
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());

        // The positive button finishes with RESULT_OK and the score of 2 so far.
        quiz.findViewById(R.id.button_confirm_finish).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        assertEquals(2, shadowOf(quiz).getResultIntent().getIntExtra("extraScore", -1));

        // A second quiz checks the double-back exit: the first back only toasts, and the second
        // finishes with the score.
        QuizActivity again = quiz(start(), R.id.radio_add, R.id.radio_easy).get();
        answerRight(again, 1);
        again.onBackPressed();
        assertEquals("Press back again to finish", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(1, shadowOf(again).getResultIntent().getIntExtra("extraScore", -1));
    }

    @Test
    public void theResultKeepsTheHighScoreAndAddsTheMedalsItEarns() {
        StartingScreenActivity start = start();
        QuizActivity quiz = quiz(start, R.id.radio_sub, R.id.radio_hard).get();
        answerRight(quiz, 20);
        quiz.onBackPressed();
        quiz.onBackPressed();
        Intent request = new Intent(start, QuizActivity.class);
        // Hands the quiz's own result code and Intent to the starting screen. 20 right on Hard
        // gives 20 / 10 = 2 bronze, 20 / 20 = 1 silver and 20 / 30 = 0 gold.
        shadowOf(start).receiveResult(request, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        assertEquals(20, start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("keyHighscore", 0));
        assertEquals("2 Bronze Medal(s) Won", text(start, R.id.txt_count_bronze));
        assertEquals("1 Silver Medal(s) Won", text(start, R.id.txt_count_silver));
        assertEquals("0 Gold Medal(s) Won", text(start, R.id.txt_count_gold));
        assertEquals(2, medals(start, R.id.layout_bronze));
        assertEquals(2, start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("S_H_B", 0));

        // A fresh starting screen shares the same preferences, so a lower score of 5 leaves the
        // saved high score at 20.
        receive(start(), Activity.RESULT_OK, 5);
        assertEquals(20, start.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).getInt("keyHighscore", 0));
    }

    @Test
    public void aRecreatedQuizKeepsItsQuestionScoreCountTimeAndAnsweredState() {
        ActivityController<QuizActivity> controller = quiz(start(), R.id.radio_mul, R.id.radio_medium);
        answerRight(controller.get(), 1);
        QuizActivity quiz = controller.get();
        // Lets 5 s of the countdown run, so millisLeft is below the full limit before recreation.
        idle(5000);
        String question = text(quiz, R.id.text_view_question) + option(quiz, 1).getText() + option(quiz, 2).getText()
                + option(quiz, 3).getText();
        long millisLeft = quiz.millisLeft;
        QuizActivity recreated = controller.recreate().get();
        assertNotEquals(quiz, recreated);
        assertEquals(question, text(recreated, R.id.text_view_question) + option(recreated, 1).getText()
                + option(recreated, 2).getText() + option(recreated, 3).getText());
        assertEquals(1, recreated.score);
        // The count is 2 after one answered question, because the question on screen is counted.
        assertEquals(2, recreated.questionCount);
        assertEquals("Score: 1/1", text(recreated, R.id.text_view_score));
        // The countdown resumes from what was left rather than restarting, so it can only be at or
        // below the value saved before recreation.
        assertTrue(recreated.millisLeft <= millisLeft);
        assertFalse(recreated.answered);

        option(recreated, recreated.currentQuestion.correctOption).performClick();
        recreated.confirmButton.performClick();
        // A second recreation after submitting checks that the answered state, the Next label and
        // the disabled options all survive too.
        QuizActivity answered = controller.recreate().get();
        assertTrue(answered.answered);
        assertEquals("Next", answered.confirmButton.getText().toString());
        assertFalse(option(answered, 1).isEnabled());
        assertEquals("Score: 2/2", text(answered, R.id.text_view_score));
    }
}
