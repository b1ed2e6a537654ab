/*
 * Checks the countdown screen, which gives the number of days from today to an entered date.
 * Target dates are built relative to the current clock with daysAhead, so the expected counts hold
 * on whatever day the tests run. The date is either typed into one dd-mm-yyyy row or picked in the
 * dialog. The tests also cover a remembered pick and a pick made after the screen is re-created.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.pickAfterRecreation;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.setPreference;
import static com.bribevan.agecalculator.Screens.text;
import static com.bribevan.agecalculator.Screens.typeDate;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaysCountdownTest {

    /**
     * Calendar.add carries into the month and year, so 10 days ahead of 25 January gives 4
     * February.
     */
    private static Calendar daysAhead(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        return date;
    }

    /**
     * Each call opens a fresh screen, so no value from an earlier call is left in the fields.
     */
    private static String countdown(String date) {
        DaysCountdown countdown = open(DaysCountdown.class, R.string.title_activity_days_countdown);
        typeDate(countdown, R.id.txt_dd, R.id.txt_mm, R.id.txt_yyyy, date);
        countdown.findViewById(R.id.button).performClick();
        return result(countdown);
    }

    @Test
    public void countsTheDaysLeftOrAsksToCheckThePastOrEmptyDate() {
        // The format matches the dd-mm-yyyy form that typeDate splits on dashes.
        SimpleDateFormat typed = new SimpleDateFormat("dd-MM-yyyy");
        assertEquals("Result: 10 days left", countdown(typed.format(daysAhead(10).getTime())));
        // Yesterday counts as past and is refused.
        assertEquals("Please check the date!", countdown(typed.format(daysAhead(-1).getTime())));
        // Split with a limit of -1, "--" gives three empty parts, so all three fields are left
        // blank.
        assertEquals("Please check the date!", countdown("--"));
    }

    @Test
    public void pickedDateCountsAndIsRemembered() {
        setPreference("pref_date_picker", true);
        setPreference("pref_remember_date", true);
        Calendar date = daysAhead(10);
        DaysCountdown countdown = open(DaysCountdown.class, R.string.title_activity_days_countdown);
        // Calendar counts months from 0, while pick takes them from 1, hence the + 1.
        pick(countdown, R.id.dp1, date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
        assertEquals("Result: 10 days left", result(countdown));

        DaysCountdown again = open(DaysCountdown.class, R.string.title_activity_days_countdown);
        // The expected text uses the format the field uses for picked dates, so it stays correct
        // on any run day.
        assertEquals(new SimpleDateFormat("EEE, MMM dd yyyy").format(date.getTime()), text(again, R.id.editText));
        assertEquals("Result: 10 days left", result(again));
    }

    @Test
    public void dateSetAfterTheScreenIsRecreatedStillCounts() {
        setPreference("pref_date_picker", true);
        Calendar date = daysAhead(10);
        // The date is set in the dialog restored after re-creation, and the count still has to
        // reach the new screen's result.
        DaysCountdown countdown = pickAfterRecreation(DaysCountdown.class, R.id.dp1,
                date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
        assertEquals("Result: 10 days left", result(countdown));
    }
}
