/*
 * Computes the span between two dates, typed into separate day, month and year boxes or chosen
 * through a date picker, and shows it as HTML-styled text in years, months and days, plus totals
 * in months, weeks, days, hours, minutes and seconds. The default preference pref_date_picker
 * picks the input mode in onCreate, which hides the other mode's views, and updateResult reads the
 * same preference to know which fields to parse. With pref_remember_date on, entered dates are
 * stored as year-month-day strings in the private "interval" preferences and restored on the next
 * start. Picked dates arrive through onDateSelected, which uses the view id saved by
 * showDatePickerDialog to fill the right field, and a banner ad sized to the screen width loads
 * below the form.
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
import android.widget.CheckBox;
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

/**
 * Activity that is also its own date-picker listener; onCreate must run before updateResult, since
 * that method relies on defaultPrefs, intervalPrefs and includeLastDayBox being set there.
 */
public class DateInterval extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener {

    EditText startDateField;

    EditText endDateField;

    /**
     * Id of the view that opened the picker, matched against R.id.dp1 and R.id.dp2 in
     * onDateSelected and carried across re-creation through the saved instance state.
     */
    int selectedPickerId;

    /**
     * When checked, the later date is moved one day forward before measuring, so both end days
     * count: 1 January to 1 January gives 1 day instead of 0.
     */
    CheckBox includeLastDayBox;
    TextView resultView;

    /**
     * defaultPrefs holds the setting keys pref_date_picker and pref_remember_date; intervalPrefs
     * holds the remembered dates under the keys date1 and date2.
     */
    SharedPreferences defaultPrefs;
    SharedPreferences intervalPrefs;



    private FrameLayout adContainer;
    private AdView bannerAd;

