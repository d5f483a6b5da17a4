package com.zalridex.hzfc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalridex.hzfc.utils.Constants;
import com.zalridex.hzfc.utils.MFBPreference;
import com.zalridex.hzfc.utils.ThemeHelper;

/**
 * Base of the app's screens: applies the theme saved under "theme_app" before any content is
 * made. An unknown theme name leaves the manifest theme in place.
 */
public class MyBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String themeType = new MFBPreference(this, "theme").get(Constants.PreferenceKey.THEME_APP, ThemeHelper.DEFAULT_THEME);
        ThemeHelper.Theme theme = new ThemeHelper().getMap().get(themeType);
        if (theme != null) {
            setTheme(theme.getThemeid());
        }
        super.onCreate(savedInstanceState);
    }
}
