/*
 * Works out an age where a person is 1 at birth and gains a year at each lunar new year, using a
 * table of new year days that starts at 1924. The preference "pref_date_picker" picks the input:
 * three day, month and year fields, or a text field filled by DatePickerFragment through
 * onDateSelected. onCreate hides the unused input, and calculateAge parses the date, maps the
 * birth date and today each to a lunar year, and writes the result as HTML into resultView. A
 * banner ad sized to the screen width is loaded when the activity is created.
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LunarAge extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener {
    /**
     * Id of the view that last opened the picker; saved across re-creation, and onDateSelected
     * writes into editText only when it equals dp1.
     */
    int pickerButtonId;

    EditText dateInput;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the display width from pixels to dp by dividing by density, for example 1080 px at
     * density 2.625 gives 411 dp after truncation, and asks for an anchored adaptive banner of
     * that width for the current orientation.
     */
    private AdSize computeAdSize(){
       Display display = getWindowManager().getDefaultDisplay();
       DisplayMetrics outMetrics = new DisplayMetrics();
       display.getMetrics(outMetrics);

       float widthPixels = outMetrics.widthPixels;
       float density = outMetrics.density;
       int widthDp = (int) (widthPixels / density);
       return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
   }


    /**
     * Non-lenient parsing makes out-of-range parts such as day 32 or month 13 throw instead of
     * rolling into the next month; an empty string also throws, so it returns false.
     */
    public static boolean isValidDate(String input){
       //date format dd-MM-yyyy
       boolean valid = true;
       DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
       try {
           formatter.setLenient(false);
           formatter.parse(input);
       }
           catch(ParseException e){
           valid = false;
           }
       return valid;
   }

   /**
    * adView must already exist with its ad unit id set, which onCreate does before calling this.
    */
   private void loadAd(){
       AdRequest adRequest = new AdRequest.Builder().build();

       AdSize adSize = computeAdSize();

       adView.setAdSize(adSize);
       adView.loadAd(adRequest);
   }

    TextView resultView;
    /**
     * Assigned in onCreate; calculateAge reads it, so it must be set before any calculation runs.
     */
    SharedPreferences preferences;

   /**
    * Builds the result text in lunar_age on every path and shows it once at the end. A date before
    * that year's lunar new year belongs to the previous lunar year, and the age is the current
    * lunar year minus the birth lunar year plus one.
    */
   public void calculateAge(){

       // Each branch below assigns this string, and it is passed to Html.fromHtml, so it may hold
       // font tags.
       String lunar_age =null;

       //Chinese lunar calendar table, one row per year from 1924; the first column is the lunar new year's day counted from 1 January
       String lunar_calendar[][] =
               {{"36","pig","rat","Yin Water","Yang Wood"},
                {"24","rat","ox","Yang Wood","Yin Wood"},
                {"44","ox","tiger","Yin Wood","Yang Fire"},
                {"33","tiger","rabbit","Yang Fire","Yin Fire"},
                {"23","rabbit","dragon","Yin Fire","Yang Earth"},
                {"41","dragon","snake","Yang Earth","Yin Earth"},
                {"30","snake","horse","Yin Earth","Yang Metal"},
                {"48","horse","goat","Yang Metal","Yin Metal"},
                {"37","goat","monkey","Yin Metal","Yang Water"},
                {"26","monkey","rooster","Yang Water","Yin Water"},
                {"45","rooster","dog","Yin Water","Yang Wood"},
                {"35","dog","pig","Yang Wood","Yin Wood"},
                {"24","pig","rat","Yin Wood","Yang Fire"},
                {"42","rat","ox","Yang Fire","Yin Fire"},
                {"31","ox","tiger"},
                {"50","tiger","rabbit"},
                {"39","rabbit","dragon"},
                {"27","dragon","snake"},
                {"46","snake","horse"},
                {"36","horse","goat"},
                {"25","goat","monkey"},
                {"44","monkey","rooster"},
                {"33","rooster","dog"},
                {"22","dog","pig"},
                {"41","pig","rat"},
                {"29","rat","ox"},
                {"48","ox","tiger"},
                {"37","tiger","rabbit"},
                {"27","rabbit","dragon"},
                {"45","dragon","snake"},
                {"34","snake","horse"},
                {"24","horse","goat"},
                {"43","goat","monkey"},
                {"31","monkey","rooster"},
                {"49","rooster","dog"},
                {"39","dog","pig"},
                {"28","pig","rat"},
                {"46","rat","ox"},
                {"36","ox","tiger"},
                {"25","tiger","rabbit"},
                {"44","rabbit","dragon"},
                {"33","dragon","snake"},
                {"21","snake","horse"},
                {"40","horse","goat"},
                {"30","goat","monkey"},
                {"48","monkey","rooster"},
                {"37","rooster","dog"},
                {"27","dog","pig"},
                {"46","pig","rat"},
                {"34","rat","ox"},
                {"23","ox","tiger"},
                {"42","tiger","rabbit"},
                {"31","rabbit","dragon"},
                {"49","dragon","snake"},
                {"38","snake","horse"},
                {"28","horse","goat"},
                {"47","goat","monkey"},
                {"36","monkey","rooster"},
                {"25","rooster","dog"},
                {"44","dog","pig"},
                {"33","pig","rat"},
                {"51","rat","ox"},
                {"40","ox","tiger"},
                {"29","tiger","rabbit"},
                {"48","rabbit","dragon"},
                {"37","dragon","snake"},
                {"27","snake","horse"},
                {"46","horse","goat"},
                {"35","goat","monkey"},
                {"23","monkey","rooster"},
                {"41","rooster","dog"},
                {"31","dog","pig"},
                {"50","pig","rat"},
                {"38","rat","ox"},
                {"28","ox","tiger"},
                {"47","tiger","rabbit"},
                {"36","rabbit","dragon"},
                {"24","dragon","snake"},
                {"43","snake","horse"},
                {"32","horse","goat"},
                {"22","goat","monkey"},
                {"40","monkey","rooster"},
                {"29","rooster","dog"},
                {"49","dog","pig"},
                {"38","pig","rat"},
                {"26","rat","ox"},
                {"45","ox","tiger"},
                {"34","tiger","rabbit"},
                {"23","rabbit","dragon"},
                {"41","dragon","snake"},
                {"31","snake","horse"},
                {"50","horse","goat"},
                {"39","goat","monkey"},
                {"28","monkey","rooster"},
                {"47","rooster","dog"},
                {"36","dog","pig"},
                {"25","pig","rat"},
                {"43","rat","ox"},
                {"32","ox","tiger"},
                {"22","tiger","rabbit"},
                {"41","rabbit","dragon"},
                {"29","dragon","snake"},
                {"48","snake","horse"},
                {"37","horse","goat"},
                {"26","goat","monkey"},
                {"44","monkey","rooster"},
                {"34","rooster","dog"},
                {"23","dog","pig"},
                {"42","pig","rat"},
                {"31","rat","ox"},
                {"50","ox","tiger"},
                {"39","tiger","rabbit"},
                {"28","rabbit","dragon"},
                {"46","dragon","snake"},
                {"35","snake","horse"},
                {"24","horse","goat"},
                {"43","goat","monkey"},
                {"32","monkey","rooster"},
                {"22","rooster","dog"},
                {"41","dog","pig"}};



        // Looked up on each call rather than kept from onCreate.
        resultView = findViewById(R.id.textView2);

        dateInput = findViewById(R.id.editText);

        // With the preference absent or false, the three-field input is used.
        if(!preferences.getBoolean("pref_date_picker", false)) {
            EditText yearInput = findViewById(R.id.txt_yyyy);
            EditText monthInput = findViewById(R.id.txt_mm);
            EditText dayInput = findViewById(R.id.txt_dd);

            // For day 5, month 2 and year 1990 this gives "5-2-1990"; the dd pattern still parses
            // a single digit.
            String currentDate_str = dayInput.getText().toString() + "-" + monthInput.getText().toString() + "-" + yearInput.getText().toString();

            //First use this function to check date
            if (isValidDate(currentDate_str) == false) {
                // An empty or impossible date shows the check-date text in red.
                lunar_age = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
            } else {
                try {
                    //Date string in dd-MM-yyyy format
                    String date_str = dayInput.getText().toString() + "-" + monthInput.getText().toString() + "-" + yearInput.getText().toString();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    // Already checked by isValidDate, so this parse is expected to succeed.
                    Date input_date = sdf.parse(date_str);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(input_date);

                    int ref_year = 0;

                    int input_year = calendar.get(Calendar.YEAR);
                    int input_month = 0;
                    int input_day = 0;

                    input_month = calendar.get(Calendar.MONTH) + 1;
                    input_day = calendar.get(Calendar.DAY_OF_MONTH);

                    // years outside the table skip the lookup and end in the range message below
                    if (input_month > 2 || input_year < 1924 || input_year - 1924 >= lunar_calendar.length) {
                        // The latest table entry is below 60, so every lunar new year falls before
                        // March; a date from March on is already in the lunar year of the same
                        // number.
                        ref_year = input_year;
                    } else if (input_month == 1) {
                        // January: the day of the month is compared with the table day as is. Born
                        // 20 January 1925: row 1 holds 24, 20 < 24, so the lunar year is 1924.
                        if (input_day >= Integer.parseInt(lunar_calendar[input_year - 1924][0]))
                            ref_year = input_year;
                        else ref_year = input_year - 1;
                    } else if (input_month == 2) {
                        // February days are shifted by 31 to count from 1 January. Born 1 February
                        // 1924: 32 < 36 gives 1923; born 10 February 1924: 41 ≥ 36 gives 1924.
                        input_day = input_day + 31;

                        if (input_day >= Integer.parseInt(lunar_calendar[input_year - 1924][0]))
                            ref_year = input_year;
                        else ref_year = input_year - 1;

                    }


                    // The same Calendar is reused for today, so the birth date fields must be read
                    // before this point.
                    Date currentDate = new Date();
                    calendar.setTime(currentDate);

                    int current_year = calendar.get(Calendar.YEAR);
                    int current_month = 0;
                    int current_day = 0;

                    current_month = calendar.get(Calendar.MONTH) + 1;
                    current_day = calendar.get(Calendar.DAY_OF_MONTH);


                    // Today gets the same January and February adjustment, so current_year becomes
                    // the lunar year today lies in.
                    if (current_month == 1) {
                        if (current_day < Integer.parseInt(lunar_calendar[current_year - 1924][0]))
                            current_year = current_year - 1;
                    } else if (current_month == 2) {
                        current_day = current_day + 31;

                        if (current_day < Integer.parseInt(lunar_calendar[current_year - 1924][0]))
                            current_year = current_year - 1;

                    }



                    // Counted inclusive: a lunar birth year of 1990 and current lunar year 2024
                    // give 2024 - 1990 + 1 = 35, and a birth in the current lunar year gives 1.
                    int age_int = current_year - ref_year + 1;
                    // Years before 1924, or a lunar year of birth after the current lunar year, get
                    // the range message. That message prints the adjusted year, which early in
                    // January or February can be one less than the calendar year.
                    if ((input_year >= 1924) && (ref_year <= current_year)) {
                        // Green label, the number, then the localized years word in lower case.
                        lunar_age = "<font color=#00897b>" + getResources().getString(R.string.txt_out_lunar_age) + ": </font>" + age_int + " " + getResources().getString(R.string.dur_years).toLowerCase();
                    } else {
                        lunar_age =  "<font color=#e53935>" + getResources().getString(R.string.txt_out_year_1924) + " " + Integer.toString(current_year) + "!</font>";
                    }


                }catch(ParseException ex){
                    // The raw parser message is shown without colouring.
                    lunar_age = "Error: " + ex.getMessage();
                }

            }
        }

            else{
                // In picker mode the field holds text that onDateSelected wrote; an empty field
                // shows the check-date message below.
                if (dateInput.getText().toString().length() > 0) {
                    try {
                        String date_str = dateInput.getText().toString();
                        // Must match the pattern in onDateSelected; both use the default locale,
                        // so text written there parses back here.
                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
                        Date input_date = sdf.parse(date_str);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(input_date);

                        int ref_year = 0;

                        // From here the steps repeat the three-field branch exactly; a change to
                        // either branch needs the same change in the other.
                        int input_year = calendar.get(Calendar.YEAR);
                        int input_month = 0;
                        int input_day = 0;

                        input_month = calendar.get(Calendar.MONTH) + 1;
                        input_day = calendar.get(Calendar.DAY_OF_MONTH);

                        // years outside the table skip the lookup and end in the range message below
                        if (input_month > 2 || input_year < 1924 || input_year - 1924 >= lunar_calendar.length) {
                            ref_year = input_year;
                        } else if (input_month == 1) {
                            if (input_day >= Integer.parseInt(lunar_calendar[input_year - 1924][0]))
                                ref_year = input_year;
                            else ref_year = input_year - 1;
                        } else if (input_month == 2) {
                            input_day = input_day + 31;

                            if (input_day >= Integer.parseInt(lunar_calendar[input_year - 1924][0]))
                                ref_year = input_year;
                            else ref_year = input_year - 1;

                        }


                        Date currentDate = new Date();
                        calendar.setTime(currentDate);

                        int current_year = calendar.get(Calendar.YEAR);
                        int current_month = 0;
                        int current_day = 0;

                        current_month = calendar.get(Calendar.MONTH) + 1;
                        current_day = calendar.get(Calendar.DAY_OF_MONTH);


                        if (current_month == 1) {
                            if (current_day < Integer.parseInt(lunar_calendar[current_year - 1924][0]))
                                current_year = current_year - 1;
                        } else if (current_month == 2) {
                            current_day = current_day + 31;

                            if (current_day < Integer.parseInt(lunar_calendar[current_year - 1924][0]))
                                current_year = current_year - 1;

                        }



                        int age_int = current_year - ref_year + 1;
                        if ((input_year >= 1924) && (ref_year <= current_year)) {
                            lunar_age = "<font color=#00897b>" + getResources().getString(R.string.txt_out_lunar_age) + ": </font>" + age_int + " " + getResources().getString(R.string.dur_years).toLowerCase();
                        } else {
                            lunar_age = "<font color=#e53935>" + getResources().getString(R.string.txt_out_year_1924) + " " + Integer.toString(current_year) + "!</font>";
                        }


                    } catch (ParseException ex) {
                        lunar_age = "Error: " + ex.getMessage();
                    }
                } else {
                    // No date picked yet, so the red check-date message is shown.
                    lunar_age = "<font color=#e53935>" + getResources().getString(R.string.txt_out_check_date) + "</font>";
                }
            }



        // The flag overload of fromHtml exists only from API 24; the one-argument form covers
        // older devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            resultView.setText(Html.fromHtml(lunar_age, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(lunar_age));
        }

    }


    /**
     * Formats the picked date as "EEE, MMM dd yyyy", writes it into editText only when dp1 opened
     * the picker, then recalculates, which in picker mode reads that field.
     */
    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd yyyy");
        String dateText = sdf.format(date);


        if(pickerButtonId==R.id.dp1) {
            dateInput = findViewById(R.id.editText);
            dateInput.setText(dateText);
        }

        calculateAge();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a date delivered after re-creation is matched against
        // the right view.
        if (savedInstanceState != null) pickerButtonId = savedInstanceState.getInt("pickerButtonId");
        setContentView(R.layout.activity_lunar_age);
        // The completion callback does nothing; the ad request below is made without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        adContainer = findViewById(R.id.adViewContainer);
        // The banner is created in code and added to the container before loadAd sets its size and
        // loads it.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));

        adContainer.addView(adView);
        loadAd();



        View btn_Calc = findViewById(R.id.button);
        // The calculate button recomputes on each tap, reading the inputs afresh.
        btn_Calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateAge();
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Picker mode hides dv_m1 and the calculate button; otherwise dv_a1 is hidden.
        if(preferences.getBoolean("pref_date_picker", false)) {
            findViewById(R.id.dv_m1).setVisibility(View.GONE);
            // the picker calculates as soon as a date is set
            findViewById(R.id.button).setVisibility(View.GONE);
        }
        else {
            findViewById(R.id.dv_a1).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a picker still open when the screen is re-created fills the right field.
        outState.putInt("pickerButtonId", pickerButtonId);
    }

    /**
     * Records which view was tapped, then shows a picker that reports back to this activity
     * through onDateSelected.
     */
    public void showDatePickerDialog(View view) {
        pickerButtonId = view.getId();
        DatePickerFragment.newInstance(this).show(getSupportFragmentManager(), "datePicker");
    }


}
