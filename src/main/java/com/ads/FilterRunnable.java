package com.ads;

import android.text.Editable;

import ma.wanam.mylanguage.LanguageActivity;

class FilterRunnable implements Runnable {

    final SearchTextWatcher owner;

    private final Editable text;

    FilterRunnable(SearchTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    public void run() {
        if (text.length() > 0) {
            LanguageActivity.filterLanguages(owner.activity, text.toString());
        } else {
            LanguageActivity.filterLanguages(owner.activity, null);
        }
    }
}
