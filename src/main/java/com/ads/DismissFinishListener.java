package com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class DismissFinishListener implements DialogInterface.OnClickListener {
    private final Context context;

    DismissFinishListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Dismiss the dialog
        dialog.dismiss();

        // Finish the app
        ((Activity) context).finish();
    }
}
