package com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class RebootClickListener implements DialogInterface.OnClickListener {
    private final Context context;

    RebootClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Reboot the device
        new ShellTask().execute("reboot");

        // Finish the app
        ((Activity) context).finish();
    }
}
