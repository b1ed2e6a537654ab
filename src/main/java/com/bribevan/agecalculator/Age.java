/*
 * Computes the span between two dates and shows it in textView2 as HTML: years, months and days,
 * plus totals in months, weeks, days, hours, minutes and seconds. The pref_date_picker setting
 * selects the input. Picker fields hold text like "Sat, Jan 01 2000" and are filled through
 * showDatePickerDialog and onDateSelected; otherwise separate day, month and year fields are read
 * when the button is pressed. With pref_remember_date on, both dates go to the private "age"
 * preferences as year-month-day strings and are restored in onCreate. onCreate must assign
 * defaultPrefs before updateResult runs, since updateResult reads it first; onCreate also loads an
 * adaptive banner ad.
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

public class Age extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener{
    /**
     * Looked up again on every updateResult call.
     */
    TextView resultView;
    EditText firstDateField;
    EditText secondDateField;
    /**
     * Id of the view that last opened the picker. onDateSelected matches it against dp1 and dp2 to
     * choose the field, and onSaveInstanceState keeps it across re-creation.
     */
    int pickerViewId;
    /**
     * Default app settings; only pref_date_picker and pref_remember_date are read, each treated as
     * false when unset.
     */
    SharedPreferences defaultPrefs;
    /**
     * Private store named age holding the last two dates under date1 and date2 as year-month-day
     * strings.
     */
    SharedPreferences agePrefs;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Divides the width in pixels by the density to get dp. For example, 1080 px at density 2.75
     * is about 392.7 dp, passed as 392. It then asks for an anchored adaptive banner of that width
     * in the current orientation.
     */
    private AdSize createAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthDp = (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)widthDp);
    }

    /**
     * With leniency off, the parse rejects out-of-range parts, so 31-02-2021 returns false instead
     * of rolling over to 3 March; any ParseException maps to false.
     */
    public static boolean isValidDate(String dateVal) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            sdf.setLenient(false);
            sdf.parse(dateVal);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Needs adView already created with its unit id; the size has to be set before loadAd.
     */
    private void loadBannerAd(){
        AdRequest adRequest =
                new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Restores which picker button was pending, before the layout and preferences are set up.
        if (savedInstanceState != null) pickerViewId = savedInstanceState.getInt("pickerViewId");
        setContentView(R.layout.activity_age);

        // Empty listener: the banner is loaded right after without waiting for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        loadBannerAd();

        // viewId starts as the calculate button's id. It gets the click handler here and is reused
        // below to hide one more view.
        int viewId = R.id.button;
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                updateResult();
            }
        });

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Picker mode hides the manual-entry views dv_m1 and dv_m2; manual mode hides the picker
        // view dv_a1.
        if(defaultPrefs.getBoolean("pref_date_picker", false)){
            findViewById(R.id.dv_m1).setVisibility(View.GONE);
            findViewById(R.id.dv_m2).setVisibility(View.GONE);
        }else{
            findViewById(R.id.dv_a1).setVisibility(View.GONE);
            viewId = R.id.dv_a2;
        }
        // In picker mode viewId is still the button, so the button is hidden and results come from
        // onDateSelected instead; in manual mode dv_a2 is hidden.
        findViewById(viewId).setVisibility(View.GONE);

        agePrefs = getSharedPreferences("age", MODE_PRIVATE);
        // Restoring runs only with pref_remember_date on; the stored values are year-month-day
        // strings written through saveDate.
        if(defaultPrefs.getBoolean("pref_remember_date", false)) {
            String savedDate1 = agePrefs.getString("date1", null);
            String savedDate2 = agePrefs.getString("date2", null);
            if(savedDate1 != null) {
                // Picker mode: the stored date is parsed and reformatted to the picker's display
                // pattern, which updateResult parses back. A parse failure leaves the field empty.
                if (defaultPrefs.getBoolean("pref_date_picker", false)) {
                    firstDateField = findViewById(R.id.editText);
                    try {
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(savedDate1);
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
                        firstDateField.setText(sdf.format(date1));
                    }catch(ParseException ignored){}
                }else{
                    EditText ed_yyyy = findViewById(R.id.txt_yyyy);
                    EditText ed_mm = findViewById(R.id.txt_mm);
                    EditText ed_dd = findViewById(R.id.txt_dd);
                    // Manual mode: split on '-' into year, month and day, so 2000-03-15 gives
                    // 2000, 03 and 15.
                    String[] date1 = savedDate1.split("-");
                    ed_yyyy.setText(date1[0]);ed_mm.setText(date1[1]);ed_dd.setText(date1[2]);
                }
            }
            if(savedDate2 != null) {
                if (defaultPrefs.getBoolean("pref_date_picker", false)) {
                    secondDateField = findViewById(R.id.editText2);
                    try {
                        Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse(savedDate2);
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
                        secondDateField.setText(sdf.format(date2));
                    }catch(ParseException ignored){}
                }else{
                    EditText ed_yyyy2 = findViewById(R.id.txt_yyyy2);
                    EditText ed_mm2 = findViewById(R.id.txt_mm2);
                    EditText ed_dd2 = findViewById(R.id.txt_dd2);
                    String[] date2 = savedDate2.split("-");
                    ed_yyyy2.setText(date2[0]);ed_mm2.setText(date2[1]);ed_dd2.setText(date2[2]);
                }
            }
            // Recomputes at startup only when both dates were stored, so a half-restored form
            // shows no error message.
            if (savedDate1 != null && savedDate2 != null) updateResult();
        }

    }

    /**
     * commit writes to storage before returning, unlike apply.
     */
    private void saveDate(String key, String value){
        SharedPreferences.Editor editor = agePrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads the dates from the active input mode, builds the report as an HTML string in myFormat
     * and sets it on textView2. Manual input that fails validation, or an end date before the
     * start, gives the red check-date message. In picker mode an empty field gives a blank result.
     */
    public void updateResult() {
        resultView = findViewById(R.id.textView2);
        String myFormat;
        if(!defaultPrefs.getBoolean("pref_date_picker", false)) {
            EditText ed_yyyy = findViewById(R.id.txt_yyyy);
            EditText ed_mm = findViewById(R.id.txt_mm);
            EditText ed_dd = findViewById(R.id.txt_dd);
            EditText ed_yyyy2 = findViewById(R.id.txt_yyyy2);
            EditText ed_mm2 = findViewById(R.id.txt_mm2);
            EditText ed_dd2 = findViewById(R.id.txt_dd2);
            // Both dates are rebuilt in dd-MM-yyyy order for the strict check; only when both pass
            // are they parsed.
            if(isValidDate(ed_dd.getText().toString() + "-" + ed_mm.getText().toString() + "-" + ed_yyyy.getText().toString())
                    && isValidDate(ed_dd2.getText().toString() + "-" + ed_mm2.getText().toString() + "-" + ed_yyyy2.getText().toString())) {
                try {
                    myFormat = "dd-MM-yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    Date date = sdf.parse(ed_dd.getText().toString() + "-" + ed_mm.getText().toString() + "-" + ed_yyyy.getText().toString());

                    // Calendar.getInstance and the parser both use the default time zone, so each
                    // date sits at local midnight, which the rounded day count below relies on.
                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(date);

                    sdf = new SimpleDateFormat(myFormat);
                    Date date2 = sdf.parse(ed_dd2.getText().toString() + "-" + ed_mm2.getText().toString() + "-" + ed_yyyy2.getText().toString());

                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(date2);
                    // The milliseconds serve the order check below and the total-day count.
                    long endMillis = endDate.getTimeInMillis();
                    long startMillis = startDate.getTimeInMillis();

                    // Equal dates pass and give 0 in every figure.
                    if (endMillis >= startMillis) {
                        int years;
                        // A year is dropped when the end month comes before the start month. A
                        // same-month end with an earlier day is corrected later, when months drops
                        // to -1.
                        if (endDate.get(Calendar.MONTH) < startDate.get(Calendar.MONTH))
                            years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR) - 1;
                        else
                            years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                        int months;
                        // Counts months forward from the start month, wrapping past December when
                        // needed: October (9) to March (2) gives 12 - 10 + 3 = 5.
                        if (endDate.get(Calendar.MONTH) < startDate.get(Calendar.MONTH))
                            months = 12 - (startDate.get(Calendar.MONTH) + 1) + (endDate.get(Calendar.MONTH) + 1);
                        else
                            months = (endDate.get(Calendar.MONTH) + 1) - (startDate.get(Calendar.MONTH) + 1);

                        // Month before the end date, used to borrow days when the end day is earlier
                        Calendar previousMonth = (Calendar) endDate.clone();
                        // Day 1 first, so that 29 March does not roll February into March
                        previousMonth.set(Calendar.DAY_OF_MONTH, 1);
                        // January wraps to December of the previous year rather than month -1.
                        if (previousMonth.get(Calendar.MONTH) == Calendar.JANUARY) {
                            previousMonth.set(Calendar.MONTH, Calendar.DECEMBER);
                            previousMonth.set(Calendar.YEAR, previousMonth.get(Calendar.YEAR) - 1);
                        } else {
                            previousMonth.set(Calendar.MONTH, previousMonth.get(Calendar.MONTH) - 1);
                        }

                        int days;
                        if (endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH)) {
                            // Borrows the length of the month before the end date. For example, 15
                            // Mar 2000 to 10 Mar 2020 borrows February 2020 (29 days) and gets 29
                            // - 15 + 10 = 24 days. A start day past that month's end counts from
                            // its last day, so 31 Jan to 2 Mar 2021 gives 2 days, not -1.
                            days = Math.max(previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH), startDate.get(Calendar.DAY_OF_MONTH)) - startDate.get(Calendar.DAY_OF_MONTH) + endDate.get(Calendar.DAY_OF_MONTH);
                        } else {
                            // Same day or later in the month gives the plain difference: the 5th
                            // to the 20th gives 15 days.
                            days = endDate.get(Calendar.DAY_OF_MONTH) - startDate.get(Calendar.DAY_OF_MONTH);
                        }

                        // Borrowing days uses up one month; from 0 months this gives -1.
                        if (endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH)) {
                            months = months - 1;
                        }

                        // Only reached after a borrow from 0 months, so -1 becomes 11 and one year
                        // is given back. For example, 15 Mar 2000 to 10 Mar 2020 ends as 19 years
                        // 11 months 24 days.
                        if (months < 0) {
                            years = years - 1;
                            months = 11;
                        }

                        // Unit names come from resources in lower case; <br> separates lines
                        // because the text is rendered as HTML at the end.
                        myFormat = getResources().getString(R.string.txt_out_age_is) + " " + years + " " + getResources().getString(R.string.dur_years).toLowerCase() + " "
                                + months + " " + getResources().getString(R.string.dur_months).toLowerCase() + " " + days + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";

                        // Total months is years * 12 + months; the leftover days are added only
                        // when nonzero.
                        myFormat += "<font color=#00897b>" + getResources().getString(R.string.txt_out_in_months) + ": </font>" + ((years * 12) + (months)) + ' ' + getResources().getString(R.string.dur_months).toLowerCase();
                        if (days > 0) myFormat += " " + days + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";
                        else myFormat += "<br>";

                        // Whole days between the two midnights, rounded so that a daylight-saving
                        // shift of an hour does not drop a day.
                        long days_cal = Math.round((endMillis - startMillis) / (1000 * 60 * 60 * 24.0));
                        // Weeks and remaining days come from the rounded day count, so 100 days
                        // gives 14 weeks 2 days.
                        myFormat += "<font color=#00897b>" + getResources().getString(R.string.txt_out_in_weeks) + ": </font>" + (days_cal / 7) + ' ' + getResources().getString(R.string.dur_weeks).toLowerCase();
                        if ((days_cal % 7) > 0) myFormat += " " + (days_cal % 7) + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";
                        else myFormat += "<br>";

                        myFormat += "<font color=#26a69a>" + getResources().getString(R.string.txt_out_in_days) + ": </font>" + days_cal + "<br>";

                        // Hours, minutes and seconds are whole-day multiples, hence marked
                        // approximate. They stay in long arithmetic because days_cal is long:
                        // 36500 days gives 3153600000 seconds, beyond the int range.
                        myFormat += "<font color=#26a69a>" + getResources().getString(R.string.txt_out_in_hours) + ": </font>" + (days_cal * 24) + " " + getResources().getString(R.string.txt_approx) + "<br>";
                        myFormat += "<font color=#4db6ac>" + getResources().getString(R.string.txt_out_in_minutes) + ": </font>" + ((days_cal * 24) * 60) + " " + getResources().getString(R.string.txt_approx) + "<br>";
                        myFormat += "<font color=#4db6ac>" + getResources().getString(R.string.txt_out_in_seconds) + ": </font>" + (((days_cal * 24) * 60) * 60) + " " + getResources().getString(R.string.txt_approx) + "<br>";

                        // Saved only after a successful calculation, as the raw field text joined
                        // in year-month-day order, which onCreate splits back on '-'.
                        if (defaultPrefs.getBoolean("pref_remember_date", false)) {
                            saveDate("date1", ed_yyyy.getText().toString() + "-" + ed_mm.getText().toString() + "-" + ed_dd.getText().toString());
                            saveDate("date2", ed_yyyy2.getText().toString() + "-" + ed_mm2.getText().toString() + "-" + ed_dd2.getText().toString());
                        }
                    } else {
                        // End date before start date.
                        myFormat = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
                    }
                } catch (ParseException e) {
                    // Shows the parser's message as the result.
                    myFormat = "Error: " + e.getMessage();
                }
            }else{
                // At least one manual date failed the strict check.
                myFormat = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
            }

        }else {
            // Picker fields hold text in the pattern written by onDateSelected and onCreate, so
            // the same pattern parses them back here.
            firstDateField = findViewById(R.id.editText);
            secondDateField = findViewById(R.id.editText2);
            if (firstDateField.getText().toString().length() > 0 && secondDateField.getText().toString().length() > 0) {
                try {
                    myFormat = "EEE, MMM dd yyyy";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    Date date = sdf.parse(firstDateField.getText().toString());

                    Calendar startDate = Calendar.getInstance();
                    startDate.setTime(date);

                    sdf = new SimpleDateFormat(myFormat);
                    Date date2 = sdf.parse(secondDateField.getText().toString());

                    Calendar endDate = Calendar.getInstance();
                    endDate.setTime(date2);
                    long endMillis = endDate.getTimeInMillis();
                    long startMillis = startDate.getTimeInMillis();

                    // Same calculation and report as the manual branch above, and a change to one
                    // must be mirrored in the other. Dates are not saved here because
                    // onDateSelected saves them.
                    if (endMillis >= startMillis) {
                        int years;
                        if (endDate.get(Calendar.MONTH) < startDate.get(Calendar.MONTH))
                            years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR) - 1;
                        else
                            years = endDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                        int months;
                        if (endDate.get(Calendar.MONTH) < startDate.get(Calendar.MONTH))
                            months = 12 - (startDate.get(Calendar.MONTH) + 1) + (endDate.get(Calendar.MONTH) + 1);
                        else
                            months = (endDate.get(Calendar.MONTH) + 1) - (startDate.get(Calendar.MONTH) + 1);

                        // Month before the end date, used to borrow days when the end day is earlier
                        Calendar previousMonth = (Calendar) endDate.clone();
                        // Day 1 first, so that 29 March does not roll February into March
                        previousMonth.set(Calendar.DAY_OF_MONTH, 1);
                        if (previousMonth.get(Calendar.MONTH) == Calendar.JANUARY) {
                            previousMonth.set(Calendar.MONTH, Calendar.DECEMBER);
                            previousMonth.set(Calendar.YEAR, previousMonth.get(Calendar.YEAR) - 1);
                        } else {
                            previousMonth.set(Calendar.MONTH, previousMonth.get(Calendar.MONTH) - 1);
                        }

                        int days;
                        if (endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH)) {
                            days = Math.max(previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH), startDate.get(Calendar.DAY_OF_MONTH)) - startDate.get(Calendar.DAY_OF_MONTH) + endDate.get(Calendar.DAY_OF_MONTH);
                        } else {
                            days = endDate.get(Calendar.DAY_OF_MONTH) - startDate.get(Calendar.DAY_OF_MONTH);
                        }

                        if (endDate.get(Calendar.DAY_OF_MONTH) < startDate.get(Calendar.DAY_OF_MONTH)) {
                            months = months - 1;
                        }

                        if (months < 0) {
                            years = years - 1;
                            months = 11;
                        }

                        myFormat = getResources().getString(R.string.txt_out_age_is) + " " + years + " " + getResources().getString(R.string.dur_years).toLowerCase() + " "
                                + months + " " + getResources().getString(R.string.dur_months).toLowerCase() + " " + days + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";

                        myFormat += "<font color=#00897b>" + getResources().getString(R.string.txt_out_in_months) + ": </font>" + ((years * 12) + (months)) + ' ' + getResources().getString(R.string.dur_months).toLowerCase();
                        if (days > 0) myFormat += " " + days + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";
                        else myFormat += "<br>";

                        // Rounded for the same daylight-saving reason as in the manual branch.
                        long days_cal = Math.round((endMillis - startMillis) / (1000 * 60 * 60 * 24.0));
                        myFormat += "<font color=#00897b>" + getResources().getString(R.string.txt_out_in_weeks) + ": </font>" + (days_cal / 7) + ' ' + getResources().getString(R.string.dur_weeks).toLowerCase();
                        if ((days_cal % 7) > 0) myFormat += " " + (days_cal % 7) + " " + getResources().getString(R.string.dur_days).toLowerCase() + "<br>";
                        else myFormat += "<br>";

                        myFormat += "<font color=#26a69a>" + getResources().getString(R.string.txt_out_in_days) + ": </font>" + days_cal + "<br>";

                        myFormat += "<font color=#26a69a>" + getResources().getString(R.string.txt_out_in_hours) + ": </font>" + (days_cal * 24) + " " + getResources().getString(R.string.txt_approx) + "<br>";
                        myFormat += "<font color=#4db6ac>" + getResources().getString(R.string.txt_out_in_minutes) + ": </font>" + ((days_cal * 24) * 60) + " " + getResources().getString(R.string.txt_approx) + "<br>";
                        myFormat += "<font color=#4db6ac>" + getResources().getString(R.string.txt_out_in_seconds) + ": </font>" + (((days_cal * 24) * 60) * 60) + " " + getResources().getString(R.string.txt_approx) + "<br>";
                    } else {
                        myFormat = "<font color=#e53935>"+ getResources().getString(R.string.txt_out_check_date) +"</font>";
                    }
                } catch (ParseException e) {
                    myFormat = "Error: " + e.getMessage();
                }
            }else{
                // Blank until both picker fields have a date.
                myFormat = "";
            }
        }

        // Html.fromHtml with a mode flag exists from API 24 (N); older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(myFormat, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(myFormat));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a picker still open when the screen is re-created fills the right field.
        outState.putInt("pickerViewId", pickerViewId);
    }

    /**
     * Records which view opened the picker before showing it, so the chosen date can be routed to
     * the matching field.
     */
    public void showDatePickerDialog(View v) {
        pickerViewId = v.getId();
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(this);
        datePickerFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Callback from the picker: formats the date for display and fills the field matching
     * pickerViewId. With pref_remember_date on, it also stores the date as yyyy-MM-dd. An id other
     * than dp1 or dp2 fills nothing but still recomputes.
     */
    @Override
    public void onDateSelected(Date date){
        String myFormat = "EEE, MMM dd yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String output = sdf.format(date);

        switch(pickerViewId){
            case R.id.dp1:
                firstDateField = findViewById(R.id.editText);
                firstDateField.setText(output);
                if(defaultPrefs.getBoolean("pref_remember_date", false)) {
                    myFormat = "yyyy-MM-dd";
                    sdf = new SimpleDateFormat(myFormat);
                    output = sdf.format(date);
                    saveDate("date1", output);
                }
                break;
            case R.id.dp2:
                secondDateField = findViewById(R.id.editText2);
                secondDateField.setText(output);
                if(defaultPrefs.getBoolean("pref_remember_date", false)) {
                    myFormat = "yyyy-MM-dd";
                    sdf = new SimpleDateFormat(myFormat);
                    output = sdf.format(date);
                    saveDate("date2", output);
                }
                break;
        }

        // Recomputes after each pick; while the other field is still empty, the result stays
        // blank.
        updateResult();
    }

}
