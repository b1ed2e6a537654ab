/*
 * Checks the interval screen, which reports the span between two dates in whichever order they are
 * entered. Dates go in through Screens, typed into two dd-mm-yyyy rows or picked in dialogs, and
 * the full text of textView2 or its first line is compared. The cases cover date order, the opt_d
 * box that counts one extra day, an impossible date, remembered picked dates and borrowing days
 * across February.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.setPreference;
import static com.bribevan.agecalculator.Screens.text;
import static com.bribevan.agecalculator.Screens.typeDates;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateIntervalTest {

    /**
     * One month takes 20 May to 20 June, and 15 days more reach 5 July, since June has 30 days (10
     * + 5). That is 46 days, or 6 weeks and 4 days, and the hours, minutes and seconds are 46
     * times 24, 1440 and 86400.
     */
    private static final String MAY_TO_JULY = "Interval is 0 years 1 months 15 days\n"
            + "In months: 1 months 15 days\n"
            + "In weeks: 6 weeks 4 days\n"
            + "In days: 46\n"
            + "In hours: 1104 (approx.)\n"
            + "In minutes: 66240 (approx.)\n"
            + "In seconds: 3974400 (approx.)\n";

    @Test
    public void intervalIsTheSameInEitherOrder() {
        DateInterval interval = open(DateInterval.class, R.string.title_activity_date_interval);
        typeDates(interval, "20-05-2021", "05-07-2021");
        assertEquals(MAY_TO_JULY, result(interval));
        typeDates(interval, "05-07-2021", "20-05-2021");
        assertEquals(MAY_TO_JULY, result(interval));
    }

    @Test
    public void lastDayBoxAddsADayInEitherOrder() {
        DateInterval interval = open(DateInterval.class, R.string.title_activity_date_interval);
        // The box is clicked before the dates are typed, so it is already on when Calculate runs.
        interval.findViewById(R.id.opt_d).performClick();
        typeDates(interval, "20-05-2021", "05-07-2021");
        // With the box on, 15 days become 16, and in the reverse order the day total of 46 becomes
        // 47.
        assertEquals("Interval is 0 years 1 months 16 days", result(interval).split("\n")[0]);
        typeDates(interval, "05-07-2021", "20-05-2021");
        assertEquals("In days: 47", result(interval).split("\n")[3]);
    }

    @Test
    public void invalidDateAsksToCheckIt() {
        DateInterval interval = open(DateInterval.class, R.string.title_activity_date_interval);
        // 31 February does not exist, so the date is refused rather than rolled into March.
        typeDates(interval, "31-02-2021", "05-07-2021");
        assertEquals("Please check the date!", result(interval));
    }

    @Test
    public void pickedDatesAreRememberedInPickerMode() {
        setPreference("pref_date_picker", true);
        setPreference("pref_remember_date", true);
        DateInterval interval = open(DateInterval.class, R.string.title_activity_date_interval);
        // The later date is picked first, and the result must still equal the forward interval.
        pick(interval, R.id.dp1, 2021, 7, 5);
        pick(interval, R.id.dp2, 2021, 5, 20);
        assertEquals(MAY_TO_JULY, result(interval));

        DateInterval again = open(DateInterval.class, R.string.title_activity_date_interval);
        // Reopening shows the first picker's saved date and the result again, without any input.
        assertEquals("Mon, Jul 05 2021", text(again, R.id.editText));
        assertEquals(MAY_TO_JULY, result(again));
    }

    @Test
    public void borrowedDaysComeFromTheMonthBeforeTheLaterDate() {
        DateInterval interval = open(DateInterval.class, R.string.title_activity_date_interval);
        // These are the spans from the age screen, here with the later date typed first. February
        // 2021's 28 days are the borrowed month in both, which gives 2 and 29 days.
        typeDates(interval, "02-03-2021", "31-01-2021");
        assertEquals("Interval is 0 years 1 months 2 days", result(interval).split("\n")[0]);
        typeDates(interval, "30-01-2021", "29-03-2021");
        assertEquals("Interval is 0 years 1 months 29 days", result(interval).split("\n")[0]);

        setPreference("pref_date_picker", true);
        DateInterval picker = open(DateInterval.class, R.string.title_activity_date_interval);
        // Picking the same span has to give the same answer as typing it.
        pick(picker, R.id.dp1, 2021, 1, 31);
        pick(picker, R.id.dp2, 2021, 3, 2);
        assertEquals("Interval is 0 years 1 months 2 days", result(picker).split("\n")[0]);
    }
}
