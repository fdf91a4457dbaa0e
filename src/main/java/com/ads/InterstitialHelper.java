package com.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHelper {

    private static InterstitialAd interstitialAd = null;

    public static void showInterstitial()
    {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void loadInterstitial(Activity activity) {
        try {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
