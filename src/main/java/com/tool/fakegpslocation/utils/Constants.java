package com.tool.fakegpslocation.utils;

public class Constants {
    /**
     * Default position (Hanoi) until SplashActivity overwrites it with each network fix.
     */
    public static double VIETNAM_LAT = 21.0285;
    public static double VIETNAM_LONG = 105.8542;

    private Constants() {
    }
}
