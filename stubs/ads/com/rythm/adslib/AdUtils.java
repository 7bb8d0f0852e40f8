// Stand-in for the ad library's helper, which no registry serves: no ad ever loads, containers stay
// empty, and a full-screen ad, having nothing to show, opens its intent at once.
package com.rythm.adslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

public class AdUtils {
    private static Intent onDismiss;

    /** Keeps the intent to open once the full-screen ad is dismissed. */
    public static void openOnAdDismiss(Intent intent) {
        onDismiss = intent;
    }

    /** No ad to show: the intent opens at once, as on the ad's dismissal; a null one opens nothing. */
    public static void showFullAd(Context context, Intent intent, String fbId, String admobId) {
        onDismiss = null;
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void LoadAndShowNativeAdsMob(Activity activity, String adId, int containerId) {
    }

    public static void LoadBannerAdsAdmob(Context context, String adId) {
    }

    public static void LoadBannerAdsFB(Context context, String adId) {
    }

    public static void ShowBannerAds(Activity activity, LinearLayout container, String admobId, String fbId) {
    }
}
