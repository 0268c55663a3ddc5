package tools.photo.video.apps.xxvideoplayer.splashexit.global;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas.Utils;
import tools.photo.video.apps.xxvideoplayer.splashexit.model.AppList;

/**
 * Server addresses, the app lists shared by the splash and skip screens, and the one preferences
 * file that holds the cached replies (splash_json, exit_json, skip_json, ads_json) and the token
 * flag.
 */
public class Globals {

    public static String strURL = "http://media.example/api/";
    public static String AppId = "1";
    public static String strURLSkipHalf = "skip";
    public static String strURLSplash = "splash";
    public static String adsstr = "ads";
    public static String strBanner = "http://media.example/banner/";

    // Set from the last list reply.
    public static String privacyPolicy = "";
    public static String accountLink = "";

    public static ArrayList<AppList> skipAppLists = new ArrayList<>();
    public static ArrayList<AppList> skipAppList1 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList2 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList3 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList4 = new ArrayList<>();
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();

    private static final String PREF_NAME = "splashexit_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getPrefString(Context context, String key) {
        return getPref(context).getString(key, "");
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when nothing is stored under key.
     */
    public static boolean getPrefBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    public static boolean CheckNet(Context context) {
        return Utils.isInternetConnected(context);
    }
}
