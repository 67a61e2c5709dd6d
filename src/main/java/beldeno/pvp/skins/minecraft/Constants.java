/*
 * Holds the ad unit identifiers for interstitial and rewarded video ads, plus the analytics key
 * that MyApp reads.
 */
package beldeno.pvp.skins.minecraft;

public class Constants {

    public static final String MAIN_INTERSTITIAL_ID="YOUR_ADMOB_MAIN_INTERSTITIAL_ID";
    public static final String VIDEO_ID="YOUR_ADMOB_VIDEO_ID";
    static final String BASE_INTERSTITIAL_ID="YOUR_ADMOB_BASE_INTERSTITIAL_ID";
    static String APPMETRICA_ID="YOUR_APPMETRICA_API_KEY";
}
