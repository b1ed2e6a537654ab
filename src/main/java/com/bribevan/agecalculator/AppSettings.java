package com.bribevan.agecalculator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the two switches of user_settings; the screens read them from the default preferences.
 */
public class AppSettings extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.user_settings);
    }
}
