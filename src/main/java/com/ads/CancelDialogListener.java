package com.ads;

import android.content.DialogInterface;

import ma.wanam.mylanguage.LanguageActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    final LanguageActivity activity;

    public CancelDialogListener(LanguageActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
