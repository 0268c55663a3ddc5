/*
 * Checks that AppSettings.getSettings caches the instance from its first call: a later call with a
 * null context returns that same object.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.setting;

import static org.junit.Assert.*;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test public void getSettingsKeepsTheFirstInstance() {
        AppSettings first = AppSettings.getSettings(app);
        assertSame(first, AppSettings.getSettings(null));
    }
}
