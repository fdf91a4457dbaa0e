package com.ads;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

class LocaleUpdateRunnable implements Runnable {
    private final Locale locale;
    private final Context context;

    LocaleUpdateRunnable(Locale locale, Context context) {
        this.locale = locale;
        this.context = context;
    }

    public void run() {
        try {
            IActivityManager am = ActivityManagerNative.getDefault();
            Configuration config = am.getConfiguration();

            // set locale and update configuration
            config.locale = locale;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                config.setLayoutDirection(locale);

            try {
                config.getClass().getField("userSetLocale").set(config, true);
            } catch (Throwable t) {
                // noop
            }

            am.updateConfiguration(config);
        } catch (Throwable t) {
            SystemUtils.showRebootDialog(context);
            t.printStackTrace();
        }
    }
}
