package com.torvino.littlehotelier;

import android.content.Context;
import android.graphics.Typeface;

import com.torvino.littlehotelier.model.data.Currency;

import java.util.HashMap;
import java.util.Map;

/**
 * Static state that the older screens share: the selected property's id and currency, the regions
 * that the region picker offers with their API end points, and the typeface cache. Not an
 * Application: the manifest's application is LhApplication.
 */
public final class LittleHotelierApp {

    /** Property id of the selected hotel, set when a hotel is chosen. */
    public static String mRoleId;

    /** Currency of the selected hotel. */
    public static Currency mCurrency;

    /** Region names and their end points, index for index. */
    public static String[] sLiveRegionName = {"Americas", "ANZ - Pacific", "Asia", "Europe"};

    public static String[] sLiveRegionEndPoint = {
            "https://americas.api-host.example/api/v2/",
            "https://anz.api-host.example/api/v2/",
            "https://asia.api-host.example/api/v2/",
            "https://europe.api-host.example/api/v2/"};

    /** The same lists with the demo region last; the demo end point is the one ApiClient uses. */
    public static String[] sLiveRegionNameWithDemo = {"Americas", "ANZ - Pacific", "Asia", "Europe", "Demo"};

    public static String[] sLiveRegionEndPointWithDemo = {
            "https://americas.api-host.example/api/v2/",
            "https://anz.api-host.example/api/v2/",
            "https://asia.api-host.example/api/v2/",
            "https://europe.api-host.example/api/v2/",
            "https://demo.api-host.example/api/v2/"};

    private static final Map<String, Typeface> sFonts = new HashMap<>();

    private LittleHotelierApp() {
    }

    /** The typeface of the asset at assetPath, loaded once and then kept. */
    public static Typeface getFont(String assetPath, Context context) {
        synchronized (sFonts) {
            Typeface typeface = sFonts.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
                sFonts.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
