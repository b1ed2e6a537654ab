/*
 * Drives the age screen the way a user does: dates are typed as dd-mm-yyyy into two rows or set in
 * the picker dialog, and the text in textView2 is checked. Preferences set with setPreference
 * apply to screens opened after the call, so each test sets them before open. The cases cover the
 * totals for one span, rejected input, the picker-mode layout, remembered dates, borrowing days
 * across February and a daylight-saving change.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.pickAfterRecreation;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.setPreference;
import static com.bribevan.agecalculator.Screens.text;
import static com.bribevan.agecalculator.Screens.typeDates;
import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgeTest {

    @Test
    public void typedDatesGiveTheAgeAndItsTotals() {
        Age age = open(Age.class, R.string.title_activity_age);
        typeDates(age, "15-03-2000", "10-03-2020");
        // Nineteen years and 11 months take 15-03-2000 to 15-02-2020, and 24 days more reach
        // 10-03-2020, since February 2020 has 29 days (14 + 10). The 7300 days make 1042 weeks and
        // 6 days; times 24 that is 175200 hours, times 60 it is 10512000 minutes and times 60
        // again 630720000 seconds.
        assertEquals("Age is 19 years 11 months 24 days\n"
                + "In months: 239 months 24 days\n"
                + "In weeks: 1042 weeks 6 days\n"
                + "In days: 7300\n"
                + "In hours: 175200 (approx.)\n"
                + "In minutes: 10512000 (approx.)\n"
                + "In seconds: 630720000 (approx.)\n", result(age));
    }

    @Test
    public void endBeforeStartOrAnEmptyFieldAsksToCheckTheDate() {
        Age age = open(Age.class, R.string.title_activity_age);
        // An end date before the start date and a row with a blank year both give the same
        // message.
        typeDates(age, "10-03-2020", "15-03-2000");
        assertEquals("Please check the date!", result(age));
        typeDates(age, "10-03-2020", "15-03-");
        assertEquals("Please check the date!", result(age));
    }

    @Test
    public void pickerModeHidesTheTypedRowsAndFollowsTheDialog() {
        setPreference("pref_date_picker", true);
        Age age = open(Age.class, R.string.title_activity_age);
        // The switch decides, when the screen opens, whether the typed rows or the picker rows are
        // shown.
        assertEquals(View.GONE, age.findViewById(R.id.dv_m1).getVisibility());
        assertEquals(View.GONE, age.findViewById(R.id.dv_m2).getVisibility());
        assertEquals(View.VISIBLE, age.findViewById(R.id.dv_a2).getVisibility());

        pick(age, R.id.dp1, 2000, 3, 15);
        // Picked dates are shown as "EEE, MMM dd yyyy"; 15 March 2000 was a Wednesday.
        assertEquals("Wed, Mar 15 2000", text(age, R.id.editText));
        assertEquals("one date is not enough", "", result(age));
        pick(age, R.id.dp2, 2020, 3, 10);
        assertEquals("Tue, Mar 10 2020", text(age, R.id.editText2));
        assertEquals("Age is 19 years 11 months 24 days", result(age).split("\n")[0]);
    }

    @Test
    public void rememberedDatesComeBackWithTheirResult() {
        setPreference("pref_remember_date", true);
        typeDates(open(Age.class, R.string.title_activity_age), "15-03-2000", "10-03-2020");

        // The second open builds a new screen, which has to restore both typed dates and work out
        // the result again with no press of Calculate.
        Age again = open(Age.class, R.string.title_activity_age);
        assertEquals("15", text(again, R.id.txt_dd));
        assertEquals("2020", text(again, R.id.txt_yyyy2));
        assertEquals("Age is 19 years 11 months 24 days", result(again).split("\n")[0]);

        setPreference("pref_date_picker", true);
        Age picker = open(Age.class, R.string.title_activity_age);
        // With the picker switch on as well, the same saved dates fill the picker fields instead.
        assertEquals("Wed, Mar 15 2000", text(picker, R.id.editText));
        assertEquals("Age is 19 years 11 months 24 days", result(picker).split("\n")[0]);
    }

    @Test
    public void borrowedDaysComeFromTheMonthBeforeTheEndDate() {
        Age age = open(Age.class, R.string.title_activity_age);
        typeDates(age, "31-01-2021", "02-03-2021");
        // Both spans end in March, so February 2021's 28 days are the borrowed month. The expected
        // values show that a start day of 30 or 31, past those 28 days, adds nothing from
        // February, which leaves only the end dates' 2 and 29 days.
        assertEquals("Age is 0 years 1 months 2 days", result(age).split("\n")[0]);
        typeDates(age, "30-01-2021", "29-03-2021");
        assertEquals("Age is 0 years 1 months 29 days", result(age).split("\n")[0]);
    }

    @Test
    public void springForwardClockChangeDropsNoDay() {
        TimeZone zone = TimeZone.getDefault();
        // From 1 to 20 March 2021 this zone moves its clocks forward, so one day in the span has
        // 23 hours. The span is then 19 days less one hour, which comes out as 18 if the time in
        // milliseconds is cut down to whole days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Age age = open(Age.class, R.string.title_activity_age);
            typeDates(age, "01-03-2021", "20-03-2021");
            // The same span has to give 19 whether the dates are typed or picked.
            assertEquals("In days: 19", result(age).split("\n")[3]);

            setPreference("pref_date_picker", true);
            Age picker = open(Age.class, R.string.title_activity_age);
            pick(picker, R.id.dp1, 2021, 3, 1);
            pick(picker, R.id.dp2, 2021, 3, 20);
            assertEquals("In days: 19", result(picker).split("\n")[3]);
        } finally {
            // Restores the default zone so that later tests in the same JVM do not run on New York
            // time.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void dateSetAfterTheScreenIsRecreatedFillsTheFieldItsButtonOpened() {
        setPreference("pref_date_picker", true);
        // The screen is re-created while the dialog is open, and the date still has to land in
        // editText2, the field that belongs to the dp2 button that opened the dialog.
        Age age = pickAfterRecreation(Age.class, R.id.dp2, 2020, 3, 10);
        assertEquals("Tue, Mar 10 2020", text(age, R.id.editText2));
    }
}
