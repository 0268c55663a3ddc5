package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.global;

import android.content.Context;

import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas.Utils;

/**
 * The video server's address parts: the category list is strURL + strCategories, a category's
 * videos strURL + strVideos + "/" + id.
 */
public class Globals {

    public static String strURL = "http://media.example/api/";
    public static String strCategories = "video_categories";
    public static String strVideos = "videos";

    public static boolean CheckNet(Context context) {
        return Utils.isInternetConnected(context);
    }
}
