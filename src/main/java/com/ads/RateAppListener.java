package com.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ma.wanam.mylanguage.LanguageActivity;

public class RateAppListener implements DialogInterface.OnClickListener {
    final LanguageActivity activity;

    public RateAppListener(LanguageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            Uri uri = Uri.parse("market://details?id=" + LanguageActivity.getContext().getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            LanguageActivity.getContext().startActivity(marketIntent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
