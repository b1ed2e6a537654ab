/*
 * Checks the screen that adds a count of days, weeks or months to a start date. The add helper
 * types the count into editText5 and chooses the unit in the opt_t spinner. It then lets the main
 * looper run so the selection is delivered, presses the button and reads the result. The start
 * date is typed once and stays in its fields, so every call counts from 31 January 2021.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.setPreference;
import static com.bribevan.agecalculator.Screens.text;
import static com.bribevan.agecalculator.Screens.type;
import static com.bribevan.agecalculator.Screens.typeDate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaysFromDateTest {
    /**
     * These are the positions of the units in the opt_t spinner.
     */
    private static final int DAYS = 0;
    private static final int WEEKS = 1;
    private static final int MONTHS = 2;

    private static String add(DaysFromDate screen, String count, int interval) {
        type(screen, R.id.editText5, count);
        ((Spinner) screen.findViewById(R.id.opt_t)).setSelection(interval);
        // Spinner selections arrive through the main looper, so without idling here the screen
        // could still hold the old unit when the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.button).performClick();
        return result(screen);
    }

    @Test
    public void addsDaysWeeksOrMonthsToTheTypedDate() {
        DaysFromDate screen = open(DaysFromDate.class, R.string.title_activity_days_from_date);
        typeDate(screen, R.id.txt_dd, R.id.txt_mm, R.id.txt_yyyy, "31-01-2021");
        // One month after 31 January gives 28 February, because 2021 has no 29 February; the day
        // is clamped, not carried into March.
        assertEquals("Result: Sun, Feb 28 2021", add(screen, "1", MONTHS));
        // Two weeks are 14 days, and 31 January plus 14 days is 14 February.
        assertEquals("Result: Sun, Feb 14 2021", add(screen, "2", WEEKS));
        assertEquals("Result: Wed, Feb 10 2021", add(screen, "10", DAYS));
        // A negative count goes backward: 31 January minus 1 day is 30 January.
        assertEquals("Result: Sat, Jan 30 2021", add(screen, "-1", DAYS));
        assertEquals("an empty count shows nothing", "", add(screen, "", DAYS));
        // Eleven digits exceed int's largest value of 2147483647, so the count is taken as 0 and
        // the start date itself comes back.
        assertEquals("a count past int's range counts as 0", "Result: Sun, Jan 31 2021", add(screen, "99999999999", DAYS));
    }

    @Test
    public void pickedDateAndCountAreRemembered() {
        setPreference("pref_date_picker", true);
        setPreference("pref_remember_date", true);
        DaysFromDate screen = open(DaysFromDate.class, R.string.title_activity_days_from_date);
        pick(screen, R.id.dp1, 2021, 1, 31);
        type(screen, R.id.editText5, "1");
        ((Spinner) screen.findViewById(R.id.opt_t)).setSelection(MONTHS);
        // No button is pressed here, so in picker mode the result has to update from the spinner
        // selection alone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Result: Sun, Feb 28 2021", result(screen));

        DaysFromDate again = open(DaysFromDate.class, R.string.title_activity_days_from_date);
        assertEquals("Sun, Jan 31 2021", text(again, R.id.editText));
        // The count is remembered along with the picked date.
        assertEquals("1", text(again, R.id.editText5));
        assertEquals("Result: Sun, Feb 28 2021", result(again));
    }
}
