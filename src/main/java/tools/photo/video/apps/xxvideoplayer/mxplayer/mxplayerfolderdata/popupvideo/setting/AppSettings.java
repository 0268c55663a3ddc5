/*
 * Keeps the player's user settings and counters in one private SharedPreferences file, shared
 * across the app through a lazily created single instance. Each setter writes one key through a
 * shared editor and commits it at once. Each getter reads the same key back with a fixed default.
 * The defaults are false or 0 except where a getter says otherwise.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.setting;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppSettings {

    /**
     * Name of the preferences file that every key below is stored in; renaming it starts from an
     * empty file and ignores stored values.
     */
    private String VIDEO_TEXT_SETTINGS = "videosettings";
    /**
     * Instance returned by getSettings; it stays null until the first call.
     */
    private static AppSettings settings = null;
    private SharedPreferences appSharedPrefs;
    /**
     * Obtained once in the constructor and reused by every setter; since each setter commits right
     * after its put, no edit is left pending between calls.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Key strings under which values are saved; changing one leaves any value already stored under
     * the old key unread.
     */
    private String multipleview = "multipleview";
    private String lockscreen = "lockscreen";
    private String backgroundplaying = "backgroundplaying";
    private String backgroundplayingPopop = "backgroundplayingPopop";
    private String Subtitle = "Subtitle";
    private String InternalSubtitle = "InternalSubtitle";
    private String ShowInternalSubtitleInDevice = "ShowInternalSubtitleInDevice";
    private String CheckInternalSubtitle = "CheckInternalSubtitle";
    private String log_flag = "log_flag";


    private String audioCount = "audioCount";
    private String neverFlag = "neverFlag";
    private String ratingFlag = "ratingFlag";
    private String navigation_activity_native_ads_1 = "navigation_activity_native_ads_1";
    private String purchaseFlag = "purchaseFlag";
    private String userVersion = "userVersion";
    private String dayCount = "dayCount";
    private String weekDay = "weekDay";
    private String popupCount = "popupcount";
    private String inappCount = "inappcount";
    private String enable = "enable";
    private String show_full_screen_add;

    public AppSettings(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * The first call builds the instance from its context; later calls return that same instance
     * and ignore the context they pass.
     */
    public static AppSettings getSettings(Context context) {
        if (settings == null) {
            settings = new AppSettings(context);
            return settings;
        } else {
            return settings;
        }
    }

    public void setPopupCount(int len) {
        // commit() writes to storage synchronously before returning; its boolean success result is
        // dropped here and in every other setter.
        prefsEditor.putInt(popupCount, len).commit();
    }

    public int getPopupCount() {
        // Returns 0 until a count has been stored.
        return appSharedPrefs.getInt(popupCount, 0);
    }

    public void setLog(boolean isLog) {
        prefsEditor.putBoolean(log_flag, isLog).commit();
    }

    public boolean getLog() {
        return appSharedPrefs.getBoolean(log_flag, false);
    }

    public void setMultipleView(boolean isMulti) {
        prefsEditor.putBoolean(multipleview, isMulti).commit();
    }

    public boolean getMultipleView() {
        // Defaults to true when unset, as do the background playing, popup background playing,
        // internal subtitle check and lock screen flags.
        return appSharedPrefs.getBoolean(multipleview, true);
    }

    public void setbackgroundplaying(boolean isMulti) {
        prefsEditor.putBoolean(backgroundplaying, isMulti).commit();
    }

    public boolean getbackgroundplaying() {
        return appSharedPrefs.getBoolean(backgroundplaying, true);
    }

    public void setbackgroundplayingPopup(boolean isMulti) {
        prefsEditor.putBoolean(backgroundplayingPopop, isMulti).commit();
    }

    public boolean getbackgroundplayingPopup() {
        return appSharedPrefs.getBoolean(backgroundplayingPopop, true);
    }

    public void setSubtitle(boolean isSubtitle) {
        prefsEditor.putBoolean(Subtitle, isSubtitle).commit();
    }
    public boolean getSubtitle() {
        return appSharedPrefs.getBoolean(Subtitle, false);
    }

    public void setInternalSubtitle(boolean isInternalSubtitle) {
        prefsEditor.putBoolean(InternalSubtitle, isInternalSubtitle).commit();
    }

    public boolean getInternalSubtitle() {
        return appSharedPrefs.getBoolean(InternalSubtitle, false);
    }

    public void setShowInternalSubtitleOptionInDevice(boolean isShowInternalSubtitleOptionInDevice) {
        prefsEditor.putBoolean(ShowInternalSubtitleInDevice, isShowInternalSubtitleOptionInDevice).commit();
    }

    public boolean getShowInternalSubtitleOptionInDevice() {
        return appSharedPrefs.getBoolean(ShowInternalSubtitleInDevice, false);
    }

    public void setCheckInternalSubtitle(boolean isCheckInternalSubtitle) {
        prefsEditor.putBoolean(CheckInternalSubtitle, isCheckInternalSubtitle).commit();
    }

    public boolean getCheckInternalSubtitle() {
        return appSharedPrefs.getBoolean(CheckInternalSubtitle, true);
    }

    public void setlockscreen(boolean isMulti) {
        prefsEditor.putBoolean(lockscreen, isMulti).commit();
    }

    public boolean getlockscreen() {
        return appSharedPrefs.getBoolean(lockscreen, true);
    }

    public boolean getRatingFlag() {
        return appSharedPrefs.getBoolean(ratingFlag, false);
    }

    public void setRatingFlag(boolean flag) {
        prefsEditor.putBoolean(ratingFlag, flag).commit();
    }

    public void setDayCount(int len) {
        prefsEditor.putInt(dayCount, len).commit();
    }

    public int getDayCount() {
        return appSharedPrefs.getInt(dayCount, 0);
    }

    public void setWeekDay(int len) {
        prefsEditor.putInt(weekDay, len).commit();
    }

    public int getWeekDay() {
        // When nothing is stored, the default is today's day index: DAY_OF_WEEK runs from 1
        // (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6, e.g. Wednesday 4 gives 3. That
        // default is recomputed on each call until setWeekDay stores a value.
        return appSharedPrefs.getInt(weekDay, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
    }

    public boolean getEnable() {
        // Unset means false.
        return appSharedPrefs.getBoolean(enable, false);
    }

    public void setEnable(boolean flag) {
        prefsEditor.putBoolean(enable, flag).commit();
    }

}
