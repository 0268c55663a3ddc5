package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.setting;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    Context app = RuntimeEnvironment.getApplication();
    AppSettings s = new AppSettings(app);
    SharedPreferences file = app.getSharedPreferences("videosettings", Context.MODE_PRIVATE);

    @Test public void defaultsBeforeAnythingIsWritten() {
        assertTrue(s.getMultipleView() && s.getbackgroundplaying() && s.getbackgroundplayingPopup()
                && s.getlockscreen() && s.getCheckInternalSubtitle());
        assertFalse(s.getSubtitle() || s.getInternalSubtitle() || s.getShowInternalSubtitleOptionInDevice()
                || s.getLog() || s.getRatingFlag() || s.getEnable());
        assertEquals(0, s.getPopupCount() + s.getDayCount());
        // The week day follows today (Sunday 0) and is not stored.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, s.getWeekDay());
        assertFalse(file.contains("weekDay"));
    }

    @Test public void settersStoreUnderTheirKeysInVideosettings() {
        s.setbackgroundplayingPopup(false);
        s.setbackgroundplaying(false);
        s.setSubtitle(true);
        s.setEnable(true);
        s.setPopupCount(3);
        s.setWeekDay(6);
        assertFalse(file.getBoolean("backgroundplayingPopop", true));
        assertFalse(file.getBoolean("backgroundplaying", true));
        assertTrue(file.getBoolean("Subtitle", false));
        assertTrue(file.getBoolean("enable", false));
        assertEquals(3, file.getInt("popupcount", 0));
        assertEquals(6, file.getInt("weekDay", 0));
        AppSettings again = new AppSettings(app);
        assertFalse(again.getbackgroundplayingPopup() || again.getbackgroundplaying());
        assertTrue(again.getSubtitle() && again.getEnable());
        assertEquals(3, again.getPopupCount());
        assertEquals(6, again.getWeekDay());
    }

    @Test public void getSettingsKeepsTheFirstInstance() {
        AppSettings first = AppSettings.getSettings(app);
        assertSame(first, AppSettings.getSettings(null));
    }
}
