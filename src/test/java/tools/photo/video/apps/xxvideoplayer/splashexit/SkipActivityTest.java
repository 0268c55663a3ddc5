/*
 * Tests SkipActivity and SplashActivity under Robolectric. The tests fake connectivity through the
 * shadow ConnectivityManager and send CONNECTIVITY_ACTION broadcasts, which make the screen fetch
 * its app and ad lists from a server. Replies arrive asynchronously, so waitFor polls with real
 * sleeps and main-looper idles until a condition holds. rows() sums up the four app rows as
 * comma-separated counts. reset clears static lists in Globals and PublisherInterstitial before
 * each test, and Glide is torn down afterwards, since both keep state from one test to the next.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import tools.photo.video.apps.xxvideoplayer.splashexit.activity.SkipActivity;
import tools.photo.video.apps.xxvideoplayer.splashexit.activity.SplashActivity;
import tools.photo.video.apps.xxvideoplayer.splashexit.global.Globals;
import tools.photo.video.apps.xxvideoplayer.splashexit.pubads.PublisherInterstitial;
import tools.photo.video.apps.xxvideoplayer.splashexit.token.RegistrationIntentService;

/** Needs the server stand-in running (python3 stubs/server/server.py). */
@RunWith(RobolectricTestRunner.class)
public class SkipActivityTest {

    @Before
    public void reset() {
        Globals.skipAppLists = new ArrayList<>();
        Globals.splashAppLists = new ArrayList<>();
        PublisherInterstitial.pubAdsList = new ArrayList<>();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private static SkipActivity startSkip() {
        // setup() runs the activity through create, start, resume and visible before the
        // broadcast.
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
        connectivityChanged(activity);
        return activity;
    }

    private static void connectivityChanged(Context context) {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The idle lets the activity's registered receiver handle the broadcast before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and wifi get the same state; wifi ends up as the active network because it
        // is set last.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(type, info);
            shadowOf(cm).setActiveNetworkInfo(info);
        }
    }

    /** Runs main-looper work until the server's replies have made done true. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 200 tries of 50 ms, about ten seconds; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** Items shown in a row, 0 when the row is hidden. */
    private static int shown(Activity activity, int rowId, int gridId) {
        // A hidden row counts as 0 even if its grid still has children.
        return activity.findViewById(rowId).getVisibility() == View.VISIBLE
                ? ((ViewGroup) activity.findViewById(gridId)).getChildCount() : 0;
    }

    private static String rows(Activity activity) {
        return shown(activity, R.id.llList1, R.id.rvAppList1) + "," + shown(activity, R.id.llList2, R.id.rvAppList2)
                + "," + shown(activity, R.id.llList3, R.id.rvAppList3) + "," + shown(activity, R.id.llList4, R.id.rvAppList4);
    }

    @Test
    public void onlineShowsServerListInRowsOpensTappedAppLoadsAdsAndRequestsTokenOnce() throws Exception {
        final SkipActivity activity = startSkip();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).handleIntent();
        assertTrue(Globals.getPrefBoolean(activity, "token"));

        waitFor(() -> Globals.skipAppLists.size() > 0 && PublisherInterstitial.pubAdsList.size() > 0);
        // The stand-in's 7 skip apps: a row of five, a row of two, the rest hidden.
        assertEquals("5,2,0,0", rows(activity));
        // Child 1 of the second row is the seventh item, since the first row holds five.
        View app7 = ((ViewGroup) activity.findViewById(R.id.rvAppList2)).getChildAt(1);
        assertEquals("Voice Recorder", ((TextView) app7.findViewById(R.id.tvAppName)).getText().toString());
        app7.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.app7", view.getDataString());
        assertEquals(3, PublisherInterstitial.pubAdsList.size());
        assertEquals("http://media.example/banner/cutter.png", PublisherInterstitial.pubAdsList.get(0).getAdsBanner());

        // The house ad loads from the list that arrived and shows itself; Close dismisses it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        String name = ((TextView) ad.findViewById(R.id.tvPubAdName)).getText().toString();
        String desc = ((TextView) ad.findViewById(R.id.tvPubAdDesc)).getText().toString();
        assertTrue(PublisherInterstitial.pubAdsList.stream().anyMatch(
                a -> a.getAdsAppName().equals(name) && a.getAdsDescription().equals(desc)));
        ad.findViewById(R.id.tvPubAdClose).performClick();
        assertFalse(ad.isShowing());

        // Another change: the lists are fetched again, the token is not.
        final Object skip = Globals.skipAppLists, ads = PublisherInterstitial.pubAdsList;
        connectivityChanged(activity);
        assertNull(shadowOf(activity).getNextStartedService());
        waitFor(() -> Globals.skipAppLists != skip && PublisherInterstitial.pubAdsList != ads);
    }

    @Test
    public void offlineShowsCachedListsThenServerListOnceOnline() throws Exception {
        // Twelve cached apps fill the rows as 5,5,2,0 while offline, so App 12 is child 1 of the
        // third row (10 + 2).
        StringBuilder apps = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            apps.append(i > 1 ? "," : "").append("{\"application_name\":\"App ").append(i)
                    .append("\",\"application_link\":\"market://details?id=cached").append(i)
                    .append("\",\"icon_link\":\"http://media.example/icon/1.png\"}");
        }
        Context context = RuntimeEnvironment.getApplication();
        Globals.setPrefString(context, "skip_json", "{\"status\":true,\"data\":[" + apps + "]}");
        Globals.setPrefString(context, "ads_json", "{\"status\":true,\"data\":[{\"application_name\":\"Ad\","
                + "\"application_link\":\"market://details?id=ad\",\"icon_link\":\"i\",\"banner\":\"b.png\",\"desc\":\"d\"}]}");
        setNetwork(false);

        final SkipActivity activity = startSkip();
        assertEquals("5,5,2,0", rows(activity));
        assertEquals("App 12", ((TextView) ((ViewGroup) activity.findViewById(R.id.rvAppList3)).getChildAt(1)
                .findViewById(R.id.tvAppName)).getText().toString());
        assertEquals("Ad", PublisherInterstitial.pubAdsList.get(0).getAdsAppName());
        // While offline, no registration service is started.
        assertNull(shadowOf(activity).getNextStartedService());

        // Once online, the server's lists of 7 apps and 3 ads replace the cached ones, and the
        // rows become 5,2,0,0.
        setNetwork(true);
        connectivityChanged(activity);
        waitFor(() -> Globals.skipAppLists.size() == 7 && PublisherInterstitial.pubAdsList.size() == 3);
        assertEquals("5,2,0,0", rows(activity));
    }

    @Test
    public void skipOpensSplashWhichKeepsSplashListAndStartsPlayer() throws Exception {
        SkipActivity skip = startSkip();
        skip.findViewById(R.id.tvSkip).performClick();
        Intent toSplash = shadowOf(skip).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        waitFor(() -> Globals.splashAppLists.size() == 3 && Globals.skipAppLists.size() == 7
                && PublisherInterstitial.pubAdsList.size() == 3);
        assertEquals("Collage Maker", Globals.splashAppLists.get(0).getAppName());
        assertTrue(Globals.getPrefString(splash, "splash_json").contains("Collage Maker"));

        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipArtCyclesUntilTheScreenIsDestroyed() {
        ActivityController<SkipActivity> screen = Robolectric.buildActivity(SkipActivity.class).setup();
        View skip = screen.get().findViewById(R.id.tvSkip);
        Drawable art = skip.getBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotSame(art, skip.getBackground());
        screen.pause().stop().destroy();
        art = skip.getBackground();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertSame(art, skip.getBackground());
    }
}
