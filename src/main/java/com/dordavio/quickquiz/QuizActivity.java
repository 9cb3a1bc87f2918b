/*
 * Runs one arithmetic quiz session. onCreate reads the category id, category name and difficulty
 * from StartingScreenActivity, sets the per-question time limit and the medal score labels, and
 * then either generates the first question or restores the saved one. loadNextQuestion builds a
 * random question for the category, fills the three radio buttons and starts a QuizTimer. The
 * confirm button calls submitAnswer on the first press and loadNextQuestion on the next, and the
 * answered flag chooses between them. submitAnswer scores the choice, shows feedback and awards
 * medals, which updateMedals redraws. The score goes back to the caller under "extraScore" with
 * RESULT_OK, either from the finish dialog or from a double back press.
 */
package com.dordavio.quickquiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.quiz.listeners.Question;
import app.quiz.listeners.QuizTimer;

import d.a.a.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class QuizActivity extends AppCompatActivity {

	public static long timeLimitMillis = 11000; //Declaring time limit for each question as 11 seconds
	public TextView questionText, scoreText, countdownText, titleLabel;
	public RadioGroup answerGroup;
	public RadioButton optionButton1, optionButton2, optionButton3;
	public ImageView quizImage;
	public Button confirmButton;
	/**
	 * Colors captured from the layout in onCreate, so loadNextQuestion and updateCountdownText can
	 * put back the original colors after red or green feedback.
	 */
	public ColorStateList defaultRadioButtonValue, countdownTextColors;
	public CountDownTimer countDownTimer;
	/**
	 * Time left for the current question in milliseconds. It is reset to timeLimitMillis for each
	 * new question, saved across recreation, and compared in submitAnswer to choose the praise
	 * message.
	 */
	public long millisLeft;
	/**
	 * True once the current question has been scored. It switches the confirm button from
	 * submitting to advancing, and after a recreation it decides whether to restart the timer or
	 * redisplay the feedback.
	 */
	public boolean answered;
	/**
	 * score counts correct answers and questionCount counts the questions shown so far, including
	 * the one on screen. categoryId selects the generator in loadNextQuestion, with 1 to 4
	 * handled.
	 */
	public int score, questionCount, categoryId;
	/**
	 * Medal tallies. submitAnswer uses each one as a multiplier to detect that color's next
	 * threshold, and updateMedals draws one image per medal.
	 */
	public int goldMedals = 0, silverMedals = 0, bronzeMedals = 0;
	public String category, difficulty;
	public Question currentQuestion;
	/**
	 * Texts of generated questions. The generators skip a text found here only while the list size
	 * equals questionCount. A correct answer adds the text a second time, and a wrong one removes
	 * one copy.
	 */
	public ArrayList<String> askedQuestions = new ArrayList<>();
	/**
	 * Text of the most recently generated question, which the generators never produce twice in a
	 * row.
	 */
	public String lastQuestion = "";
	/**
	 * Time of the previous back press. It is 0 until the first press, so the first press can only
	 * show the prompt.
	 */
	public long lastBackPressedTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

		//Customizing toast parameters
		e.b_4 = Typeface.defaultFromStyle(Typeface.BOLD);
		e.c = 15;
		e.d_4 = true;
		e.e = false;

		titleLabel = findViewById(R.id.quickquiz_label);
		questionText = findViewById(R.id.text_view_question);
		scoreText = findViewById(R.id.text_view_score);
		TextView categoryText = findViewById(R.id.text_view_category);
		TextView difficultyText = findViewById(R.id.text_view_difficulty);
		countdownText = findViewById(R.id.text_view_countdown);
		answerGroup = findViewById(R.id.radio_group);
		optionButton1 = findViewById(R.id.radio_button1);
		optionButton2 = findViewById(R.id.radio_button2);
		optionButton3 = findViewById(R.id.radio_button3);
		confirmButton = findViewById(R.id.button_confirm_next);
		Button finishButton = findViewById(R.id.button_confirm_finish);
		quizImage = findViewById(R.id.quiz_imgvw);

		// Captured before any feedback recolors the buttons, so this holds the layout's original
		// color state.
		defaultRadioButtonValue = optionButton1.getTextColors();
		countdownTextColors = countdownText.getTextColors();

		// Read from static fields of StartingScreenActivity, so these must be set before this
		// activity starts. difficulty must also be non-null, because equalsIgnoreCase is called on
		// it below.
		categoryId = StartingScreenActivity.categoryId;
		category = StartingScreenActivity.categoryName;
		difficulty = StartingScreenActivity.difficulty;

		categoryText.setText(new StringBuilder("Category: ").append(category).toString());
		difficultyText.setText("Difficulty: " + difficulty);

		// timeLimitMillis is static, so it keeps its value across instances, and an unrecognized
		// difficulty leaves whatever value it last had. The labels shown here match the thresholds
		// tested in submitAnswer: Easy 100, 75 and 50; Medium 50, 40 and 30; Hard 30, 20 and 10.
		if (difficulty.equalsIgnoreCase("Easy")) {
			timeLimitMillis = 11000;
			TextView goldScoreText = findViewById(R.id.txt_gold_score);
			goldScoreText.setText("Score\n100");
			TextView silverScoreText = findViewById(R.id.txt_silver_score);
			silverScoreText.setText("Score\n75");
			TextView bronzeScoreText = findViewById(R.id.txt_bronze_score);
			bronzeScoreText.setText("Score\n50");
		} else if (difficulty.equalsIgnoreCase("Medium")) {
			timeLimitMillis = 21000;
			TextView goldScoreText = findViewById(R.id.txt_gold_score);
			goldScoreText.setText("Score\n50");
			TextView silverScoreText = findViewById(R.id.txt_silver_score);
			silverScoreText.setText("Score\n40");
			TextView bronzeScoreText = findViewById(R.id.txt_bronze_score);
			bronzeScoreText.setText("Score\n30");
		} else if (difficulty.equalsIgnoreCase("Hard")) {
			timeLimitMillis = 31000;
			TextView goldScoreText = findViewById(R.id.txt_gold_score);
			goldScoreText.setText("Score\n30");
			TextView silverScoreText = findViewById(R.id.txt_silver_score);
			silverScoreText.setText("Score\n20");
			TextView bronzeScoreText = findViewById(R.id.txt_bronze_score);
			bronzeScoreText.setText("Score\n10");
		}

		// A fresh start generates the first question. A recreation instead reads the values that
		// onSaveInstanceState put on this activity's Intent, falling back to 0 or false when an
		// extra is absent.
		if (savedInstanceState == null) {
			loadNextQuestion();
		} else {
			Intent intent = getIntent();
			questionCount = intent.getIntExtra("KEY_QUESTION_COUNT", 0);
			currentQuestion = intent.getParcelableExtra("KEY_CURRENT_QUESTION");
			score = intent.getIntExtra("KEY_SCORE", 0);
			millisLeft = intent.getLongExtra("KEY_MILLIS_LEFT", 0);
			answered = intent.getBooleanExtra("KEY_ANSWERED", false);

			// The restored question is only redisplayed, so questionCount is not incremented again
			// as it would be in loadNextQuestion.
			questionText.setText(currentQuestion.text);

			optionButton1.setText(currentQuestion.option1);
			optionButton2.setText(currentQuestion.option2);
			optionButton3.setText(currentQuestion.option3);

			// An unanswered question resumes its timer from the saved millisLeft. An answered one
			// needs no timer, so only its countdown text and feedback colors are redrawn.
			if (!answered) {
				countDownTimer = new QuizTimer(this,millisLeft, 1000).start();
			} else {
				updateCountdownText();
				showAnswerFeedback();
			}
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While unanswered, the button submits, and only when one of the three options is
				// checked. Once the question is answered, it advances to the next one.
				if (!answered) {
					if (optionButton1.isChecked() || optionButton2.isChecked() || optionButton3.isChecked()) {
						submitAnswer(); //Calls the submitAnswer function that check if answer is correct
					} else {
						e.c(getApplicationContext(), "Please select an answer", Toast.LENGTH_SHORT, true).show();
					}
				} else {
					loadNextQuestion(); // loads the next question
				}
			}
		});

		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A checked but unsubmitted answer is scored first, so the dialog totals include
				// it. An unchecked current question still counts in questionCount but adds nothing
				// to score.
				if (!answered) {
					if (optionButton1.isChecked() || optionButton2.isChecked() || optionButton3.isChecked()) {
						submitAnswer(); //Calls the submitAnswer function that check if answer is correct
					}
				}
				AlertDialog.Builder alertDialogBuilder = new
						AlertDialog.Builder(QuizActivity.this,
						R.style.AlertDialogTheme);
				alertDialogBuilder.setTitle("Finish Quiz!");
				// questionCount here includes the question on screen, while score counts only
				// correct answers.
				alertDialogBuilder.setMessage(new StringBuilder("Total Question(s) = ")
						.append(questionCount)
						.append("\nCorrect Answer(s) = ")
						.append(score).toString());
				// set icon
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				// set the confirm button
				alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, final int which) {
						finishWithResult();
					}
				});
				// set the cancel button
				alertDialogBuilder.setNegativeButton(android.R.string.no, null);
				alertDialogBuilder.create().show();
			}
		});
		updateMedals();
	}

	/**
	 * Returns the score to the calling activity under "extraScore" with RESULT_OK and closes this
	 * activity. The finish dialog's confirm button calls it.
	 */
	public void finishWithResult() {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("extraScore", score); // sets the score data to send back to calling activity
		setResult(RESULT_OK, resultIntent); // sets the result code
		finish();
	}

	@Override
	public void onBackPressed() { //Method for the back button
		// A second press within 2000 ms of the previous one returns the score the same way
		// finishWithResult does. For example, presses at 10000 and 11500 finish, while presses at
		// 10000 and 12500 only show the prompt again.
		if (lastBackPressedTime + 2000 > System.currentTimeMillis()) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("extraScore", score); // sets the score data to send back to calling activity
			setResult(RESULT_OK, resultIntent); // sets the result code
			finish();
		} else {
			Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
		}
		// Recorded on every press, so each lone press starts a new 2-second window.
		lastBackPressedTime = System.currentTimeMillis();
	}

	/**
	 * Rebuilds the medal row from the three tallies. submitAnswer calls it after each award, and
	 * onCreate calls it once at start.
	 */
	public final void updateMedals() {
		TextView numofMedals = findViewById(R.id.txt_count_medals);
		int medals = goldMedals + silverMedals + bronzeMedals;
		numofMedals.setText(medals + " Medal(s) Won");
		LinearLayout medalLayout = findViewById(R.id.layout_medals_won);
		//gets the layout to display medals
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		imgParams.gravity = Gravity.CENTER_HORIZONTAL;

		// Cleared first so each call redraws the row instead of appending to it.
		medalLayout.removeAllViews();

		// With all three tallies at zero, a single placeholder image is shown instead of medals.
		if (medals <= 0) { //if user has not won any medals display blank medal
			final ImageView blankMedals = new ImageView(this);
			blankMedals.setImageResource(R.drawable.blank_medal);
			blankMedals.setLayoutParams(imgParams);
			blankMedals.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the placeholder runs myAnimation on it.
					myAnimation(v);
				}
			});
			medalLayout.addView(blankMedals, 0);
			c.b.a.a.a_2 fade = c.b.a.a.e.a(blankMedals);
			fade.a();
			fade.a.b = 1000;
			fade.g();

		} else {
			// Each image is inserted at index 0, which pushes earlier ones to the right. Gold is
			// added first and bronze last, so bronze ends up leftmost and gold rightmost. A fresh
			// LayoutParams is built for each image.
			for (int i = 0; i < goldMedals; i++) { // displays gold medals
				imgParams.leftMargin = -200;
				imgParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				imgParams.gravity = Gravity.CENTER_HORIZONTAL;

				ImageView medalImage = new ImageView(this);
				medalImage.setImageResource(R.drawable.gold);
				medalImage.setLayoutParams(imgParams);
				medalImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myAnimation(v);
					}
				});
				medalLayout.addView(medalImage, 0);
				c.b.a.a.a_2 slide = c.b.a.a.e.a(medalImage);
				slide.i();
				// The value grows by 200 for each medal of this color; for example, the third gold
				// gets 600.
				slide.a.b = (i + 1) * 200; //sets the duration of the animation
				slide.g();
			}

			for (int i = 0; i < silverMedals; i++) { //displays silver medals
				imgParams.leftMargin = -200;
				imgParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				imgParams.gravity = Gravity.CENTER_HORIZONTAL;

				ImageView medalImage = new ImageView(this);
				medalImage.setImageResource(R.drawable.silver);
				medalImage.setLayoutParams(imgParams);
				medalImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myAnimation(v);
					}
				});
				medalLayout.addView(medalImage, 0);
				c.b.a.a.a_2 slide = c.b.a.a.e.a(medalImage);
				slide.i();
				slide.a.b = (i + 1) * 200;
				slide.g();
			}

			for (int i = 0; i < bronzeMedals; i++) { //displays bronze medals
				imgParams.leftMargin = -200;
				imgParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				imgParams.gravity = Gravity.CENTER_HORIZONTAL; //gravity direction

				ImageView medalImage = new ImageView(this);
				medalImage.setImageResource(R.drawable.bronze);
				medalImage.setLayoutParams(imgParams);
				medalImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myAnimation(v); //Executes the animation method when clicked
					}
				});
				medalLayout.addView(medalImage, 0);
				c.b.a.a.a_2 slide = c.b.a.a.e.a(medalImage);
				slide.i();
				slide.a.b = (i + 1) * 200;
				slide.g();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer is cancelled so it stops ticking once the activity is destroyed.
		// countDownTimer is still null if no question was ever loaded.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Scores the checked option against currentQuestion, updates the score text, shows feedback
	 * and then checks each medal threshold in turn. Both click handlers call this only when an
	 * option is checked and the question is unanswered, and countDownTimer must already be set.
	 */
	public void submitAnswer() {

		answered = true;

		countDownTimer.cancel();
		RadioButton selectedButton = findViewById(answerGroup.getCheckedRadioButtonId());
		// This is the checked button's position within the group, counted from 0. correctOption
		// counts from 1, hence the increment, so a child at index 1 becomes 2.
		int selected = answerGroup.indexOfChild(selectedButton);
		selected++;

		if (selected == currentQuestion.correctOption) {
			askedQuestions.add(currentQuestion.text);
			score++;

			String toastMessage;

			// With the Easy limit of 11000, 9000 ms left is above 8000 and gives Excellent. 6000
			// ms is above 5000 and gives Very Good, and 4000 ms gives Good.
			if (millisLeft > timeLimitMillis - 3000) { // assigns the message depending on the time left
				toastMessage = "Excellent!";
			} else if (millisLeft > timeLimitMillis - 6000) {
				toastMessage = "Very Good!";
			} else {
				toastMessage = "Good!";
			}
			e.d(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT, true).show();
		} else {
			askedQuestions.remove(currentQuestion.text);
			e.b(getApplicationContext(), "Try Next Question, Good Luck!", Toast.LENGTH_SHORT, true).show();
		}
		// Shown as correct answers over questions asked, for example Score: 3/4.
		scoreText.setText(new StringBuilder("Score: ").append(score).append("/").append(questionCount).toString());
		showAnswerFeedback();

		LinearLayout medalLayout = findViewById(R.id.layout_medal_won);
		ImageView medalImage = findViewById(R.id.img_medal_won);
		char difficultyChar;
		// Only the first letter of difficulty decides the thresholds below, and an empty
		// difficulty uses Easy's.
		if (!difficulty.isEmpty()) {
			difficultyChar = difficulty.substring(0, 1).toUpperCase().charAt(0);
		} else {
			difficultyChar = 'E';
		}
		//checks to see if the user has won a bronze medal
		if((difficultyChar == 'E' && score - bronzeMedals*50 == 50) ||
				(difficultyChar == 'M' && score - bronzeMedals*30 == 30) ||
				(difficultyChar == 'H' && score - bronzeMedals*10 == 10)){
			// Bronze is reached each time score passes another bronze step for the difficulty. For
			// example, on Easy with bronzeMedals = 1, a score of 100 gives 100 - 50 = 50 and
			// awards a second bronze. The three checks run independently, so one answer can award
			// several medals.
			medalLayout.setVisibility(View.VISIBLE);
			medalImage.setImageResource(R.drawable.bronze);
			c.b.a.a.a_2 fade = c.b.a.a.e.a(medalLayout);
			fade.j();
			fade.a.b = 3000;
			fade.g();
			// Incremented before updateMedals so the redrawn row includes this medal, and so the
			// next bronze check expects one step more.
			bronzeMedals++; //to keep track on the number of medals won
			updateMedals();
		}
		//checks to see if the user has won a silver medal
		if((difficultyChar == 'E' && score - silverMedals*75 == 75) ||
				(difficultyChar == 'M' && score - silverMedals*40 == 40) ||
				(difficultyChar == 'H' && score - silverMedals*20 == 20)){
			// Silver needs one more silver-sized step per medal already won. On Easy the first
			// silver comes at score 75 and the second at 150; on Hard they come at 20 and 40.
			medalLayout.setVisibility(View.VISIBLE);
			medalImage.setImageResource(R.drawable.silver);
			c.b.a.a.a_2 fade = c.b.a.a.e.a(medalLayout);
			fade.j();
			fade.a.b = 3000;
			fade.g();
			silverMedals++;
			updateMedals();
		}
		//checks to see if the user has won a gold medal
		if((difficultyChar == 'E' && score - goldMedals*100 == 100) ||
				(difficultyChar == 'M' && score - goldMedals * 50 == 50) ||
				(difficultyChar == 'H' && score - goldMedals * 30 == 30)){

			// Gold works the same way with steps of 100, 50 or 30. On Medium, a score of 50 gives
			// the first gold while goldMedals is 0, and 100 gives the second.
			medalLayout.setVisibility(View.VISIBLE);
			medalImage.setImageResource(R.drawable.gold);
			c.b.a.a.a_2 fade = c.b.a.a.e.a(medalLayout);
			fade.j();
			fade.a.b = 3000;
			fade.g();
			goldMedals++;
			updateMedals();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Intent intent = getIntent();
		// currentQuestion goes in as a Parcelable extra and comes back through getParcelableExtra.
		intent.putExtra("KEY_CURRENT_QUESTION", currentQuestion);
		intent.putExtra("KEY_SCORE", score);
		intent.putExtra("KEY_QUESTION_COUNT", questionCount);
		intent.putExtra("KEY_MILLIS_LEFT", millisLeft);
		intent.putExtra("KEY_ANSWERED", answered);
	}

	/**
	 * Resets the option buttons, generates a question for categoryId and difficulty, shows it,
	 * counts it and starts a timer with the full limit. A categoryId outside 1 to 4, or an
	 * unrecognized difficulty in categories 2 to 4, leaves the default Question() as the current
	 * question.
	 */
	public final void loadNextQuestion() {
		quizImage.refreshDrawableState();
		c.b.a.a.a_2 imageAnimation = c.b.a.a.e.a(quizImage);
		imageAnimation.d("rotation", 360f);
		imageAnimation.a.b = 2000;
		imageAnimation.g();

		c.b.a.a.a_2 labelAnimation = c.b.a.a.e.a(titleLabel);
		labelAnimation.d("scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f);
		labelAnimation.d("scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f);
		labelAnimation.a.b = 2000;
		labelAnimation.g();

		c.b.a.a.a_2 questionAnimation = c.b.a.a.e.a(questionText);
		questionAnimation.d("alpha", 0f, 1f, 1f, 1f);
		questionAnimation.d("scaleX", 0.3f, 1.05f, 0.9f, 1f);
		questionAnimation.d("scaleY", 0.3f, 1.05f, 0.9f, 1f);
		questionAnimation.a.b = 2000;
		questionAnimation.g();

		c.b.a.a.a_2 option1Animation = c.b.a.a.e.a(optionButton1);
		option1Animation.e();
		option1Animation.a.b = 2000;
		option1Animation.g();

		c.b.a.a.a_2 option2Animation = c.b.a.a.e.a(optionButton2);
		option2Animation.i();
		option2Animation.a.b = 2000;
		option2Animation.g();

		c.b.a.a.a_2 option3Animation = c.b.a.a.e.a(optionButton3);
		option3Animation.f();
		option3Animation.a.b = 2000;
		option3Animation.g();

		// Undoes showAnswerFeedback by re-enabling the buttons, restoring their original colors
		// and clearing the selection.
		optionButton1.setEnabled(true);
		optionButton2.setEnabled(true);
		optionButton3.setEnabled(true);
		optionButton1.setTextColor(defaultRadioButtonValue);
		optionButton2.setTextColor(defaultRadioButtonValue);
		optionButton3.setTextColor(defaultRadioButtonValue);
		answerGroup.clearCheck();

		Question nextQuestion = new Question();
		if (categoryId == 1) { // addition
			nextQuestion = new Question();
			// These are Integer objects rather than ints because Arrays.sort with a comparator
			// needs objects. Outside Hard the third slot stays 0 and sorts to the end, so Easy and
			// Medium show their two numbers largest first.
			Integer[] numbers = {0, 0, 0};
			String text = "";
			int answer = 0;
			int retries = 0;
			int correctOption = 1;
			boolean found = false;
			while (!found) {
				if (difficulty.equalsIgnoreCase("Easy")) {
					// nextInt(8) + 2 gives 2 to 9. Medium's first number is 6 to 19, and Hard
					// draws 20 to 50, 6 to 19 and 2 to 9.
					numbers[0] = new Random().nextInt(8) + 2;
					numbers[1] = new Random().nextInt(8) + 2;
					Arrays.sort(numbers, Collections.reverseOrder());
					text = String.format("%d + %d = ?", numbers[0], numbers[1]);
					answer = numbers[0] + numbers[1];
				} else if (difficulty.equalsIgnoreCase("Medium")) {
					numbers[0] = new Random().nextInt(14) + 6;
					numbers[1] = new Random().nextInt(8) + 2;
					Arrays.sort(numbers, Collections.reverseOrder());
					text = String.format("%d + %d = ?", numbers[0], numbers[1]);
					answer = numbers[0] + numbers[1];
				} else if (difficulty.equalsIgnoreCase("Hard")) {
					numbers[0] = new Random().nextInt(31) + 20;
					numbers[1] = new Random().nextInt(14) + 6;
					numbers[2] = new Random().nextInt(8) + 2;
					Arrays.sort(numbers, Collections.reverseOrder());
					text = String.format("%d + %d + %d = ?", numbers[0], numbers[1], numbers[2]);
					answer = numbers[0] + numbers[1] + numbers[2];
				}
				if (text.equals(lastQuestion)) { // avoids repeating the previous question
					continue;
				}
				// When every possible text is already in the list, only the retry counter lets
				// this loop finish, by clearing the list on the 100th skip.
				if (askedQuestions.indexOf(text) >= 0 && questionCount == askedQuestions.size()) {
					// the asked questions are forgotten after 100 repeats
					if (++retries >= 100) {
						askedQuestions.clear();
						retries = 0;
					}
					continue;
				}
				lastQuestion = text;
				askedQuestions.add(text);
				// The distractors are the answer plus 1 and plus 10, so the three values always
				// differ. For example, 7 + 5 gives 12, 13 and 22 before shuffling.
				ArrayList<Integer> options = new ArrayList<>();
				options.add(answer);
				if (difficulty.equalsIgnoreCase("Easy") || difficulty.equalsIgnoreCase("Medium") || difficulty.equalsIgnoreCase("Hard")) {
					options.add(answer + 1);
					options.add(answer + 10);
				}
				// After the shuffle, correctOption becomes the 1-based position that holds the
				// answer. Each == compares an Integer with an int, which unboxes and compares
				// values.
				Collections.shuffle(options);
				if (options.get(0) == answer) {
					correctOption = 1;
				}
				String option1 = options.get(0).toString();
				if (options.get(1) == answer) {
					correctOption = 2;
				}
				String option2 = options.get(1).toString();
				if (options.get(2) == answer) {
					correctOption = 3;
				}
				String option3 = options.get(2).toString();
				nextQuestion = new Question(text, option1, option2, option3, correctOption, difficulty, categoryId);
				found = true;
			}
		} else if (categoryId == 2) { // subtraction
			nextQuestion = new Question();
			// These are inclusive ranges; for example, Easy draws a minuend from 2 to 10 and a
			// subtrahend from 1 to 9.
			int minuendMin = 0, minuendMax = 0, subtrahendMin = 0, subtrahendMax = 0;
			boolean knownDifficulty = true;
			if (difficulty.equalsIgnoreCase("Easy")) {
				minuendMin = 2;
				minuendMax = 10;
				subtrahendMin = 1;
				subtrahendMax = 9;
			} else if (difficulty.equalsIgnoreCase("Medium")) {
				minuendMin = 5;
				minuendMax = 30;
				subtrahendMin = 5;
				subtrahendMax = 15;
			} else if (difficulty.equalsIgnoreCase("Hard")) {
				minuendMin = 15;
				minuendMax = 50;
				subtrahendMin = 12;
				subtrahendMax = 25;
			} else {
				knownDifficulty = false;
			}
			int correctOption = 1;
			int retries = 0;
			boolean found = false;
			while (knownDifficulty && !found) {
				// nextInt(max - min + 1) + min includes both ends, so Medium gives minuends from 5
				// to 30.
				int minuend = new Random().nextInt(minuendMax - minuendMin + 1) + minuendMin;
				int subtrahend = new Random().nextInt(subtrahendMax - subtrahendMin + 1) + subtrahendMin;
				if (minuend < subtrahend) { // no negative results
					continue;
				}
				String text = String.format("%d - %d = ?", minuend, subtrahend);
				if (text.equals(lastQuestion)) {
					continue;
				}
				if (askedQuestions.indexOf(text) >= 0 && questionCount == askedQuestions.size()) {
					if (++retries >= 100) {
						askedQuestions.clear();
						retries = 0;
					}
					continue;
				}
				lastQuestion = text;
				askedQuestions.add(text);
				ArrayList<Integer> options = new ArrayList<>();
				int answer = minuend - subtrahend;
				options.add(answer);
				if (difficulty.equalsIgnoreCase("Easy") || difficulty.equalsIgnoreCase("Medium") || difficulty.equalsIgnoreCase("Hard")) {
					options.add(answer + 1);
					// The lower distractor would be -1 for a zero answer, so answer + 2 is used
					// instead. For example, 7 - 7 gives 0, 1 and 2.
					int wrongAnswer = answer - 1;
					if (wrongAnswer < 0) {
						wrongAnswer = answer + 2;
					}
					options.add(wrongAnswer);
				}
				Collections.shuffle(options);
				if (options.get(0) == answer) {
					correctOption = 1;
				}
				String option1 = options.get(0).toString();
				if (options.get(1) == answer) {
					correctOption = 2;
				}
				String option2 = options.get(1).toString();
				if (options.get(2) == answer) {
					correctOption = 3;
				}
				String option3 = options.get(2).toString();
				nextQuestion = new Question(text, option1, option2, option3, correctOption, difficulty, categoryId);
				found = true;
			}
		} else if (categoryId == 3) { // multiplication
			nextQuestion = new Question();
			// Only the multiplicand range depends on difficulty; the multiplier is always 2 to 9,
			// so Medium asks 12 to 15 times 2 to 9.
			int multiplicandMin = 0, multiplicandMax = 0;
			boolean knownDifficulty = true;
			if (difficulty.equalsIgnoreCase("Easy")) {
				multiplicandMin = 2;
				multiplicandMax = 9;
			} else if (difficulty.equalsIgnoreCase("Medium")) {
				multiplicandMin = 12;
				multiplicandMax = 15;
			} else if (difficulty.equalsIgnoreCase("Hard")) {
				multiplicandMin = 16;
				multiplicandMax = 30;
			} else {
				knownDifficulty = false;
			}
			int correctOption = 1;
			int retries = 0;
			boolean found = false;
			while (knownDifficulty && !found) {
				int multiplier = new Random().nextInt(8) + 2;
				int multiplicand = new Random().nextInt(multiplicandMax - multiplicandMin + 1) + multiplicandMin;
				// the larger factor is shown first
				String text = String.format("%d x %d = ?", multiplicand, multiplier);
				// When both factors are equal, neither branch runs and the first format stands.
				if (multiplier > multiplicand) {
					text = String.format("%d x %d = ?", multiplier, multiplicand);
				}
				if (multiplicand > multiplier) {
					text = String.format("%d x %d = ?", multiplicand, multiplier);
				}
				if (text.equals(lastQuestion)) {
					continue;
				}
				if (askedQuestions.indexOf(text) >= 0 && questionCount == askedQuestions.size()) {
					if (++retries >= 100) {
						askedQuestions.clear();
						retries = 0;
					}
					continue;
				}
				lastQuestion = text;
				askedQuestions.add(text);
				ArrayList<Integer> options = new ArrayList<>();
				int answer = multiplier * multiplicand;
				options.add(answer);
				if (difficulty.equalsIgnoreCase("Easy") || difficulty.equalsIgnoreCase("Medium") || difficulty.equalsIgnoreCase("Hard")) {
					options.add(answer + 10);
					// The distractors are 10 above and 10 below the answer, and the lower one
					// becomes answer + 20 when it would be negative. For example, 3 x 2 gives 6,
					// 16 and 26.
					int wrongAnswer = answer - 10;
					if (wrongAnswer < 0) {
						wrongAnswer = answer + 20;
					}
					options.add(wrongAnswer);
				}
				Collections.shuffle(options);
				if (options.get(0) == answer) {
					correctOption = 1;
				}
				String option1 = options.get(0).toString();
				if (options.get(1) == answer) {
					correctOption = 2;
				}
				String option2 = options.get(1).toString();
				if (options.get(2) == answer) {
					correctOption = 3;
				}
				String option3 = options.get(2).toString();
				nextQuestion = new Question(text, option1, option2, option3, correctOption, difficulty, categoryId);
				found = true;
			}
		} else if (categoryId == 4) { // division
			nextQuestion = new Question();
			int divisorMin = 0, divisorMax = 0;
			boolean knownDifficulty = true;
			if (difficulty.equalsIgnoreCase("Easy")) {
				divisorMin = 2;
				divisorMax = 10;
			} else if (difficulty.equalsIgnoreCase("Medium")) {
				divisorMin = 11;
				divisorMax = 18;
			} else if (difficulty.equalsIgnoreCase("Hard")) {
				divisorMin = 19;
				divisorMax = 30;
			} else {
				knownDifficulty = false;
			}
			int correctOption = 1;
			int lastDivisor = 0;
			int lastDividend = 0;
			int retries = 0;
			boolean found = false;
			while (knownDifficulty && !found) {
				int divisor = new Random().nextInt(divisorMax - divisorMin + 1) + divisorMin;
				// The dividend is drawn from 2 to divisor * 10, and the check below passes only
				// multiples from divisor up to 10 * divisor. Quotients therefore run from 1 to 10;
				// for example, divisor 12 accepts 36, giving 36 ÷ 12 = 3.
				int dividend = new Random().nextInt(divisor * 10 - 2 + 1) + 2;
				// only whole-number results, different from the previous attempt
				if (dividend >= divisor && dividend % divisor == 0 && lastDivisor != divisor && lastDividend != dividend) {
					String text = String.format("%d \u00f7 %d = ?", dividend, divisor);
					if (!text.equals(lastQuestion)) {
						if (askedQuestions.indexOf(text) >= 0 && questionCount == askedQuestions.size()) {
							if (++retries >= 100) {
								askedQuestions.clear();
								retries = 0;
							}
						} else {
							lastQuestion = text;
							askedQuestions.add(text);
							ArrayList<Integer> options = new ArrayList<>();
							int answer = dividend / divisor;
							options.add(answer);
							// Easy distractors are answer + 1 and + 2, while Medium and Hard use +
							// 1 and - 1. For example, 36 ÷ 12 gives 3, 4 and 2 before shuffling.
							if (difficulty.equalsIgnoreCase("Easy")) {
								options.add(answer + 1);
								options.add(answer + 2);
							} else if (difficulty.equalsIgnoreCase("Medium") || difficulty.equalsIgnoreCase("Hard")) {
								options.add(answer + 1);
								int wrongAnswer = answer - 1;
								if (wrongAnswer < 0) {
									wrongAnswer = answer + 2;
								}
								options.add(wrongAnswer);
							}
							Collections.shuffle(options);
							if (options.get(0) == answer) {
								correctOption = 1;
							}
							String option1 = options.get(0).toString();
							if (options.get(1) == answer) {
								correctOption = 2;
							}
							String option2 = options.get(1).toString();
							if (options.get(2) == answer) {
								correctOption = 3;
							}
							String option3 = options.get(2).toString();
							nextQuestion = new Question(text, option1, option2, option3, correctOption, difficulty, categoryId);
							found = true;
						}
					}
					// These are updated for every divisible candidate, including ones rejected as
					// repeats, so the next candidate must differ from it in both divisor and
					// dividend.
					lastDivisor = divisor;
					lastDividend = dividend;
				}
			}
		}

		// Shown and counted only here, so questionCount includes the question now on screen.
		currentQuestion = nextQuestion;
		questionText.setText(nextQuestion.text);
		optionButton1.setText(currentQuestion.option1);
		optionButton2.setText(currentQuestion.option2);
		optionButton3.setText(currentQuestion.option3);
		questionCount++;
		answered = false;
		confirmButton.setText("Confirm");
		// Each question starts with the full limit for the difficulty: 11000, 21000 or 31000 ms.
		millisLeft = timeLimitMillis;
		// When this runs from the confirm button, submitAnswer has already cancelled the previous
		// timer.
		countDownTimer = new QuizTimer(this, millisLeft, 1000).start();
	}

	/**
	 * Formats millisLeft as mm:ss: 65000 ms is 65 seconds, giving minutes 1, seconds 5 and the
	 * text 01:05. Below 6000 ms the text turns red; otherwise the captured original colors return.
	 */
	public final void updateCountdownText() {
		int minutes = (int) (millisLeft / 1000) / 60;
		int seconds = (int) (millisLeft / 1000) % 60; //seconds converted to minutes and seconds

		String timeFormatted = String.format(Locale.getDefault(),
				"%02d:%02d", minutes, seconds);

		countdownText.setText(timeFormatted);

		if (millisLeft < 6000) {
			countdownText.setTextColor(Color.RED);
		} else {
			countdownText.setTextColor(countdownTextColors);
		}
	}

	/**
	 * Marks every option red, then the correct one green, and switches the confirm button to Next.
	 * A correctOption outside 1 to 3 leaves all three red. The buttons stay disabled until
	 * loadNextQuestion enables them again.
	 */
	public final void showAnswerFeedback() {
		optionButton1.setTextColor(Color.RED);
		optionButton2.setTextColor(Color.RED);
		optionButton3.setTextColor(Color.RED);

		switch (currentQuestion.correctOption) {
			case 1:
				optionButton1.setTextColor(Color.rgb(56, 160, 60));
				c.b.a.a.a_2 option1Fade = c.b.a.a.e.a(optionButton1);
				option1Fade.a();
				option1Fade.a.b = 2000; //animation displayed on the correct option
				option1Fade.g();
				break;
			case 2:
				optionButton2.setTextColor(Color.rgb(56, 160, 60));
				c.b.a.a.a_2 option2Fade = c.b.a.a.e.a(optionButton2);
				option2Fade.a();
				option2Fade.a.b = 2000;
				option2Fade.g();
				break;
			case 3:
				optionButton3.setTextColor(Color.rgb(56, 160, 60));
				c.b.a.a.a_2 option3Fade = c.b.a.a.e.a(optionButton3);
				option3Fade.a();
				option3Fade.a.b = 2000;
				option3Fade.g();
				break;
			default:
				break;
		}

		//Animate the confirm button
		confirmButton.setText("Next");

		c.b.a.a.a_2 nextBtnAni = c.b.a.a.e.a(confirmButton);
		nextBtnAni.d("scaleY", 1f, 1.1f, 1f);
		nextBtnAni.d("scaleX", 1f, 1.1f, 1f);
		nextBtnAni.a.b = 3000; //zoom in and out animation on the button

		nextBtnAni.g();

		optionButton1.setEnabled(false); //disables all radio buttons once the answer is selected
		optionButton2.setEnabled(false);
		optionButton3.setEnabled(false);
	}

	/**
	 * Runs on any view passed to it; each medal image and the placeholder call it when tapped.
	 */
	public void myAnimation(View view) {
		c.b.a.a.a_2 btnAni = c.b.a.a.e.a(view);
		btnAni.h();
		btnAni.a.b = 1000; //animation duration
		btnAni.g();
	}
}
