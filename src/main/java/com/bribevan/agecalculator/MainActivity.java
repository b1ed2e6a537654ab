/*
 * Home screen listing the app's calculators plus a share entry and a more-apps entry; tapping a
 * calculator starts its activity and marks an interstitial ad as due. The interstitial is
 * requested once in onCreate, and onResume, which also runs on return from a calculator, shows it
 * when it has loaded and an ad is due. The options menu opens the settings screen or the privacy
 * page in a browser.
 */
package com.bribevan.agecalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class MainActivity extends AppCompatActivity {

    /**
     * Null until the load in onCreate succeeds, and again after the ad is shown or fails to load.
     */
    private InterstitialAd interstitialAd ;
    /**
     * Zero means no calculator has been opened since creation; set to position + 1 so that the
     * first item, at position 0, also counts as due.
     */
    private int pendingAdIndex;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pendingAdIndex = 0;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // onAdFailedToLoad clears the field and onAdLoaded stores the loaded ad; onResume skips
        // showing while it is null.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });


        getSharedPreferences("rate_app", MODE_PRIVATE);
        // With readAgain true, default values from user_settings are written for every key that
        // has none yet; values already stored are kept.
        PreferenceManager.setDefaultValues(this, R.xml.user_settings, true);


        ListView lv = findViewById(R.id.listView);

        // Parallel to mainJavaClasses by position; adding or moving an entry needs both arrays and
        // the position checks in the click listener changed together.
        String[] menuItems = {getResources().getString(R.string.title_activity_age),
                getResources().getString( R.string.title_activity_days_countdown),
                getResources().getString(R.string.title_activity_days_from_date),
                getResources().getString(R.string.title_activity_date_interval),
                getResources().getString(R.string.title_activity_dog_age),
                getResources().getString(R.string.title_activity_cat_age),
                getResources().getString(R.string.title_activity_lunar_age),
                "Recommend this App",
                "More apps from the Developer"};

        // The two trailing nulls mark the share and more-apps entries, which the listener handles
        // by position.
        Class[] mainJavaClasses = {Age.class, DaysCountdown.class, DaysFromDate.class, DateInterval.class,
                DogAge.class, CatAge.class, LunarAge.class, null, null};



        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, menuItems);
        lv.setAdapter(arrayAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Opening the lunar age calculator at position 6 sets pendingAdIndex to 7, which
                // makes the next onResume try to show the ad.
                if (mainJavaClasses[position] != null) {
                    pendingAdIndex = 1 + position;
                    intent = new Intent(MainActivity.this, mainJavaClasses[position]);
                } else if(position == 7) {
                    // A plain-text ACTION_SEND lets the user pick any app that shares text.
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this age calculator app: http://play.google.com/store/apps/details?id=com.example.agecalculator");
                    intent.setType("text/plain");
                } else if(position == 8){
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                } else {
                    // A position with no class and no handler starts nothing.
                    return;
                }

                startActivity(intent);
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent = null;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings and privacy both return true so the menu item is treated as handled.
            intent = new Intent(MainActivity.this, AppSettings.class);
            startActivity(intent);
            return true;

        } else if (id == R.id.action_privacy){
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://age-tools.example/agecalc-android-privacy.html"));
            startActivity(intent);

            return true;
        }


        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();

        // pendingAdIndex is never reset, so repeats stop only because onAdShowedFullScreenContent
        // nulls interstitialAd. Only onCreate's load assigns it again.
        if((pendingAdIndex > 0) && (interstitialAd != null)) {
            // Only onAdShowedFullScreenContent clears the field; a failed show leaves the ad in
            // place, so the next onResume tries it again.
            interstitialAd.setFullScreenContentCallback( new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }
            });

            // The ad opens over this activity, so this is shown only while it is in the
            // foreground.
            interstitialAd.show(MainActivity.this);
        }
    }


}
