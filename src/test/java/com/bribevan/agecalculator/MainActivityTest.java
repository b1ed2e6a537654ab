/*
 * Checks the main menu: its nine list rows, the options menu, and a toast reading "Interstitial
 * ad" when the user comes back from a calculator. Rows 0 to 6 must each start their screen in the
 * order listed, row 7 a plain-text share and row 8 a link to the developer's apps. The last test
 * steps the activity through its lifecycle by hand with an ActivityController. It shows that the
 * toast appears only after a calculator has been opened, and only once.
 */
package com.bribevan.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachRowStartsItsScreenOrLink() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ListView list = menu.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // screens and titles are parallel arrays: entry i of each belongs to row i.
        Class<?>[] screens = {Age.class, DaysCountdown.class, DaysFromDate.class, DateInterval.class,
                DogAge.class, CatAge.class, LunarAge.class};
        int[] titles = {R.string.title_activity_age, R.string.title_activity_days_countdown,
                R.string.title_activity_days_from_date, R.string.title_activity_date_interval,
                R.string.title_activity_dog_age, R.string.title_activity_cat_age, R.string.title_activity_lunar_age};
        // The seven screens plus the share row and the more-apps row make nine rows.
        assertEquals(9, rows.getCount());
        for (int row = 0; row < screens.length; row++) {
            assertEquals(menu.getString(titles[row]), rows.getItem(row));
            // Each click's started intent is taken off the queue straight away, so the next row's
            // check sees only its own intent.
            list.performItemClick(null, row, row);
            assertEquals(screens[row].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals("Recommend this App", rows.getItem(7));
        list.performItemClick(null, 7, 7);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only part of the shared text is checked, so the words around it can change without
        // breaking the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("age calculator"));

        assertEquals("More apps from the Developer", rows.getItem(8));
        list.performItemClick(null, 8, 8);
        Intent moreApps = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // The link has to point at a developer page, which the test recognises by its path.
        assertTrue(moreApps.getDataString().contains("/apps/dev?"));
    }

    @Test
    public void optionsMenuOpensSettingsAndPrivacyPage() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        Menu options = new RoboMenu(menu);
        // onCreateOptionsMenu fills the RoboMenu, so findItem below returns the items the activity
        // itself defines.
        assertTrue(menu.onCreateOptionsMenu(options));

        assertTrue(menu.onOptionsItemSelected(options.findItem(R.id.action_settings)));
        assertEquals(AppSettings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        assertTrue(menu.onOptionsItemSelected(options.findItem(R.id.action_privacy)));
        Intent privacy = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().contains("privacy"));
    }

    @Test
    public void interstitialShowsOnceOnComingBackFromACalculator() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A pause and resume before any calculator has been opened must show nothing.
        controller.pause().resume();
        assertEquals("no calculator opened yet", 0, ShadowToast.shownToastCount());

        ListView list = controller.get().findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        // Stopping and restarting the activity follows the path of leaving for the calculator
        // screen and coming back.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Interstitial ad", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 1, 1);
        controller.pause().stop().restart().start().resume();
        // After a second calculator the count stays at 1, so the toast shown the first time is not
        // shown again.
        assertEquals("the shown ad is used up", 1, ShadowToast.shownToastCount());
    }
}
