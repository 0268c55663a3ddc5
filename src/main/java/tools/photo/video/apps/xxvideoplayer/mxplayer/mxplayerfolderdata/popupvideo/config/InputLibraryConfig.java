package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "inputlibraryconfig" preferences file. serv hands both values to MainActivity as the
 * "flag" and "inputType" extras. Nothing in the app writes them, so both read as 0.
 */
public class InputLibraryConfig {

    private String INPUT_LIBRARY_CONFIG = "inputlibraryconfig";
    private static InputLibraryConfig settings = null;
    private SharedPreferences appSharedPrefs;
    private String videocountType = "videocount_type";
    private String inputType = "input_type";

    public InputLibraryConfig(Context context) {
        appSharedPrefs = context.getSharedPreferences(INPUT_LIBRARY_CONFIG, Context.MODE_PRIVATE);
    }

    /**
     * Like AppSettings: the first call creates the instance, later calls return it.
     */
    public static InputLibraryConfig getSettings(Context context) {
        if (settings == null) {
            settings = new InputLibraryConfig(context);
        }
        return settings;
    }

    public int get_Videocount_Type() {
        return appSharedPrefs.getInt(videocountType, 0);
    }

    public int get_Input_Type() {
        return appSharedPrefs.getInt(inputType, 0);
    }
}
