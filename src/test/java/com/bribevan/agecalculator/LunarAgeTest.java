/*
 * Checks the lunar age screen, which takes a birth date and reports an age in whole years. The
 * years helper asserts the message's form and also pulls the number out of it. That lets the tests
 * compare ages with each other instead of with fixed values, which would change with the current
 * year. The cases cover the lunar new year boundary, the lower year limit, an impossible date and
 * entry by picker.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.result;
import static com.bribevan.agecalculator.Screens.setPreference;
import static com.bribevan.agecalculator.Screens.typeDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarAgeTest {

    private static String lunarAge(LunarAge screen, String birth) {
        typeDate(screen, R.id.txt_dd, R.id.txt_mm, R.id.txt_yyyy, birth);
        screen.findViewById(R.id.button).performClick();
        return result(screen);
    }

    private static int years(String result) {
        assertTrue(result, result.matches("Lunar age: \\d+ years"));
        // Removing every non-digit leaves only the year count, since the message holds no other
        // digits.
        return Integer.parseInt(result.replaceAll("\\D", ""));
    }

    @Test
    public void birthBeforeTheLunarNewYearCountsOneYearMore() {
        LunarAge screen = open(LunarAge.class, R.string.title_activity_lunar_age);
        // The test treats 20 January 1925 as falling before that year's lunar new year and 10
        // February as after it, so the earlier birth is one year older.
        int beforeNewYear = years(lunarAge(screen, "20-01-1925"));
        int afterNewYear = years(lunarAge(screen, "10-02-1925"));
        assertEquals(afterNewYear + 1, beforeNewYear);
        // 10 December 1925 falls in the same lunar year as 10 February, so the two ages match.
        assertEquals("same lunar year as 10 February", afterNewYear, years(lunarAge(screen, "10-12-1925")));
    }

    @Test
    public void yearBefore1924ShowsTheRangeMessage() {
        LunarAge screen = open(LunarAge.class, R.string.title_activity_lunar_age);
        String message = lunarAge(screen, "10-02-1923");
        // The upper year in the message is matched as any four digits, because this test does not
        // fix it.
        assertTrue(message, message.matches("Please enter a year between 1924 and \\d{4}!"));
        // 31 February is refused with the general message, not the range message.
        assertEquals("Please check the date!", lunarAge(screen, "31-02-1990"));
    }

    @Test
    public void pickedBirthDateGivesTheSameAge() {
        LunarAge typed = open(LunarAge.class, R.string.title_activity_lunar_age);
        String expected = lunarAge(typed, "20-01-1925");
        setPreference("pref_date_picker", true);
        LunarAge picker = open(LunarAge.class, R.string.title_activity_lunar_age);
        // The picked date has to give exactly the text that typing gave, the year count included.
        pick(picker, R.id.dp1, 1925, 1, 20);
        assertEquals(expected, result(picker));
    }
}
