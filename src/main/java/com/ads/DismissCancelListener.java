package com.ads;

import android.content.DialogInterface;

import ma.wanam.mylanguage.LanguageActivity;

public class DismissCancelListener implements DialogInterface.OnClickListener {

    final LanguageActivity activity;

    public DismissCancelListener(LanguageActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
