package com.ads;

import android.view.View;

import java.util.Locale;

import ma.wanam.mylanguage.LanguageActivity;

class LocaleClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;

    LocaleClickListener(LanguageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Set global locale variable
        LanguageActivity.setLocale((Locale) view.getTag());

        // Prompt the user for apply
        adapter.activity.showApplyDialog();
    }
}
