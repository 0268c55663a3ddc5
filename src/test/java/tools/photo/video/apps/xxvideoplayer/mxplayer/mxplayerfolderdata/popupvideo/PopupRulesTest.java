package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service.Utilities;

@RunWith(RobolectricTestRunner.class)
public class PopupRulesTest {

    @Test public void timerShowsHoursOnlyWhenThereAreAnyAndSeekBarConvertsBothWays() {
        Utilities u = new Utilities();
        assertEquals("0:00", u.milliSecondsToTimer(999));
        assertEquals("1:05", u.milliSecondsToTimer(65000));
        assertEquals("59:59", u.milliSecondsToTimer(3599999));
        assertEquals("1:00:00", u.milliSecondsToTimer(3600000));
        assertEquals("2:03:04", u.milliSecondsToTimer(7384000));
        assertEquals(25, (int) u.getProgressPercentage(2500, 10000));
        assertEquals(0, (int) u.getProgressPercentage(0, -1)); // duration unknown before prepare
        assertEquals(0, (int) u.getProgressPercentage(0, 0));
        assertEquals(4000, u.progressToTimer(40, 10000));
        assertEquals(7200000, u.progressToTimer(100, 7200000));
    }

    @Test public void homeWatcherTellsTheReasonsApart() {
        Context app = RuntimeEnvironment.getApplication();
        final int[] presses = new int[2];
        HomeWatcher watcher = new HomeWatcher(app);
        watcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override public void onHomePressed() { presses[0]++; }
            @Override public void onHomeLongPressed() { presses[1]++; }
        });
        watcher.startWatch();
        for (String reason : new String[] {"homekey", "recentapps", "globalactions", null}) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, presses[0]);
        assertEquals(1, presses[1]);

        watcher.stopWatch();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, presses[0]);
    }
}
