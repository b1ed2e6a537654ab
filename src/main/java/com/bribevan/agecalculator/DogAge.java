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

/**
 * Converts a dog's age in years into human years, recalculating as the age is typed.
 */
public class DogAge extends AppCompatActivity
{
    EditText ageEditText;
    TextView resultView;
    int age;
    private AdView adView;
    private FrameLayout adContainer;

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated: 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /** Converts the entered dog age to human years and shows it */
    public void updateResult()
    {
        resultView = findViewById(R.id.textView2);

        String output = "";

        // Only 1 to 18 produces a figure. An age of 0, which an empty field also gives, or
        // anything outside the range shows the range message.
        if (age > 0 && age <= 18) {
            int humanAge;
            // The first two years count 12 human years each, and each later year adds 4: 1 gives
            // 12, 2 gives 24, 3 gives 28, 18 gives 88. Both branches give 24 at age 2, so the
            // scale has no jump.
            if (age < 3) {
                humanAge = age * 12;
            } else {
                humanAge = 24 + 4 * (age - 2);
            }
            output = "<font color=#00897b>" + getResources().getString(R.string.txt_out_dog_age) + ": </font>" + Integer.toString(humanAge);
        }
        else { output = "<font color=#e53935>" + getResources().getString(R.string.txt_error_dogcat) + " 1 and 18!</font>"; }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(output, Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(output));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dog_age);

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

        ageEditText = findViewById(R.id.editText6);

        ageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // An empty field, or a number too long for an int, counts as 0, which shows the
                // range message rather than a result.
                if (arg0.toString().length() > 0) {
                    try {
                        age = Integer.parseInt(ageEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        age = 0;
                    }
                } else {
                    age = 0;
                }
                // Every edit recomputes the result; there is no button.
                updateResult();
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
}
