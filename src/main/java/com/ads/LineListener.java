package com.ads;

public interface LineListener {
    public void onLine(String line);
}
