package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import tools.photo.video.apps.xxvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class UtilsAndDialogsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void prefsRoundTripEachTypeOverDefaults() {
        assertEquals("d", Utils.getPref(app, "s", "d"));
        assertEquals(5, Utils.getPref(app, "i", 5));
        assertEquals(7L, Utils.getPref(app, "l", 7L));
        Utils.setPref(app, "s", "v");
        Utils.setPref(app, "i", 3);
        Utils.setPref(app, "l", 9L);
        Utils.setPref(app, "b", true);
        Utils.setPref(app, "nb", (Boolean) null); // nothing stored
        assertEquals("v", Utils.getPref(app, "s", "d"));
        assertEquals(3, Utils.getPref(app, "i", 5));
        assertEquals(9L, Utils.getPref(app, "l", 7L));
        assertTrue(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean("b", false));
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).contains("nb"));
        try {
            Utils.getPref(app, "s", 0); // one key space for all types
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void formatConvertsOrGivesEmpty() {
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("02:05 PM", Utils.format("14:05", "HH:mm", "hh:mm a"));
        assertEquals("", Utils.format("noon", "HH:mm", "hh:mm a"));
        assertEquals("", Utils.format("14:05", "HH:mm", "qq"));
        assertEquals("1970-01-02 00:00", Utils.format(86400000L, "yyyy-MM-dd HH:mm"));
        assertEquals("", Utils.format(0L, "qq"));
    }

    @Test
    public void internetIsMobileOrWifiConnectedOrConnecting() {
        org.robolectric.shadows.ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(null);
        assertFalse(Utils.isInternetConnected(app));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utils.isInternetConnected(app));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(Utils.isInternetConnected(app));
    }

    @Test
    public void createDirNeedsMountedStorageAndPermission() {
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("", Utils.CreateDir(a, true));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Constant.storagePath, "fashionhub");
        assertEquals(dir.getAbsolutePath(), Utils.CreateDir(a, true));
        assertTrue(dir.isDirectory());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals("", Utils.CreateDir(a, true));
    }

    static AlertDialog shown(String message, String positive, String negative) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals(positive, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        if (negative != null) assertEquals(negative, d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        return d;
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void alertDialogOkClosesActivityOnlyWhenAsked() {
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class);
        AlertDialogManager m = new AlertDialogManager();
        Utils.setPref(a, Constant.APP_COLOR_THEME, "#FF0000");
        m.showAlertDialog(a, "Hello", true, false);
        AlertDialog d = shown("Hello", "OK", null);
        assertEquals(0xFFFF0000, d.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        m.showAlertDialog(a, "Bye", false, true);
        press(shown("Bye", "OK", null), AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionDialogAllowOpensThisAppsSettings() {
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class);
        new AlertDialogManager().showReadWritePermissionDialog(a);
        press(shown("Allow XX Video Player to read and write your storage to save pictures.", "ALLOW", "DENY"), AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.intent.getAction());
        assertEquals("package:" + a.getPackageName(), next.intent.getDataString());
        assertEquals(Constant.READ_WRITE_PERMISSION, next.requestCode);
    }

    @Test
    public void noInternetDialogReplacesTheLastAndOffersSettingOrLeaving() {
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class);
        AlertDialogManager m = new AlertDialogManager();
        m.showAlertDialog(a, "Old", true, false);
        AlertDialog old = (AlertDialog) ShadowDialog.getLatestDialog();
        m.showNointernetSettingDialog(a, "T", "M");
        assertFalse(old.isShowing());
        AlertDialog d = shown("M", "Setting", "Cancel");
        assertEquals("T", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        press(d, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, next.intent.getAction());
        assertEquals(Constant.REQ_CODE_SETTING, next.requestCode);
        assertFalse(a.isFinishing());
        m.showNointernetSettingDialog(a, "T", "M");
        press(shown("M", "Setting", "Cancel"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }
}
