/*
 * Tests that AppListJSONParser.SetAppListPropertiesFromJSONArray is all or nothing. One element
 * with a name, link and icon gives a one-item list. Adding an element that has only a name makes
 * the whole result null, not a partial list.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.photo.video.apps.xxvideoplayer.splashexit.parser.AppListJSONParser;

@RunWith(RobolectricTestRunner.class)
public class SplashExitBranchesTest {

    @Test
    public void appListParserGivesNullWhenAnElementIsMalformed() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        String good = "{\"application_name\":\"A\",\"application_link\":\"market://details?id=a\",\"icon_link\":\"i\"}";
        assertEquals(1, parser.SetAppListPropertiesFromJSONArray(new JSONArray("[" + good + "]")).size());
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray("[" + good + ",{\"application_name\":\"B\"}]")));
    }
}
