/*
 * Holds shared keys and codes: preference keys, request codes passed to startActivityForResult,
 * and the public Pictures folder path, resolved once when the class loads.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.os.Environment;

public class Constant {

    public static final String firstTimePermission = "firstTimePermission";
    public static final String APP_COLOR_THEME = "APP_COLOR_THEME";
    public static final String NOTIFICATION_GENERATE_COUNT = "notification_generate_count";
    public static final int DEFAULT_INTENT = 108;
    public static final int REQ_CODE_SETTING = 111;
    /**
     * Not final, so these request codes can be reassigned at run time.
     */
    public static int READ_WRITE_PERMISSION = 121;
    public static int READ_WRITE_PERMISSION_TATTOOIDES = 191;

    public static int SD_SCANNER_PERMISSION = 131;
    public static final String storagePath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath();
}
