/*
 * Converts a cat's age in years, typed into a text field, into human years and shows the result as
 * HTML each time the text changes. The TextWatcher parses the text into the age field and then
 * calls updateResult, which reads only that field, so the two must run in that order. onCreate
 * also sets up an adaptive banner ad.
 */
package com.bribevan.agecalculator;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class CatAge extends AppCompatActivity {
    TextView resultView;
    EditText ageField;
    /**
     * Last parsed value from the text field, shared by the watcher and updateResult; 0 stands for
     * empty or unparsable input.
     */
    int age;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Screen width in pixels divided by density gives the width in dp, truncated to an int, for an
     * anchored adaptive banner.
     */
    private AdSize createAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthDp = (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)widthDp);
    }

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
        setContentView(R.layout.activity_cat_age);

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

        ageField = findViewById(R.id.editText6);
        ageField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, or a number too long for an int, maps to age 0, which
                // updateResult reports as out of range.
                if(s.toString().length()>0){
                    try {
                        age = Integer.parseInt(ageField.getText().toString());
                    } catch (NumberFormatException e) {
                        age = 0;
                    }
                }else{
                    age = 0;
                }

                // Runs on every edit, so the result follows the field as the user types.
                updateResult();
            }

            public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
            }

            public void onTextChanged(CharSequence sequence, int i, int j, int k) {
            }
        });
    }

    public void updateResult(){
        resultView = findViewById(R.id.textView2);
        String output;

        // Accepts 1 to 21 inclusive; 0 and negative values such as -3 fall through to the error
        // message.
        if(age>0 && age<=21){
            int humanAge = 0;

            // First year counts as 15, second as 24, each later year adds 4
            if(age<3){
                if(age==1){humanAge=15;}
                else if(age==2){humanAge=24;}
            }else{
                // From year 3 on, each year adds 4 to the 24 of year 2: age 10 gives 24 + 8 * 4 =
                // 56, and age 21 gives 100.
                humanAge=24+((age-2)*4);
            }

            output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_cat_age) + ": </font>" + Integer.toString(humanAge);
        }else{
            // The resource text is followed by a fixed English range, so these bounds have to
            // match the check above.
            output = "<font color=#e53935>" + getResources().getString(R.string.txt_error_dogcat) + " 1 and 21!" + "</font>";
        }

        // Html.fromHtml with a mode flag exists from API 24 (N); older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(output, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(output));
        }
    }
}
