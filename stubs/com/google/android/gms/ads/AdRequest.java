// Stand-in for the Google mobile ads SDK's AdRequest (not served by any registry here):
// only the members that InterstitialHelper calls. No ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
