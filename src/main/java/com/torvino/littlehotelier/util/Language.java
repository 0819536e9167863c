/*
 * Applies an app language. setCurrentLanguage reads the saved locale preference, defaulting to au,
 * and passes it to setLanguage. setLanguage pairs the language with a country from CurrencyUtils,
 * makes that locale the JVM default, reports the language to analytics and pushes the locale into
 * the context's resource configuration.
 */
package com.torvino.littlehotelier.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.torvino.littlehotelier.persistence.PreferenceUtils;
import com.torvino.littlehotelier.persistence.PrefsKey;

import java.util.Locale;

public class Language {

    public static void setLanguage(Context context, String localeString) {
        Locale locale = new Locale(localeString, CurrencyUtils.getCountryCodeFromLanguage(localeString));
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        AnalyticsHelper.with(context);
        AnalyticsHelper.Track.heapSetLanguage(localeString);
        // Updating this context's Resources is what makes later string lookups through it use the
        // new locale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setCurrentLanguage(Context context) {
        String locale = PreferenceUtils.getString(PrefsKey.KEY_LOCALE, null);
        if (TextUtils.isEmpty(locale)) {
            setLanguage(context, "au"); // Default locale is AU.
        } else {
            setLanguage(context, locale);
        }
    }
}
