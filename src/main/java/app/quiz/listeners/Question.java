/*
 * Holds one question (its text, three option strings, the 1-based number of the right option, a
 * difficulty string and a category id) and flattens it into a Parcel and back, so it can travel in
 * an Intent or in saved state.
 */
package app.quiz.listeners;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One quiz question with its three options; correctOption is 1, 2 or 3. Parcelable, so a
 * recreated QuizActivity gets it back from its Intent.
 */
public class Question implements Parcelable {
    public String text;
    public String option1;
    public String option2;
    public String option3;
    public int correctOption;
    public String difficulty;
    public int categoryId;

    public Question() {
    }

    public Question(String text, String option1, String option2, String option3, int correctOption,
                    String difficulty, int categoryId) {
        this.text = text;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.correctOption = correctOption;
        this.difficulty = difficulty;
        this.categoryId = categoryId;
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back in the same order, so
     * adding, dropping or reordering a field must be done in both places, or every later value
     * lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeInt(correctOption);
        dest.writeString(difficulty);
        dest.writeInt(categoryId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the order shown and line
            // up with writeToParcel: four strings, an int, a string, an int.
            return new Question(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
