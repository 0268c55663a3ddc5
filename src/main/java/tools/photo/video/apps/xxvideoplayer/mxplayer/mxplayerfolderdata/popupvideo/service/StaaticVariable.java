package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.List;

import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;

/**
 * Values and helpers shared by the popup player.
 */
public class StaaticVariable {

    /**
     * The popup's default width in dp for portrait videos (taller than wide) and for landscape
     * ones; serv scales them with convertToDp and takes the height from the video's ratio.
     */
    public static int Portrait_Width = 180;
    public static int Landscape_width = 300;

    /**
     * Brings the app's task to the front with MainActivity on top (started if it is not there),
     * so the full-screen popup has the app behind it.
     */
    public static void OpenApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * True unless one of the app's processes is in the foreground (one of its activities shown).
     * The popup alone does not count: its foreground service ranks below IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String pkg : process.pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
