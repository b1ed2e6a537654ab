package com.bribevan.agecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the screens as a user does: through the menu's rows, the fields and the date picker. */
final class Screens {

    private Screens() {
    }

    static void setPreference(String key, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, on).commit();
    }

    /** Starts the menu, clicks the row titled with the screen's title and opens what it starts. */
    static <T extends Activity> T open(Class<T> screen, int title) {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ListView list = menu.findViewById(R.id.listView);
        String label = menu.getString(title);
        int row = 0;
        while (!label.equals(list.getAdapter().getItem(row))) {
            row++;
        }
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** Types a dd-mm-yyyy date into the typed row whose fields are day, month and year. */
    static void typeDate(Activity screen, int day, int month, int year, String date) {
        String[] parts = date.split("-", -1);
        type(screen, day, parts[0]);
        type(screen, month, parts[1]);
        type(screen, year, parts[2]);
    }

    /** Presses a picker button and sets the date (month from 1) in the dialog that it opens. */
    static void pick(Activity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        setDialogDate(year, month, day);
    }

    private static void setDialogDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the screen, presses a picker button, re-creates the screen as a rotation does while the
     * dialog is open, then sets the date in the dialog that the new screen restored.
     */
    static <T extends Activity> T pickAfterRecreation(Class<T> screen, int button, int year, int month, int day) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        controller.get().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        setDialogDate(year, month, day);
        return controller.get();
    }

    /** Types both dd-mm-yyyy dates into the two typed rows and presses Calculate. */
    static void typeDates(Activity screen, String first, String second) {
        typeDate(screen, R.id.txt_dd, R.id.txt_mm, R.id.txt_yyyy, first);
        typeDate(screen, R.id.txt_dd2, R.id.txt_mm2, R.id.txt_yyyy2, second);
        screen.findViewById(R.id.button).performClick();
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    static String result(Activity screen) {
        return text(screen, R.id.textView2);
    }
}
