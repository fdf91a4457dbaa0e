/*
 * Watches a search text field and, after each edit, posts a FilterRunnable carrying this watcher
 * and the edited text to the main-thread handler; the before and during change callbacks do
 * nothing.
 */
package com.ads;

import android.text.Editable;
import android.text.TextWatcher;

import ma.wanam.mylanguage.LanguageActivity;

public class SearchTextWatcher implements TextWatcher {

    final LanguageActivity activity;

    public SearchTextWatcher(LanguageActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Filter the list on the main thread
        SystemUtils.getMainHandler().post(new FilterRunnable(this, s));
    }
}
