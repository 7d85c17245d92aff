/*
 * Holds app-wide mutable defaults in static fields, which SplashActivity overwrites from a JSON
 * config (remote, or a bundled asset as fallback) and then reads to choose its path. Every
 * activity in the process sees the same values, so whatever was loaded last is what later readers
 * get.
 */
package com.welvalio.carabeliuc.Config;

public class Settings {

    /**
     * The system property URL_DATA points this at another config host, such as one on this machine.
     */
    public static final String URL_DATA = System.getProperty("URL_DATA", "https://adconfig.example/4054fa21b49f61f1e5a8a8109bf5e549.json");
    public static String STATUS_APP = "0";
    public static String LINK_REDIRECT = "";
    public static String INTER = "";
    public static String NATIV = "";
    public static String OPENADS = "";
    public static String SELECT_ADS = "";
    public static String SELECT_BACKUP_ADS = "";
    public static String SELECT_BACKUP_ADS_INTER = "";
    public static String BACKUP_MODE = "1";
    public static String ON_OF_DATA = "1";
    public static String ON_OFF_MOREAPP = "0";
    /**
     * Stays empty until a config entry's "packagename" is parsed, and SplashActivity opens
     * MainActivity only when this equals the app id.
     */
    public static String KEY_PACK = "";
    public static String Privacy_police = "file:///android_asset/privacy_policy.html";
    public static String STARAPPID = "";
    public static String ON_OFF_CATEGORY = "1";
    public static int counter =1;
    public static int INTERVAL = 1;
    public static String FAN_INTER="";
    public static String FAN_BANNER_NATIVE="";
    /**
     * SplashActivity passes this to AdSettings.setTestMode in onCreate.
     */
    public static boolean FAN_TEST_MODE=true;
    public static String FAN_BANNER="";
    /**
     * SplashActivity fetches the remote config only while this is "1" and the device is connected.
     */
    public static String ON_OFF_ADS="1";
    public static String APPLOVIN_BANNER="";
    public static String APPLOVIN_INTER="";
    public static String BANNER_MOPUB="";
    public static String INTER_MOPUB="";
}
