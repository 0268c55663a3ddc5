/*
 * Static helpers shared by the screens: typed reads and writes in one private SharedPreferences
 * file named after the package, a connectivity check, a dialog theme wrapper, date reformatting
 * and external-storage checks. CreateDir chains the storage helpers. It needs a mounted card and
 * write permission before it makes its folder. When the folder cannot be made, it uses
 * GetDialogContext and the stored theme colour to show a media-scan prompt. Failures are mostly
 * printed and turned into a default result, such as false or an empty string, rather than thrown.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tools.photo.video.apps.xxvideoplayer.R;

public class Utils {
    public static String TAG = "Utils";

    ////////////SHARED PREFERENCES///////////
    public static void setPref(Context c, String KEY, String VALUE) {
        try {
            // apply() updates the in-memory copy at once and saves to disk in the background, so a
            // getPref right after sees the new value. Each setPref overload picks the typed put
            // from the argument type.
            SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY, VALUE);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the setters, these getters are not wrapped in try/catch, so a key saved with a
     * different type makes SharedPreferences throw ClassCastException to the caller. A missing key
     * returns DEFAULT.
     */
    public static String getPref(Context c, String KEY, String DEFAULT) {
        SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        String value = pref.getString(KEY, DEFAULT);

        return value;
    }

    public static void setPref(Context c, String KEY, int VALUE) {
        try {
            SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(KEY, VALUE);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getPref(Context c, String KEY, int DEFAULT) {
        SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        int value = pref.getInt(KEY, DEFAULT);

        return value;
    }

    public static void setPref(Context c, String KEY, long VALUE) {
        try {
            SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(KEY, VALUE);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static long getPref(Context c, String KEY, long DEFAULT) {
        SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        long value = pref.getLong(KEY, DEFAULT);

        return value;
    }

    /**
     * VALUE is a boxed Boolean. A null is unboxed for putBoolean and throws NullPointerException,
     * which the catch prints, so nothing is stored.
     */
    public static void setPref(Context c, String KEY, Boolean VALUE) {
        try {
            SharedPreferences pref = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(KEY, VALUE);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    ////////////INTERNET CONNECTION ///////////
    public static boolean isInternetConnected(Context ct) {
        // Counts only mobile and Wi-Fi networks, and treats a network that is still connecting as
        // connected. Any other network type, a null service or an exception such as a missing
        // permission gives false.
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) ct
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityMgr != null) {

                NetworkInfo mobileNetwork = connectivityMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetwork = connectivityMgr
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                    return true;
                }
                if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                    return true;
                }
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return false;
    }


    /**
     * Uses the Holo light dialog theme without an action bar on API 11 and later, and the plain
     * light no-title theme before that.
     */
    public static ContextThemeWrapper GetDialogContext(Activity activity) {
        ContextThemeWrapper ctw;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            ctw = new ContextThemeWrapper(activity, android.R.style.Theme_Light_NoTitleBar);
        }
        return ctw;
    }


    ///////////SDCARD////////////
    public static boolean isSDcardMounted() {
        // True only for MEDIA_MOUNTED, so a card that is mounted read-only, or one that is absent,
        // returns false.
        boolean isSDPresent = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        return isSDPresent;
    }

    /**
     * Parses dt with fromfmt, then prints it with tofmt, both in the default locale. Any failure,
     * such as an unparseable dt or an invalid pattern, is printed and the empty string is
     * returned. SimpleDateFormat is lenient by default and parse reads from the start of dt, so
     * out-of-range fields roll over and trailing text is ignored instead of failing.
     */
    public static String format(String dt, String fromfmt, String tofmt) {
        String formattedDate = "";
        SimpleDateFormat originalFormat = null;
        SimpleDateFormat targetFormat = null;
        Date date;
        try {
            originalFormat = new SimpleDateFormat(fromfmt, Locale.getDefault());
            date = originalFormat.parse(dt);
            targetFormat = new SimpleDateFormat(tofmt, Locale.getDefault());
            formattedDate = targetFormat.format(date);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return formattedDate;
    }

    /**
     * time is milliseconds since the epoch, formatted in the default locale and time zone. An
     * invalid pattern yields the empty string.
     */
    public static String format(long time, String fmt) {
        String formattedDate = "";
        SimpleDateFormat targetFormat = null;
        try {
            targetFormat = new SimpleDateFormat(fmt, Locale.getDefault());
            formattedDate = targetFormat.format(new Date(time));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
        return formattedDate;
    }


    @SuppressLint("WrongConstant")
    public static boolean hasExternalStoragePermission(Context pContext) {
        // Grants only when the check equals PERMISSION_GRANTED, for this process or an IPC caller.
        return pContext.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the absolute path of the fashionhub folder under Constant.storagePath. It returns
     * the empty string when no card is mounted, when permission is missing, or when the folder
     * still does not exist after mkdirs.
     */
    public static String CreateDir(final Activity activity, boolean IsShow) {
        String strCreatedDir = "";
        if (Utils.isSDcardMounted() && Utils.hasExternalStoragePermission(activity)) {
            final File filemain, fileDirectory, file2;

            filemain = new File(Constant.storagePath, "fashionhub");
            if (!filemain.exists()) {
                filemain.mkdirs();
            }

            fileDirectory = new File(Constant.storagePath, "fashionhub");
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }

            file2 = new File(Constant.storagePath, "fashionhub");
            if (file2.exists()) {
                strCreatedDir = file2.getAbsolutePath();
            }
            // The prompt appears only when the base storage path exists but the folder could not
            // be made, and only if IsShow is set.
            if (new File(Constant.storagePath).exists() && !file2.exists() && IsShow) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GetDialogContext(activity));
                    builder.setMessage(R.string.sdcard_scan_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.btn_sdcard_scan, new AlertDialog.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (dialog != null)
                                    dialog.dismiss();
                            } catch (Exception e) {
                                System.out.println("" + e.toString());
                                // If dismiss throws, returning here skips the scan broadcast.
                                return;
                            }
                            Intent intent;
                            // Asks the media scanner to scan the base storage path.
                            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Constant.storagePath)));
                            activity.sendBroadcast(intent);
                        }
                    });
                    builder.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (dialog != null)
                                    dialog.dismiss();
                            } catch (Exception e) {
                                System.out.println("" + e.toString());
                                return;
                            }
                        }

                    });

                    AlertDialog alert = builder.create();
                    // The buttons are recoloured after show() because getButton returns null until
                    // the dialog has been shown. A bad theme colour string throws here and is
                    // caught below, with the dialog already visible.
                    alert.show();
                    int mColorTheme = Color.parseColor(getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mColorTheme);
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mColorTheme);
                } catch (Exception e) {
                    System.out.println("" + e.toString());
                }
            }
        }
        return strCreatedDir;
    }
}
