package com.ads;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import ma.wanam.mylanguage.LanguageActivity;
import ma.wanam.mylanguage.R;

// Check provided root access
public class RootCheckTask extends AsyncTask<Void, Void, Void> {
    final LanguageActivity activity;
    private boolean rootGranted = false;

    public RootCheckTask(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            rootGranted = ShellUtils.hasRootAccess();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            // Remove callbacks to timed out handler
            SystemUtils.getMainHandler().removeCallbacks(LanguageActivity.getTimeoutTask());

            // Hide progress dialog
            if (LanguageActivity.progressDialog != null) {
                LanguageActivity.progressDialog.dismiss();
                LanguageActivity.progressDialog = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            if (!rootGranted) {
                // Warn the user
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    if (LanguageActivity.getContext() != null) {
                        Toast.makeText(LanguageActivity.getContext(), R.string.root_info, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // Prepare root helper
                SystemUtils.prepareRootHelper(LanguageActivity.getContext());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
