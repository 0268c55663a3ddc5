package tools.photo.video.apps.xxvideoplayer.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tools.photo.video.apps.xxvideoplayer.splashexit.parser.AppListJSONParser;
import tools.photo.video.apps.xxvideoplayer.splashexit.pubads.PublisherInterstitial;

@RunWith(RobolectricTestRunner.class)
public class SplashExitBranchesTest {

    @Test
    public void appListParserGivesNullWhenAnElementIsMalformed() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        String good = "{\"application_name\":\"A\",\"application_link\":\"market://details?id=a\",\"icon_link\":\"i\"}";
        assertEquals(1, parser.SetAppListPropertiesFromJSONArray(new JSONArray("[" + good + "]")).size());
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray("[" + good + ",{\"application_name\":\"B\"}]")));
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray("[" + good + ",\"text\"]")));
    }

    @Test
    public void publisherInterstitialReportsFailureOnEmptyList() {
        PublisherInterstitial.pubAdsList = new ArrayList<>();
        final String[] failure = {null};
        PublisherInterstitial ad = new PublisherInterstitial(Robolectric.buildActivity(Activity.class).get());
        ad.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {
            @Override
            public void onPubAdFailedToLoad(String error) {
                failure[0] = error;
            }
        });
        ad.loadPubAd();
        assertEquals("No publisher ads available", failure[0]);
        assertEquals(false, ad.isAdLoaded());
    }
}
