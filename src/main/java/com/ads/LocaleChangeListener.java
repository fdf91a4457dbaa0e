package com.ads;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import ma.wanam.mylanguage.LanguageActivity;
import ma.wanam.mylanguage.R;

public class LocaleChangeListener implements DialogInterface.OnClickListener {

    final LanguageActivity activity;

    public LocaleChangeListener(LanguageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Show progress dialog
        LanguageActivity.progressDialog = new ProgressDialog(LanguageActivity.getContext());
        LanguageActivity.progressDialog.setMessage(activity.getString(R.string.changing_locale_please_wait_));
        LanguageActivity.progressDialog.setCancelable(false);
        LanguageActivity.progressDialog.show();

        // Update locale
        SystemUtils.applyLocale(LanguageActivity.getContext(), LanguageActivity.getLocale(), true);

        // Update settings
        PreferenceManager.getDefaultSharedPreferences(LanguageActivity.getContext()).edit().putString("default_lang", LanguageActivity.getLocale().getLanguage()).commit();
        PreferenceManager.getDefaultSharedPreferences(LanguageActivity.getContext()).edit().putString("default_country", LanguageActivity.getLocale().getCountry()).commit();
        InterstitialHelper.showInterstitial();

        // and dismiss it after 3 seconds
        SystemUtils.getMainHandler().postDelayed(new DismissDialogRunnable(this), 3000);
    }
}
