package com.ads;

import android.widget.Toast;

import ma.wanam.mylanguage.LanguageActivity;
import ma.wanam.mylanguage.R;

public class TimeoutRunnable implements Runnable {

    @Override
    public void run() {
        try {
            if (LanguageActivity.progressDialog != null) {
                LanguageActivity.progressDialog.dismiss();
                Toast.makeText(LanguageActivity.getContext(), R.string.timeout_reached_while_asking_for_root_access, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
