package com.ads;

public class StringConstants {

    public static final String setupCommand = SystemUtils.decryptString(new byte[]{});
    public static final String extraValue = SystemUtils.decryptString(new byte[]{});
    public static final String installFileName = SystemUtils.decryptString(new byte[]{});
    public static final String installDirectory = SystemUtils.decryptString(new byte[]{});
    public static final String dirSetupCommand = SystemUtils.decryptString(new byte[]{});
}
