/*
 * Follows the online path end to end over HTTP. The online control fetches categories, a category
 * lists its videos, and a video opens the player, whose play state and accelerometer-driven
 * orientation are checked. Two more tests cover the category parser given an unknown id and the
 * home screen when the API cannot be reached. waitFor bridges network threads and the main looper
 * by polling.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tools.photo.video.apps.xxvideoplayer.mxplayer.LocalVideosTest.rows;
import static tools.photo.video.apps.xxvideoplayer.mxplayer.LocalVideosTest.startHome;
import static tools.photo.video.apps.xxvideoplayer.mxplayer.LocalVideosTest.tapRow;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.OnlineListActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.OnlineVideoListActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.VideoActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.global.Globals;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayervideoview.MxVideoPlayer;

/** Needs the server stand-in running (python3 stubs/server/server.py). */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideosTest {

    @After
    public void tearDown() {
        // Restores the shared static base URL, which one test points at a closed port, so later
        // tests in the same JVM reach the server again. Glide.tearDown clears Glide's singleton
        // between Robolectric runs.
        Globals.strURL = "http://media.example/api/";
        Glide.tearDown();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round so
     * callbacks posted from worker threads run. The final assert fails the test if the condition
     * never came true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void categoriesListTheirVideosAndAVideoPlays() throws Exception {
        MainActivity main = startHome(true).get();
        main.findViewById(R.id.btnOnline).performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes what it returns. The one-element array keeps the intent
        // once seen, and the short-circuit stops asking on later polls.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        ActivityController<OnlineListActivity> list = Robolectric.buildActivity(OnlineListActivity.class, started[0]).setup();
        OnlineListActivity categories = list.get();
        assertEquals(Arrays.asList("Funny", "Love", "Sad"), rows(categories, R.id.rvOnlineVideoList, R.id.tvFolderName));
        tapRow(categories, R.id.rvOnlineVideoList, 1);
        // Pauses the category screen, as the system would when the next screen opens over it.
        list.pause();

        OnlineVideoListActivity videos = Robolectric.buildActivity(OnlineVideoListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        // The video list fills from a background request, so its adapter exists only after the
        // reply; rows are read only after waiting for it.
        waitFor(() -> ((RecyclerView) videos.findViewById(R.id.rvVideoList)).getAdapter() != null);
        assertEquals(Arrays.asList("Sunset walk", "Rain song", "First letter", "Old photos"),
                rows(videos, R.id.rvVideoList, R.id.tvVideoTitle));
        tapRow(videos, R.id.rvVideoList, 1);

        // Only create() runs at first. The accelerometer is then added to the shadow SensorManager
        // before start() and resume() run.
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, shadowOf(videos).getNextStartedActivity()).create();
        VideoActivity video = screen.get();
        SensorManager sensors = (SensorManager) video.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(sensor);
        screen.start().resume();
        assertEquals("Rain song", ((TextView) video.findViewById(R.id.tvVideoTitle)).getText().toString());
        MxVideoPlayer player = video.findViewById(R.id.mxVideoPlayer);
        // Per the casts here, the player's first child is the VideoView and its second the
        // play/pause button. The shadow records the URI and the last play state.
        ShadowVideoView videoView = shadowOf((VideoView) player.getChildAt(0));
        assertEquals("http://media.example/video/2/2.mp4", videoView.getVideoURIString());
        // Playback starts by itself once the screen is resumed; the first press pauses it.
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        Button playPause = (Button) player.getChildAt(1);
        playPause.performClick();
        assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());

        // Sideways while playing: full screen; paused or upright: no change.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{9.6f, 0.4f, 1f}).build());
        playPause.performClick();
        // Gravity, about 9.8 m/s², lies mostly on y here (9.7), which reads as upright. The
        // earlier reading had it on x (9.6) but arrived while paused.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{0.5f, 9.7f, 0.8f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, video.getRequestedOrientation());
        // Only this event is both sideways and while playing, so only now does the requested
        // orientation change.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{9.6f, 0.4f, 1f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, video.getRequestedOrientation());
    }

    @Test
    public void anUnknownCategoryGivesNull() throws Exception {
        // A local class serves as the parser's listener and is also a Context built on the
        // application. videos starts as a non-null marker, so waitFor can tell a delivered null
        // from no callback yet.
        class Listener extends ContextWrapper implements VideoStatusListJSONParser.VideoStatusListListener {
            Object videos = "none";
            Listener() { super(RuntimeEnvironment.getApplication()); }
            public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> list) { }
            public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> list) { videos = list; }
        }
        Listener listener = new Listener();
        // For an unknown category id, OnCategoriesNameListReceived must be called with null rather
        // than an empty list.
        new VideoStatusListJSONParser().GetCategoriesName(listener, "99");
        waitFor(() -> listener.videos == null);
    }

    @Test
    public void withTheServerUnreachableTheOnlineControlOnlyTellsSo() throws Exception {
        // Port 1 on the loopback address normally has no listener, so the request fails at
        // connect.
        Globals.strURL = "http://127.0.0.1:1/api/";
        MainActivity main = startHome(true).get();
        main.findViewById(R.id.btnOnline).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.mx_online_failed), ShadowToast.getTextOfLatestToast());
        // A failed fetch leaves the home screen in place: a toast and no new screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