    /**
     * Works out the banner width in density-independent pixels from the screen's pixel width: 1080
     * px at density 3.0 gives 360, which the ads library turns into an anchored adaptive size for
     * the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Checks a "dd-MM-yyyy" string with strict parsing, so an impossible day such as 31-02-2021
     * fails instead of rolling over into March; a string built from empty boxes, "--", fails as
     * well.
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
    /**
     * Requests an ad after giving the banner its width-based size; bannerAd must already exist, so
     * onCreate calls this only after creating the AdView.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdSize adSize = getAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }


    /**
     * Recomputes the whole result from the current input fields and writes it to the result view.
     * The manual branch validates the typed dates first and, with pref_remember_date on, saves
     * them; the picker branch runs only when both fields hold text and otherwise leaves the result
     * empty. Both branches order the dates so date1 is the later one, then subtract field by field
     * with borrowing.
     */
    public void updateResult() {
        resultView = findViewById(R.id.textView2);
        Calendar date1;
        Calendar date2;
        String out = "";
        if(!defaultPrefs.getBoolean("pref_date_picker", false)) {
            EditText date1y = findViewById(R.id.txt_yyyy);
            EditText date1m = findViewById(R.id.txt_mm);
            EditText date1d = findViewById(R.id.txt_dd);

            EditText date2y = findViewById(R.id.txt_yyyy2);
            EditText date2m = findViewById(R.id.txt_mm2);
            EditText date2d = findViewById(R.id.txt_dd2);
            // Joins the boxes' text as typed, in day-month-year order, to match the pattern that
            // isValidDate checks.
            String datestr1 = date1d.getText().toString()+"-"+date1m.getText().toString()+"-"+date1y.getText().toString();
            String datestr2 = date2d.getText().toString()+"-"+date2m.getText().toString()+"-"+date2y.getText().toString();

            if(isValidDate(datestr1) && isValidDate(datestr2)) {
                try{
                    // This parse is lenient, but the strict check above has already ruled out
                    // rollover; Calendar.getInstance uses the local time zone, so each date sits
                    // at local midnight.
                    java.util.Date tmpDate = new SimpleDateFormat("dd-MM-yyyy").parse(date1d.getText().toString()+"-"+date1m.getText().toString()+"-"+date1y.getText().toString());
                    date1 = Calendar.getInstance();
                    date1.setTime(tmpDate);

                    tmpDate = new SimpleDateFormat("dd-MM-yyyy").parse(date2d.getText().toString()+"-"+date2m.getText().toString()+"-"+date2y.getText().toString());
                    date2 = Calendar.getInstance();
                    date2.setTime(tmpDate);

                    // For equal or forward-ordered input, the include box extends the later date
                    // (date2) and then the two are swapped, so from here on date1 is the later
                    // date and date2 the earlier.
                    if(date2.getTimeInMillis() >= date1.getTimeInMillis()) {

                        if(includeLastDayBox.isChecked()) {
                            date2.add(java.util.Calendar.DATE, 1);
                        }

                        Calendar tmpCal = date1;
                        date1 = date2;
                        date2 = tmpCal;
                    } else {
                        // Reverse-ordered input is already later-first, so only the include box's
                        // extra day is applied, to date1.
                        if(includeLastDayBox.isChecked()) {
                            date1.add(java.util.Calendar.DATE, 1);
                        }
                    }

                    int receivedYear = 0;
                    int receivedMonth = 0;
                    int receivedDays = 0;
                    // A later month that falls before the earlier month means the last year is not
                    // complete: 10 November 2020 to 5 March 2024 gives 2024 - 2020 - 1 = 3 years.
                    if (date1.get(java.util.Calendar.MONTH) < date2.get(java.util.Calendar.MONTH)) {
                        receivedYear = (date1.get(java.util.Calendar.YEAR) - date2.get(java.util.Calendar.YEAR)) - 1;
                    } else {
                        receivedYear = (date1.get(java.util.Calendar.YEAR) - date2.get(java.util.Calendar.YEAR));
                    }
                    if (date1.get(java.util.Calendar.MONTH) < date2.get(java.util.Calendar.MONTH)) {
                        // Counts months across the year end using one-based months; for November
                        // to March this is 12 - 11 + 3 = 4.
                        receivedMonth = (12 - (date2.get(java.util.Calendar.MONTH) + 1)) + (date1.get(java.util.Calendar.MONTH) + 1);
                    } else {
                        receivedMonth = (date1.get(java.util.Calendar.MONTH) + 1) - (date2.get(java.util.Calendar.MONTH) + 1);
                    }
                    // dateTemp ends up on the first of the month before the later date's month,
                    // which is the month borrowed from when the days must be carried.
                    java.util.Calendar dateTemp = (java.util.Calendar) date1.clone();
                    // Day 1 first, so that 29 March does not roll February into March
                    dateTemp.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    // January borrows December of the previous year, because the step below
                    // January is done by hand here.
                    if (dateTemp.get(java.util.Calendar.MONTH) == java.util.Calendar.JANUARY) {
                        dateTemp.set(java.util.Calendar.MONTH, java.util.Calendar.DECEMBER);
                        dateTemp.set(java.util.Calendar.YEAR, dateTemp.get(java.util.Calendar.YEAR) - 1);
                    } else {
                        dateTemp.set(java.util.Calendar.MONTH, dateTemp.get(java.util.Calendar.MONTH) - 1);
                    }

                    // Worked example, 20 May to 5 July: months = 7 - 5 = 2. The borrow month is
                    // June with 30 days, so days = 30 - 20 + 5 = 15, and months drops to 1. The
                    // result is 0 years, 1 month, 15 days. An earlier day past the borrow month's
                    // end counts from its last day: 31 January to 2 March 2021 gives 1 month, 2 days.
                    if (date1.get(java.util.Calendar.DAY_OF_MONTH) < date2.get(java.util.Calendar.DAY_OF_MONTH)) {

                        receivedDays = Math.max(dateTemp.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), date2.get(java.util.Calendar.DAY_OF_MONTH)) - date2.get(java.util.Calendar.DAY_OF_MONTH) + date1.get(java.util.Calendar.DAY_OF_MONTH);
                    } else {

                        receivedDays = date1.get(java.util.Calendar.DAY_OF_MONTH) - date2.get(java.util.Calendar.DAY_OF_MONTH);
                    }
                    // The day borrow costs one month. In the November-to-March example the borrow
                    // month is February 2024 with 29 days, so days = 29 - 10 + 5 = 24 and months
                    // drop from 4 to 3, giving 3 years, 3 months, 24 days.
                    if (date1.get(java.util.Calendar.DAY_OF_MONTH) < date2.get(java.util.Calendar.DAY_OF_MONTH)) {
                        receivedMonth = receivedMonth - 1;
                    }
                    // Months go negative only when both months match and the days had to borrow:
                    // 10 May 2022 to 3 May 2024 gives 2 years and 0 months, then -1 month, which
                    // becomes 1 year, 11 months, 23 days.
                    if (receivedMonth < 0) {
                        receivedYear = receivedYear - 1;
                        receivedMonth = 11;
                    }

                    // Unit labels come from resources in lower case; the output is built as HTML,
                    // hence the <br> and font tags, and Html.fromHtml renders it at the end.
                    String receivedYearStr = receivedYear+" "+getResources().getString(R.string.dur_years).toLowerCase();
                    String receivedMonthStr = receivedMonth+" "+getResources().getString(R.string.dur_months).toLowerCase();
                    String receivedDaysStr = receivedDays+" "+getResources().getString(R.string.dur_days).toLowerCase();

                    out = getResources().getString(R.string.txt_out_date_interval)+" "+receivedYearStr+" "+receivedMonthStr+" "+receivedDaysStr+"<br>";
                    // Total months fold the years back in at 12 per year, and days follow only
                    // when non-zero.
                    out += "<font color=#00897b>"+getResources().getString(R.string.txt_out_in_months)+": </font>" +((12*receivedYear) + receivedMonth)+" "+getResources().getString(R.string.dur_months).toLowerCase();
                    if(receivedDays > 0) {
                        out += " "+receivedDays+" "+getResources().getString(R.string.dur_days).toLowerCase()+"<br>";
                    } else {
                        out +="<br>";
                    }

                    // Rounded so that a daylight-saving shift does not drop a day
                    long daysBetween = Math.round((date1.getTimeInMillis() - date2.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
                    // Weeks use integer division with the remainder shown as days, so 45 days
                    // gives 6 weeks 3 days; hours, minutes and seconds below are plain multiples
                    // of the day count, labelled approximate, and stay in long arithmetic because
                    // daysBetween is long.
                    out += "<font color=#00897b>"+getResources().getString(R.string.txt_out_in_weeks)+": </font>" + daysBetween/7+" "+getResources().getString(R.string.dur_weeks).toLowerCase();
                    if (daysBetween%7 > 0){
                        out += " "+ daysBetween%7+" "+getResources().getString(R.string.dur_days).toLowerCase()+"<br>";
                    } else {
                        out += "<br>";
                    }
                    out += "<font color=#26a69a>"+getResources().getString(R.string.txt_out_in_days)+": </font>" + daysBetween+"<br>";
                    out += "<font color=#26a69a>"+getResources().getString(R.string.txt_out_in_hours)+": </font>" + daysBetween*24+" "+getResources().getString(R.string.txt_approx)+"<br>";
                    out += "<font color=#4db6ac>"+getResources().getString(R.string.txt_out_in_minutes)+": </font>" + daysBetween*24*60+" "+getResources().getString(R.string.txt_approx)+"<br>";
                    out += "<font color=#4db6ac>"+getResources().getString(R.string.txt_out_in_seconds)+": </font>" + daysBetween*24*60*60+" "+getResources().getString(R.string.txt_approx)+"<br>";

                    if(defaultPrefs.getBoolean("pref_remember_date", false)) {

                        // Stored year first from the raw box text, so onCreate can split on "-"
                        // into year, month and day; the boxes are read directly, so the swap above
                        // does not change which key holds which entry.
                        savePreference("date1", date1y.getText().toString() + "-" + date1m.getText().toString() + "-" + date1d.getText().toString());
                        savePreference("date2", date2y.getText().toString() + "-" + date2m.getText().toString() + "-" + date2d.getText().toString());
                    }
                } catch (ParseException ex) {

                    // The parse message replaces any partial result built so far.
                    out = "Error: " + ex.getMessage();
                }


            } else {
                // Shown in red when either typed date fails the strict check, and no interval is
                // computed.
                out += "<font color=#e53935>"+getResources().getString(R.string.txt_out_check_date)+"</font>";
            }

        } else {

            // Picker mode: the fields hold text written by onDateSelected or by the restore step
            // in onCreate, so it is parsed back with the same "EEE, MMM dd yyyy" pattern and
            // default locale.
            startDateField = findViewById(R.id.editText);
            endDateField = findViewById(R.id.editText2);
            if (startDateField.getText().toString().length() > 0 && endDateField.getText().toString().length() > 0) {

                try {
                    java.util.Date date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(startDateField.getText().toString());
                    date1 = Calendar.getInstance();
                    date1.setTime(date);

                    date = new SimpleDateFormat("EEE, MMM dd yyyy").parse(endDateField.getText().toString());
                    date2 = Calendar.getInstance();
                    date2.setTime(date);

                    // Same ordering and borrowing steps as the manual branch; nothing is saved
                    // here because onDateSelected already stored each date when it was picked.
                    if(date2.getTimeInMillis() >= date1.getTimeInMillis()) {

                        if(includeLastDayBox.isChecked()) {
                            date2.add(java.util.Calendar.DATE, 1);
                        }

                        Calendar tmpCal = date1;
                        date1 = date2;
                        date2 = tmpCal;
                    } else {
                        if(includeLastDayBox.isChecked()) {
                            date1.add(java.util.Calendar.DATE, 1);
                        }
                    }

                    int receivedYear = 0;
                    int receivedMonth = 0;
                    int receivedDays = 0;
                    if (date1.get(java.util.Calendar.MONTH) < date2.get(java.util.Calendar.MONTH)) {
                        receivedYear = (date1.get(java.util.Calendar.YEAR) - date2.get(java.util.Calendar.YEAR)) - 1;
                    } else {
                        receivedYear = (date1.get(java.util.Calendar.YEAR) - date2.get(java.util.Calendar.YEAR));
                    }
                    if (date1.get(java.util.Calendar.MONTH) < date2.get(java.util.Calendar.MONTH)) {
                        receivedMonth = (12 - (date2.get(java.util.Calendar.MONTH) + 1)) + (date1.get(java.util.Calendar.MONTH) + 1);
                    } else {
                        receivedMonth = (date1.get(java.util.Calendar.MONTH) + 1) - (date2.get(java.util.Calendar.MONTH) + 1);
                    }
                    java.util.Calendar dateTemp = (java.util.Calendar) date1.clone();
                    // Day 1 first, so that 29 March does not roll February into March
                    dateTemp.set(java.util.Calendar.DAY_OF_MONTH, 1);
                    if (dateTemp.get(java.util.Calendar.MONTH) == java.util.Calendar.JANUARY) {
                        dateTemp.set(java.util.Calendar.MONTH, java.util.Calendar.DECEMBER);
                        dateTemp.set(java.util.Calendar.YEAR, dateTemp.get(java.util.Calendar.YEAR) - 1);
                    } else {
                        dateTemp.set(java.util.Calendar.MONTH, dateTemp.get(java.util.Calendar.MONTH) - 1);
                    }

                    if (date1.get(java.util.Calendar.DAY_OF_MONTH) < date2.get(java.util.Calendar.DAY_OF_MONTH)) {

                        receivedDays = Math.max(dateTemp.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), date2.get(java.util.Calendar.DAY_OF_MONTH)) - date2.get(java.util.Calendar.DAY_OF_MONTH) + date1.get(java.util.Calendar.DAY_OF_MONTH);
                    } else {

                        receivedDays = date1.get(java.util.Calendar.DAY_OF_MONTH) - date2.get(java.util.Calendar.DAY_OF_MONTH);
                    }
                    if (date1.get(java.util.Calendar.DAY_OF_MONTH) < date2.get(java.util.Calendar.DAY_OF_MONTH)) {
                        receivedMonth = receivedMonth - 1;
                    }
                    if (receivedMonth < 0) {
                        receivedYear = receivedYear - 1;
                        receivedMonth = 11;
                    }

                    String receivedYearStr = receivedYear+" "+getResources().getString(R.string.dur_years).toLowerCase();
                    String receivedMonthStr = receivedMonth+" "+getResources().getString(R.string.dur_months).toLowerCase();
                    String receivedDaysStr = receivedDays+" "+getResources().getString(R.string.dur_days).toLowerCase();

                    out = getResources().getString(R.string.txt_out_date_interval)+" "+receivedYearStr+" "+receivedMonthStr+" "+receivedDaysStr+"<br>";
                    out += "<font color=#00897b>"+getResources().getString(R.string.txt_out_in_months)+": </font>" +((12*receivedYear) + receivedMonth)+" "+getResources().getString(R.string.dur_months).toLowerCase();
                    if(receivedDays > 0) {
                        out += " "+receivedDays+" "+getResources().getString(R.string.dur_days).toLowerCase()+"<br>";
                    } else {
                        out +="<br>";
                    }

                    // Rounded so that a daylight-saving shift does not drop a day
                    long daysBetween = Math.round((date1.getTimeInMillis() - date2.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
                    out += "<font color=#00897b>"+getResources().getString(R.string.txt_out_in_weeks)+": </font>" + daysBetween/7+" "+getResources().getString(R.string.dur_weeks).toLowerCase();
                    if (daysBetween%7 > 0){
                        out += " "+ daysBetween%7+" "+getResources().getString(R.string.dur_days).toLowerCase()+"<br>";
                    } else {
                        out += "<br>";
                    }
                    out += "<font color=#26a69a>"+getResources().getString(R.string.txt_out_in_days)+": </font>" + daysBetween+"<br>";
                    out += "<font color=#26a69a>"+getResources().getString(R.string.txt_out_in_hours)+": </font>" + daysBetween*24+" "+getResources().getString(R.string.txt_approx)+"<br>";
                    out += "<font color=#4db6ac>"+getResources().getString(R.string.txt_out_in_minutes)+": </font>" + daysBetween*24*60+" "+getResources().getString(R.string.txt_approx)+"<br>";
                    out += "<font color=#4db6ac>"+getResources().getString(R.string.txt_out_in_seconds)+": </font>" + daysBetween*24*60*60+" "+getResources().getString(R.string.txt_approx)+"<br>";


                } catch (ParseException ex) {

                    out = "Error: " + ex.getMessage();
                }
            }
        }

        // Html.fromHtml with a flags argument exists from API 24 (N); older releases take the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            resultView.setText(Html.fromHtml(out, Html.FROM_HTML_MODE_LEGACY));
        } else{
            resultView.setText(Html.fromHtml(out));
        }
    }

    @Override
    public void onDateSelected(Date date){
        // The field text uses the display pattern that updateResult parses back, while the stored
        // copy uses year-month-day, the format onCreate restores from.
        String formatted = new SimpleDateFormat("EEE, MMM dd yyyy").format(date);
        // A picker id other than dp1 or dp2 fills no field, but the result is still recomputed.
        switch (selectedPickerId){
            case R.id.dp1:
                startDateField = findViewById(R.id.editText);
                startDateField.setText(formatted);
                if(defaultPrefs.getBoolean("pref_remember_date", false)) {
                    String formatted1 = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    savePreference("date1", formatted1);
                }
                break;

            case R.id.dp2:
                endDateField = findViewById(R.id.editText2);
                endDateField.setText(formatted);
                if(defaultPrefs.getBoolean("pref_remember_date", false)) {
                    String formatted1 = new SimpleDateFormat("yyyy-MM-dd").format(date);
                    savePreference("date2", formatted1);
                }
                break;
        }

        updateResult();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, so a date picked in a picker that survived re-creation
        // still goes to the field it was opened for.
        if (savedInstanceState != null) selectedPickerId = savedInstanceState.getInt("selectedPickerId");

        setContentView(R.layout.activity_date_interval);

        // Starts the ads SDK; the completion callback does nothing, and the banner is requested
        // right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        adContainer = findViewById(R.id.adViewContainer);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAd);
        loadBannerAd();


        // In manual mode this button is the only trigger besides the include box; the include box
        // recomputes in both modes.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResult();
            }

        });
        includeLastDayBox = findViewById(R.id.opt_d);

        includeLastDayBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateResult();
            }

        });

        // Assigned after the listeners are attached; they run only on later clicks, by which point
        // it is set.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Visibility is chosen only here, while updateResult reads the same setting on every call
        // to pick which fields to parse.
        if(defaultPrefs.getBoolean("pref_date_picker", false)) {

            findViewById(R.id.dv_m1).setVisibility(View.GONE);
            findViewById(R.id.dv_m2).setVisibility(View.GONE);
            // The result updates on each picked date, so the button is not needed
            findViewById(R.id.button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dv_a1).setVisibility(View.GONE);
            findViewById(R.id.dv_a2).setVisibility(View.GONE);
        }


        // Restore preferences
        intervalPrefs = getSharedPreferences("interval", MODE_PRIVATE);
        // Saved dates are restored only while pref_remember_date is on.
        if(defaultPrefs.getBoolean("pref_remember_date", false)){
            // Each key yields null when nothing has been saved, which skips filling that field.
            String date1 = intervalPrefs.getString("date1", null);
            String date2 = intervalPrefs.getString("date2", null);
            if(date1 != null) {
                if(defaultPrefs.getBoolean("pref_date_picker", false)) {
                    startDateField = findViewById(R.id.editText);
                    try {
                        // A stored value that fails to parse leaves the picker field empty, so the
                        // picker branch of updateResult shows nothing.
                        Date tmpdate = new SimpleDateFormat("yyyy-MM-dd").parse(date1);
                        String formatted = new SimpleDateFormat("EEE, MMM dd yyyy").format(tmpdate);
                        startDateField.setText(formatted);
                    } catch (ParseException ex) {
                    }
                } else {
                    EditText date1y = findViewById(R.id.txt_yyyy);
                    EditText date1m = findViewById(R.id.txt_mm);
                    EditText date1d = findViewById(R.id.txt_dd);
                    // Stored strings are year-month-day, as written by updateResult and
                    // onDateSelected, so parts[0] is the year and parts[2] the day.
                    String[] parts = date1.split("-");
                    date1y.setText(parts[0]);
                    date1m.setText(parts[1]);
                    date1d.setText(parts[2]);
                }
            }
            if(date2 != null) {
                if(defaultPrefs.getBoolean("pref_date_picker", false)) {
                    endDateField = findViewById(R.id.editText2);
                    try {
                        Date tmpdate = new SimpleDateFormat("yyyy-MM-dd").parse(date2);
                        String formatted = new SimpleDateFormat("EEE, MMM dd yyyy").format(tmpdate);
                        endDateField.setText(formatted);
                    } catch (ParseException ex) {
                    }
                } else {
                    EditText date2y = findViewById(R.id.txt_yyyy2);
                    EditText date2m = findViewById(R.id.txt_mm2);
                    EditText date2d = findViewById(R.id.txt_dd2);
                    String[] parts = date2.split("-");
                    date2y.setText(parts[0]);
                    date2m.setText(parts[1]);
                    date2d.setText(parts[2]);
                }
            }
            // Recomputes only once both dates were found; this relies on includeLastDayBox and
            // intervalPrefs having been set above.
            if(date1!=null && date2!=null) {
                updateResult();
            }
        }


    }


    /**
     * Writes one string to the "interval" preferences; commit writes synchronously on the calling
     * thread.
     */
    private void savePreference(String pref, String str){
        // Save user preferences. We need an Editor object to
        // make preference changes.
        SharedPreferences.Editor editor = intervalPrefs.edit();
        editor.putString(pref, str);
        editor.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a picker still open when the screen is re-created fills the right field.
        outState.putInt("selectedPickerId", selectedPickerId);
    }

    /**
     * Stores the clicked view's id before the picker opens, because onDateSelected reads it to
     * choose the target field; the activity itself is handed to the fragment.
     */
    public void showDatePickerDialog(View v){
        selectedPickerId = v.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }

}
