/*
 * Shows how many days remain until a date the user gives. The date is either typed into separate
 * day, month and year fields or chosen from a date picker, depending on the pref_date_picker
 * setting. updateResult reads whichever input the current mode uses, compares the parsed date with
 * the current time and writes a colored HTML message into the result view. With pref_remember_date
 * on, the date is kept in the "countdown" preferences file as year-month-day text. onCreate puts
 * it back into the input fields and computes the result straight away, and a picker choice arrives
 * through onDateSelected, which fills the text field and recomputes.
 */
package com.bribevan.agecalculator;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DaysCountdown extends AppCompatActivity
        implements DatePickerFragment.OnDateSelectedListener
{
    /**
     * Looked up again by updateResult and onDateSelected before use, so these hold whichever view
     * the last of those calls found.
     */
    EditText dateEditText;
    TextView resultView;
    /**
     * Id of the view that last opened the date picker; onDateSelected fills the date field only
     * when this equals R.id.dp1, and the value survives re-creation through the instance-state
     * bundle.
     */
    int pickerViewId;
    /**
     * App-wide settings, read for pref_date_picker (input mode) and pref_remember_date;
     * storagePrefs below is this screen's own file, holding the remembered date under the key
     * date1.
     */
    SharedPreferences defaultPrefs;
    SharedPreferences storagePrefs;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Turns the window width from pixels into density-independent units, because the adaptive
     * banner size is asked for in dp; 1080 px at density 2.625 gives 411.4, which the cast cuts to
     * 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Parsing is strict, so values outside the calendar are refused: "31-02-2024" fails because
     * February 2024 has 29 days, and three empty fields joined as "--" fail too. The pattern is
     * the same one updateResult parses with, so a string that passes here also parses there.
     */
    public static boolean isValidDate(String inDate) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(inDate);
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    /** Computes and shows the number of days left until the entered date */
    public void updateResult()
    {
        resultView = findViewById(R.id.textView2);
        dateEditText = findViewById(R.id.editText);

        String output = "";

        if (!defaultPrefs.getBoolean("pref_date_picker", false)) {
            EditText yearEditText = findViewById(R.id.txt_yyyy);
            EditText monthEditText = findViewById(R.id.txt_mm);
            EditText dayEditText = findViewById(R.id.txt_dd);
            // Day, month and year are joined in the dd-MM-yyyy order that isValidDate and the
            // parser below expect.
            String ds = dayEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + yearEditText.getText().toString();
            if (isValidDate(ds)) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                    String dateStart = dayEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + yearEditText.getText().toString();

                    Date d1;
                    // The parsed date is midnight at the start of that day in the default time
                    // zone, so today's date is already earlier than the current time and takes the
                    // check-date branch.
                    d1 = sdf.parse(dateStart);

                    // Get msec from each, and subtract.
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(d1);
                    Calendar currentTime = Calendar.getInstance();
                    if (startTime.getTimeInMillis() < currentTime.getTimeInMillis()) { // check if date is in the past
                        output = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
                    } else {
                        double diff = startTime.getTimeInMillis() - currentTime.getTimeInMillis();
                        // Milliseconds become fractional days and are rounded up, so any part of a
                        // day left counts as a whole day: a target of midnight tomorrow seen at
                        // 18:00 today gives 6 h / 24 h = 0.25, shown as 1.
                        double diffDays = diff / (24 * 60 * 60 * 1000);

                        long daysLeft = (long) Math.ceil(diffDays);

                        output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_result) + ": </font>" + Long.toString(daysLeft) + ' ' + getResources().getString(R.string.txt_out_countdown);
                        if (defaultPrefs.getBoolean("pref_remember_date", false)) {
                            // Stored year first, the reverse of the field order, because onCreate
                            // splits it on "-" expecting year, month, day and onDateSelected
                            // stores picked dates in the same yyyy-MM-dd shape.
                            saveString("date1", yearEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + dayEditText.getText().toString());
                        }
                    }
                } catch (ParseException e) {
                    output = "Error: " + e.getMessage();
                }
            } else {
                output = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
            }
        } else {
            // In picker mode the text field holds a date written by onDateSelected or onCreate in
            // "EEE, MMM dd yyyy" form, so the same pattern parses it back; an empty field means
            // nothing has been picked yet. Saving the date in this mode happens in onDateSelected,
            // not here.
            if (dateEditText.getText().toString().length() > 0) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");

                    String dateStart = dateEditText.getText().toString();

                    Date d1;
                    d1 = sdf.parse(dateStart);

                    // Get msec from each, and subtract.
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(d1);
                    Calendar currentTime = Calendar.getInstance();
                    if (startTime.getTimeInMillis() < currentTime.getTimeInMillis()) { // check if date is in the past
                        output = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
                    } else {
                        double diff = startTime.getTimeInMillis() - currentTime.getTimeInMillis();
                        double diffDays = diff / (24 * 60 * 60 * 1000);

                        long daysLeft = (long) Math.ceil(diffDays);

                        output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_result) + ": </font>" + Long.toString(daysLeft) + ' ' + getResources().getString(R.string.txt_out_countdown);
                    }
                } catch (ParseException e) {
                    output = "Error: " + e.getMessage();
                }
            } else {
                output = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
            }
        }
        // The messages carry font color tags, so they go through Html.fromHtml; the two-argument
        // form exists from API 24 (N), and older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(output, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(output));
        }
    }

    @Override
    public void onDateSelected(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dateText = sdf.format(date);

        if(pickerViewId == R.id.dp1) {
            dateEditText = findViewById(R.id.editText);
            dateEditText.setText(dateText);
            if (defaultPrefs.getBoolean("pref_remember_date", false)) {
                // Saved as yyyy-MM-dd, the same shape the manual branch writes, so onCreate can
                // restore it in either input mode.
                SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                saveString("date1", inputSdf.format(date));
            }
        }
        updateResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) pickerViewId = savedInstanceState.getInt("pickerViewId");
        setContentView(R.layout.activity_days_countdown);

        // Initialize the Mobile Ads AdMob SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load Banner Ads
        adContainer = findViewById(R.id.adViewContainer);

        // Create an ad
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        // Add the AdView to the view hierarchy
        adContainer.addView(adView);

        // Begin loading your ad
        loadAd();

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateResult();
            }
        });

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Only one input group stays visible: picker mode hides the manual fields and the button,
        // since each pick recomputes by itself, and manual mode hides the picker group.
        if (defaultPrefs.getBoolean("pref_date_picker", false)) {
            findViewById(R.id.dv_m1).setVisibility(View.GONE);
            findViewById(R.id.button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dv_a1).setVisibility(View.GONE);
        }

        storagePrefs = getSharedPreferences("countdown", MODE_PRIVATE);

        if (defaultPrefs.getBoolean("pref_remember_date", false)) {
            String date1 = null;
            // Gives null when no date has been stored yet, which skips the whole restore.
            date1 = storagePrefs.getString("date1", date1);

            if (date1 != null) {
                if (defaultPrefs.getBoolean("pref_date_picker", false)) {
                    dateEditText = findViewById(R.id.editText);

                    // The stored yyyy-MM-dd text is converted to the display pattern that the
                    // picker branch of updateResult parses; if parsing fails the field stays empty
                    // and updateResult shows the check-date message.
                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("EEE, MMM dd yyyy");

                    try {
                        String dateText = date1;
                        Date date = inputSdf.parse(dateText);
                        dateText = outputSdf.format(date);
                        dateEditText.setText(dateText);
                    } catch (ParseException e) {

                    }
                } else {
                    EditText yearEditText = findViewById(R.id.txt_yyyy);
                    EditText monthEditText = findViewById(R.id.txt_mm);
                    EditText dayEditText = findViewById(R.id.txt_dd);
                    // Splitting on "-" gives year, month and day in that order, so a stored
                    // "2024-3-5" fills the fields with 2024, 3 and 5.
                    String[] separated = date1.split("-");
                    yearEditText.setText(separated[0]);
                    monthEditText.setText(separated[1]);
                    dayEditText.setText(separated[2]);
                }
                // Runs after the fields are filled and after both preference objects are set,
                // since updateResult reads defaultPrefs and may save through storagePrefs.
                updateResult();
            }
        }
    }

    private void loadAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with screen width.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a picker still open when the screen is re-created fills the right field.
        outState.putInt("pickerViewId", pickerViewId);
    }

    public void showDatePickerDialog(View v) {
        // The id is recorded before the dialog opens so that onDateSelected can tell which view
        // asked for the date.
        pickerViewId = v.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }

    private void saveString(String id, String value) {
        SharedPreferences.Editor editor = storagePrefs.edit();
        editor.putString(id, value);
        // commit writes to storage synchronously on the calling thread, and its boolean result is
        // not checked.
        editor.commit();
    }
}
