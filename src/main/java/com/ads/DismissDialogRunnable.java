package com.ads;

import ma.wanam.mylanguage.LanguageActivity;

class DismissDialogRunnable implements Runnable {

    final LocaleChangeListener owner;

    DismissDialogRunnable(LocaleChangeListener owner) {
        this.owner = owner;
    }

    public void run() {
        if (LanguageActivity.progressDialog != null) {
            LanguageActivity.progressDialog.dismiss();
        }
    }
}
