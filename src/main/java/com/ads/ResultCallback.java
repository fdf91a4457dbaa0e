package com.ads;

public interface ResultCallback {
    public void onResult(int exitCode, String output, String error);
}
