/*
 * Countdown that copies the remaining time into the quiz activity's millisLeft and refreshes its
 * countdown text on each tick, then submits the answer once time runs out.
 */
package app.quiz.listeners;

import android.os.CountDownTimer;

import com.dordavio.quickquiz.QuizActivity;

public class QuizTimer extends CountDownTimer{
    public final QuizActivity quizActivity;

    public QuizTimer(QuizActivity quizActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.quizActivity = quizActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        quizActivity.millisLeft = millisUntilFinished;
        this.quizActivity.updateCountdownText();
    }

    @Override
    public void onFinish() {
        // onFinish receives no remaining time, so zero is written explicitly and the text
        // refreshed before the answer is submitted.
        this.quizActivity.millisLeft = 0;
        this.quizActivity.updateCountdownText();

        this.quizActivity.submitAnswer();
    }
}
