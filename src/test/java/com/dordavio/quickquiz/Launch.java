/*
 * Robolectric test that opens the starting screen through the same splash-to-start hand-off the
 * other tests use. It prints the checked category and difficulty, then the three score labels and
 * three medal counts, and asserts nothing.
 */
package com.dordavio.quickquiz;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher, as a device would, and prints the starting screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        StartingScreenActivity start = QuickQuizTest.start();
        for (int id : new int[]{R.id.radio_group_category, R.id.radio_group_difficulty}) {
            RadioGroup group = start.findViewById(id);
            // Relies on each group having a button checked at launch: with none, the id is -1,
            // findViewById gives null and getText throws.
            System.out.println(((RadioButton) start.findViewById(group.getCheckedRadioButtonId())).getText());
        }
        for (int id : new int[]{R.id.txt_gold_score, R.id.txt_silver_score, R.id.txt_bronze_score,
                R.id.txt_count_gold, R.id.txt_count_silver, R.id.txt_count_bronze}) {
            System.out.println(((TextView) start.findViewById(id)).getText());
        }
    }
}
