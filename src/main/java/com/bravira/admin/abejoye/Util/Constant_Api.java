/*
 * Builds every API address from one base and holds the lists and handles that screens share as
 * static fields. It also offers two device checks: a connected network and an installed YouTube
 * app. The tab fragments fill the lists, and detail screens and DatabaseHandler read them by
 * index. They must therefore only be cleared and refilled, never replaced with a new object.
 */
package com.bravira.admin.abejoye.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravira.admin.abejoye.Item.NewsList;
import com.bravira.admin.abejoye.Item.VideoList;
import com.bravira.admin.abejoye.Item.WallpaperList;

import java.util.ArrayList;

/**
 * The API server's addresses and the lists the screens share.
 */
public class Constant_Api {

    /**
     * The one setting for the server's address: the system property "abejoye.server", else the
     * server replacement on this machine.
     */
    public static final String SERVER_URL = System.getProperty("abejoye.server", "http://localhost:8089/");

    /**
     * Each address is the base plus "api.php?" plus a query; for example, the cast list becomes
     * the base followed by api.php?cast.
     */
    public static final String API = SERVER_URL + "api.php?";

    public static final String home_url = API + "home";
    public static final String cast_url = API + "cast";
    public static final String crew_url = API + "crew";
    public static final String wallpaper_url = API + "wallpaper";
    public static final String video_url = API + "video";
    public static final String news_update = API + "news";

    /**
     * These end in "=" and need the item id appended, for example VIDEO_VIEWS + id. The like
     * address also needs WALLPAPER_LIKE_DEVICE_ID and a device id after that.
     */
    public static final String NEWS_UPDATE_VIEWS = API + "news_view_id=";
    public static final String VIDEO_VIEWS = API + "video_view_id=";
    public static final String WALLPAPER_VIEW = API + "wallpaper_view_id=";
    public static final String WALLPAPER_DOWNLODE = API + "wallpaper_download_id=";
    public static final String WALLPAPER_LIKE = API + "wallpaper_like_id=";
    public static final String WALLPAPER_LIKE_DEVICE_ID = "&device_id=";

    public static final String YOUR_DEVELOPER_KEY = "";

    /**
     * Not set in this class, so it is null until some code assigns it.
     */
    public static String android_id;

    public static ArrayList<NewsList> news_lists = new ArrayList<>();
    public static ArrayList<VideoList> video_lists = new ArrayList<>();
    public static ArrayList<WallpaperList> wallpaper_list = new ArrayList<>();

    /**
     * Static, so one helper serves the whole app. It is null until assigned.
     */
    public static DatabaseHandler databaseHandler;

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all, so the null check
        // comes first. isConnected then rules out a network that is still connecting.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isAppInstalled(Activity activity) {
        try {
            // The lookup throws NameNotFoundException when the YouTube package is not installed,
            // and that is turned into false.
            activity.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
