/*
 * Opens the settings screen with the intent that the menu's settings item starts, and checks its
 * two switches. Both start unchecked. Turning them on through the preference objects has to take
 * effect on the age screen opened next: it shows picker rows and keeps a picked date for the next
 * time it opens.
 */
package com.bribevan.agecalculator;

import static com.bribevan.agecalculator.Screens.open;
import static com.bribevan.agecalculator.Screens.pick;
import static com.bribevan.agecalculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.TwoStatePreference;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    @SuppressWarnings("deprecation")
    public void switchesStartOffAndTurnOnPickerAndRemembering() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // The intent that the menu started is reused to build AppSettings, so the screen receives
        // exactly what the menu sends.
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent intent = shadowOf(menu).getNextStartedActivity();
        AppSettings settings = Robolectric.buildActivity(AppSettings.class, intent).setup().get();
        TwoStatePreference picker = (TwoStatePreference) settings.findPreference("pref_date_picker");
        TwoStatePreference remember = (TwoStatePreference) settings.findPreference("pref_remember_date");
        assertFalse(picker.isChecked());
        assertFalse(remember.isChecked());

        // setChecked stores each value in the default shared preferences, where the age screen
        // reads them when it is created.
        picker.setChecked(true);
        remember.setChecked(true);
        Age age = open(Age.class, R.string.title_activity_age);
        assertEquals(View.GONE, age.findViewById(R.id.dv_m1).getVisibility());
        assertEquals(View.VISIBLE, age.findViewById(R.id.dv_a1).getVisibility());
        pick(age, R.id.dp1, 2000, 3, 15);
        // A fresh age screen shows the date picked on the first one, which works only while the
        // remember switch is on.
        assertEquals("Wed, Mar 15 2000", text(open(Age.class, R.string.title_activity_age), R.id.editText));
    }
}
