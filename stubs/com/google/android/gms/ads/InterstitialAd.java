// Stand-in for the Google mobile ads SDK's InterstitialAd (not served by any registry here):
// only the members that InterstitialHelper calls. An ad loaded through it counts as loaded;
// nothing is fetched or drawn, so show does nothing visible.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once here; the SDK loads asynchronously.
        loaded = request != null && adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
    }
}
