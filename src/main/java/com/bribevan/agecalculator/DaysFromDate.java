/*
 * Adds a number of days, weeks or months to a start date and shows the date reached. The start
 * date comes from separate day, month and year fields or from a picker, chosen by
 * pref_date_picker; the count comes from a text field whose watcher keeps the count field current,
 * and the unit from a spinner. updateResult applies Calendar.add to the parsed start date and
 * writes the formatted outcome as colored HTML. With pref_remember_date on, the date, count and
 * spinner position are kept in the "arithmetic" preferences file and restored by onCreate, which
 * then recomputes. Spinner changes always recompute, count edits recompute only in picker mode,
 * and manual date entry waits for the button.
 */
package com.bribevan.agecalculator;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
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

public class DaysFromDate extends AppCompatActivity
        implements DatePickerFragment.OnDateSelectedListener
{
    /**
     * Looked up again inside updateResult and onDateSelected rather than kept from onCreate.
     */
    EditText dateEditText, countEditText;
    TextView resultView;
    Spinner intervalSpinner;
    /**
     * count is parsed from the count field by the watcher set up in onCreate and read by
     * updateResult; it may be negative, which moves the date backwards. pickerViewId is the id of
     * the view that opened the picker, kept across re-creation.
     */
    int pickerViewId, count;
    SharedPreferences defaultPrefs;
    /**
     * Holds date1 (yyyy-MM-dd), count and interval (a spinner position) as strings, in a file
     * apart from the countdown screen's, so each screen remembers its own values.
     */
    SharedPreferences storagePrefs;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the window width from pixels to dp, the unit the adaptive banner size is requested
     * in; 1080 px at density 2.625 gives 411 after the cast.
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
     * Strict parsing refuses dates the calendar lacks, so "30-02-2024" returns false; an entry of
     * empty fields, "--", fails too.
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

    /** Computes and shows the date reached by adding the chosen interval to the entered date */
    public void updateResult()
    {
        resultView = findViewById(R.id.textView2);
        dateEditText = findViewById(R.id.editText);
        countEditText = findViewById(R.id.editText5);
        intervalSpinner = findViewById(R.id.opt_t);

        String output = "";

        if (!defaultPrefs.getBoolean("pref_date_picker", false)) {
            EditText yearEditText = findViewById(R.id.txt_yyyy);
            EditText monthEditText = findViewById(R.id.txt_mm);
            EditText dayEditText = findViewById(R.id.txt_dd);
            // With an empty count field nothing is written here, so output stays empty and the
            // result view is cleared rather than showing a message.
            if (countEditText.getText().toString().length() > 0) {
                String ds = dayEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + yearEditText.getText().toString();
                if (isValidDate(ds)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                        String dateStart = dayEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + yearEditText.getText().toString();

                        Date d1;
                        d1 = sdf.parse(dateStart);

                        Calendar startTime = Calendar.getInstance();
                        startTime.setTime(d1);
                        // The spinner position picks the unit in the order the adapter in onCreate
                        // lists them. Adding to MONTH keeps the day where it fits and otherwise
                        // clamps it to the month's last day, so 31-01-2024 plus 1 month gives Thu,
                        // Feb 29 2024.
                        switch (intervalSpinner.getSelectedItemPosition()) {
                            case (0):
                                // Day
                                startTime.add(Calendar.DAY_OF_MONTH, count);
                                break;
                            case (1):
                                // Week
                                startTime.add(Calendar.WEEK_OF_MONTH, count);
                                break;
                            case (2):
                                // Month
                                startTime.add(Calendar.MONTH, count);
                                break;
                        }

                        // Shown in the same pattern the picker branch uses, so both modes display
                        // the result alike.
                        String dateText = new SimpleDateFormat("EEE, MMM dd yyyy").format(startTime.getTime());

                        output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_result) + ": </font>" + dateText;

                        if (defaultPrefs.getBoolean("pref_remember_date", false)) {
                            // The values are saved only after a successful calculation, so a
                            // rejected date leaves the earlier remembered values in place; the
                            // date goes in year first to match the split in onCreate.
                            saveString("date1", yearEditText.getText().toString() + '-' + monthEditText.getText().toString() + '-' + dayEditText.getText().toString());
                            saveString("count", String.valueOf(count));
                            saveString("interval", String.valueOf(intervalSpinner.getSelectedItemPosition()));
                        }
                    } catch (ParseException e) {
                        output = "Error: " + e.getMessage();
                    }
                } else {
                    output = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
                }
            }
        } else {
            // Needs both a picked date and a count, otherwise output stays empty and the result is
            // cleared. The field text is in the "EEE, MMM dd yyyy" form written by onDateSelected
            // or onCreate, so one pattern both parses it and formats the answer.
            if (dateEditText.getText().toString().length() > 0 && countEditText.getText().toString().length() > 0) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");

                    String dateStart = dateEditText.getText().toString();

                    Date d1;
                    d1 = sdf.parse(dateStart);

                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(d1);
                    switch (intervalSpinner.getSelectedItemPosition()) {
                        case (0):
                            // Day
                            startTime.add(Calendar.DAY_OF_MONTH, count);
                            break;
                        case (1):
                            // Week
                            startTime.add(Calendar.WEEK_OF_MONTH, count);
                            break;
                        case (2):
                            // Month
                            startTime.add(Calendar.MONTH, count);
                            break;
                    }

                    String dateText = sdf.format(startTime.getTime());

                    output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_result) + ": </font>" + dateText;

                    // In picker mode the date itself is saved by onDateSelected, so only the count
                    // and the spinner position are written here.
                    saveString("count", String.valueOf(count));
                    saveString("interval", String.valueOf(intervalSpinner.getSelectedItemPosition()));
                } catch (ParseException e) {
                    output = "Error: " + e.getMessage();
                }
            }
        }
        // Html.fromHtml renders the font color tags; the two-argument form exists from API 24 (N),
        // and older devices use the one-argument form.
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
        setContentView(R.layout.activity_days_from_date);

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
        // and manual mode hides the picker group.
        if (defaultPrefs.getBoolean("pref_date_picker", false)) {
            findViewById(R.id.dv_m1).setVisibility(View.GONE);
            findViewById(R.id.button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dv_a1).setVisibility(View.GONE);
        }

        // This local shadows the field of the same name and is what the restore code below sets;
        // updateResult looks the spinner up again for itself.
        Spinner intervalSpinner = findViewById(R.id.opt_t);
        // The order of these items fixes the positions the switch in updateResult maps: 0 days, 1
        // weeks, 2 months, and the stored interval is one of these positions.
        String[] intervalSpinnerItem = new String[] {
                getResources().getString(R.string.dur_days),
                getResources().getString(R.string.dur_weeks),
                getResources().getString(R.string.dur_months)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, intervalSpinnerItem);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
        // Every selection recomputes, in either input mode.
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View arg1, int position,
                                       long id) {
                updateResult();
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        countEditText = findViewById(R.id.editText5);

        countEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // A lone "-" counts as 0, so typing a minus sign before digits does not reach
                // parseInt. An empty field, or a number too long for an int, also gives 0.
                if (arg0.toString().length() > 0 && !arg0.toString().equals("-")) {
                    try {
                        count = Integer.parseInt(countEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        count = 0;
                    }
                } else {
                    count = 0;
                }
                // Only picker mode recomputes on each edit; in manual mode the new count is picked
                // up at the next button press or spinner change.
                if (defaultPrefs.getBoolean("pref_date_picker", false)) {
                    updateResult();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

        });

        // Set before the restore below, and before any recompute that may save values.
        storagePrefs = getSharedPreferences("arithmetic", MODE_PRIVATE);

        if (defaultPrefs.getBoolean("pref_remember_date", false)) {
            String date1 = null;
            // These defaults, "0" for both, are used when date1 was stored without them, as
            // onDateSelected does, giving a count of 0 and the first spinner position. The local
            // count shadows the int field.
            String count = "0";
            String interval = "0";
            date1 = storagePrefs.getString("date1", date1);
            count = storagePrefs.getString("count", count);
            interval = storagePrefs.getString("interval", interval);

            if (date1 != null) {
                if (defaultPrefs.getBoolean("pref_date_picker", false)) {
                    dateEditText = findViewById(R.id.editText);

                    SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat outputSdf = new SimpleDateFormat("EEE, MMM dd yyyy");

                    try {
                        String dateText = date1;
                        // The stored yyyy-MM-dd text becomes the display pattern updateResult
                        // parses in picker mode; on a parse failure the field stays empty and no
                        // result is shown.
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
                // Setting the text fires the count watcher, which parses it into the count field
                // before the recompute below. The spinner is then set from the stored position
                // string, so "2" selects months.
                countEditText.setText(count);
                intervalSpinner.setSelection(Integer.valueOf(interval));
                // Runs once the date, count and unit are all in place.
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
        // Recorded before the dialog opens so that onDateSelected can tell which view asked for
        // the date.
        pickerViewId = v.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }

    private void saveString(String id, String value) {
        SharedPreferences.Editor editor = storagePrefs.edit();
        editor.putString(id, value);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }
}
