package com.ads;

import android.os.AsyncTask;

// Task class for executing shell commands
public class ShellTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... args) {
        try
        {
            ShellUtils.runCommand(args);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }
        return null;
    }
}
