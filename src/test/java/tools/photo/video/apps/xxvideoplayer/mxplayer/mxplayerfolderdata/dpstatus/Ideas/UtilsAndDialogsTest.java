/*
 * Checks the Ideas helpers without network: date formatting with its empty-string fallback, the
 * connectivity check, and the three dialogs of AlertDialogManager. Each dialog is read by its
 * message and button labels, then driven by a press. press is the shared step: it also proves the
 * dialog closed and returns whatever activity-for-result the press started, or null.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UtilsAndDialogsTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void formatConvertsOrGivesEmpty() {
        // A fixed locale and time zone make the AM/PM marker and the millisecond output the same
        // on every machine. 86400000 ms is one day after the epoch, so 1970-01-02 00:00 in UTC.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("02:05 PM", Utils.format("14:05", "HH:mm", "hh:mm a"));
        assertEquals("1970-01-02 00:00", Utils.format(86400000L, "yyyy-MM-dd HH:mm"));
        // "noon" does not parse as HH:mm, and "qq" is not a valid pattern. The concatenation is
        // empty only if both calls return "".
        assertEquals("", Utils.format("noon", "HH:mm", "hh:mm a") + Utils.format(0L, "qq"));
    }

    @Test
    public void internetIsMobileOrWifiConnectedOrConnecting() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(null);
        assertFalse(Utils.isInternetConnected(app));
        // A Wi-Fi network that is still connecting already counts as connected.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(Utils.isInternetConnected(app));
    }

    /** Checks texts, presses a button, gives what was started. */
    static ShadowActivity.IntentForResult press(IdeaMain a, String message, String buttons, int which) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // A dialog without a negative button yields an empty label, giving "OK/".
        assertEquals(buttons, d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "/" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        return shadowOf(a).getNextStartedActivityForResult();
    }

    @Test
    public void dialogsShowTheirTextsAndButtonsActAsSaid() {
        // b gets the dialog whose OK finishes its activity, which keeps a alive for the other
        // dialogs.
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class), b = Robolectric.setupActivity(IdeaMain.class);
        AlertDialogManager m = new AlertDialogManager();
        // The outcomes below show the flags: true, false keeps the activity after OK, while false,
        // true finishes it.
        m.showAlertDialog(a, "Hi", true, false);
        assertNull(press(a, "Hi", "OK/", AlertDialog.BUTTON_POSITIVE));
        assertFalse(a.isFinishing());

        m.showReadWritePermissionDialog(a);
        ShadowActivity.IntentForResult r = press(a, "Allow XX Video Player to read and write your storage to save pictures.",
                "ALLOW/DENY", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, r.intent.getAction());
        assertEquals("package:" + a.getPackageName(), r.intent.getDataString());
        assertEquals(Constant.READ_WRITE_PERMISSION, r.requestCode);

        m.showAlertDialog(a, "Old", true, false);
        AlertDialog old = (AlertDialog) ShadowDialog.getLatestDialog();
        m.showNointernetSettingDialog(a, "T", "M");
        // Showing a new dialog dismisses the one already on screen.
        assertFalse(old.isShowing()); // replaced
        assertEquals("T", ((TextView) ShadowDialog.getLatestDialog().findViewById(tools.photo.video.apps.xxvideoplayer.R.id.alertTitle)).getText());
        r = press(a, "M", "Setting/Cancel", AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS, r.intent.getAction());
        assertEquals(Constant.REQ_CODE_SETTING, r.requestCode);
        assertFalse(a.isFinishing());
        m.showNointernetSettingDialog(a, "T", "M");
        press(a, "M", "Setting/Cancel", AlertDialog.BUTTON_NEGATIVE);
        // Cancel on the no-internet dialog finishes the activity, while Setting opens settings for
        // a result and keeps it.
        assertTrue(a.isFinishing());

        m.showAlertDialog(b, "Bye", false, true);
        press(b, "Bye", "OK/", AlertDialog.BUTTON_POSITIVE);
        assertTrue(b.isFinishing());
    }
}
