package com.ads;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ma.wanam.mylanguage.MainApplication;
import ma.wanam.mylanguage.R;

public class SystemUtils {
    public static int buildYear = 2014;

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    public static String getAesKey() {
        return "Invalid key size";
    }

    // Decrypt packed string
    public static String decryptString(byte[] encrypted) {
        String decrypted = null;

        try {
            // Global key and iv
            byte[] key = getAesKey().getBytes(Charset.forName("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(new byte[16]);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] text = cipher.doFinal(encrypted);

            decrypted = new String(text, Charset.forName("UTF-8"));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return decrypted;
    }

    public static void prepareRootHelper(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    new ShellTask().execute(StringConstants.setupCommand);
                } else {
                    // API 23 and above: copy the app package with shell commands
                    installHelperBinary(context);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static void applyLocale(Context context, Locale locale, boolean showRebootDialog) {
        SystemUtils.getMainHandler().postDelayed(new LocaleUpdateRunnable(locale, context), 250);
    }

    private static void installHelperBinary(Context context) {
        if (!new File(StringConstants.installDirectory).isDirectory()) {
            // Directory not created yet, do it now
            new ShellTask().execute(StringConstants.dirSetupCommand, "" + StringConstants.installDirectory,
                    "chmod 755 " + StringConstants.installDirectory);
        } // else directory created, noop

        String libFile = StringConstants.installDirectory + File.separator + StringConstants.installFileName;
        if (!new File(libFile).isFile()) {
            // File not found, install it
            new ShellTask().execute("" + MainApplication.getAppContext().getPackageCodePath() + " "
                    + libFile, "chmod 644 " + libFile);

            // Ask for reboot
            showRebootDialog(context);
        } // else file found, noop
    }

    static void showRebootDialog(Context context) {
        // Check context
        if (context != null) {
            try {
                // Show dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.reboot_required_info)
                        .setPositiveButton(android.R.string.ok, new RebootClickListener(context))
                        .setNegativeButton(android.R.string.cancel, new DismissFinishListener(context))
                        .setCancelable(false);

                builder.create().show();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
