/*
 * Tests the popup video service under Robolectric by starting it with a "popup" mode intent and
 * inspecting the floating window it adds through the shadow window manager. Helpers start the
 * service, find the popup and its VideoView, and build prepared MediaPlayer objects of chosen
 * sizes, so the tests can call the service's listeners directly. Each test covers one behavior:
 * sizing and layout, the control buttons, phone calls, teardown, error retry, fullscreen,
 * minimizing to a notification, and subtitles. setUp resets statics on serv, AppSettings and
 * LocalVideoListActivity, because those outlive a single test and the service reads its video path
 * from LocalVideoListActivity.videoUrl.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.LocalVideoListActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.setting.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class PopupServiceTest {
    /**
     * Gives each test its own empty clip.mp4 and a folder where a matching .srt file can sit
     * beside it.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    Context app = RuntimeEnvironment.getApplication();
    String video;

    @Before public void setUp() throws Exception {
        // Clears the cached AppSettings instance by reflection so settings written in one test,
        // such as subtitles or background playing, do not leak into the next; getSettings
        // otherwise keeps its first instance.
        ReflectionHelpers.setStaticField(AppSettings.class, "settings", null);
        serv.start_service1 = 0;
        serv.repeatCounter = 0;
        video = dir.newFile("clip.mp4").getPath();
        // The service reads the video path from this static, so it must be set before any start.
        LocalVideoListActivity.videoUrl = video;
    }

    serv start(Intent intent) {
        // Runs onCreate and then onStartCommand with start id 1; idling the main looper afterwards
        // runs posted work, so the popup window exists by the time a test reads windows().
        serv s = Robolectric.buildService(serv.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    serv startPopup() {
        return start(new Intent(app, serv.class).putExtra("mode", "popup"));
    }

    List<View> windows() {
        // Tests treat index 0 as the popup and an empty list as a closed popup.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    VideoView vv(View popup) {
        return popup.findViewById(R.id.videoView);
    }

    ShadowVideoView video(View popup) {
        return shadowOf(vv(popup));
    }

    MediaPlayer preparedPlayer() throws Exception {
        // Registers a 10000 ms duration with no preparation delay for the clip's data source, so
        // prepare() on the empty file gives a player that reports that duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video);
        mp.prepare();
        return mp;
    }

    MediaPlayer sizedPlayer(int width, int height) throws Exception {
        MediaPlayer mp = preparedPlayer();
        // The shadow's size fields are set by reflection, so getVideoWidth and getVideoHeight
        // return the chosen size when the service's onPrepared handler reads them.
        ReflectionHelpers.setField(shadowOf(mp), "videoWidth", width);
        ReflectionHelpers.setField(shadowOf(mp), "videoHeight", height);
        return mp;
    }

    int art(View v) {
        // Returns the drawable resource that the view's background was created from, so button art
        // can be compared with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * A 1280x720 clip must set the window width to convertToDp(Landscape_width) and the height to
     * that width divided by 1280/720; a 640 px width gives 360. The loop then lays the popup out
     * at the landscape width and at the portrait width, and checks that both button rows fit at
     * each.
     */
    @Test public void popupOpensPlaysAndTakesTheVideosShape() throws Exception {
        serv s = startPopup();
        View popup = windows().get(0);
        assertEquals(video, video(popup).getVideoURIString());
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());

        video(popup).getOnPreparedListener().onPrepared(sizedPlayer(1280, 720));
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
        assertEquals(s.convertToDp(StaaticVariable.Landscape_width), lp.width);
        // The cast truncates, so the expected height is rounded down in the same way.
        assertEquals((int) (lp.width / (1280f / 720f)), lp.height);
        View vod = vv(popup);
        vod.measure(0, 0);
        assertEquals(lp.width, vod.getMeasuredWidth());
        assertEquals(lp.height, vod.getMeasuredHeight());

        for (int width : new int[] {lp.width, s.convertToDp(StaaticVariable.Portrait_Width)}) {
            // Width is forced EXACTLY, and a height spec of 0 is UNSPECIFIED, so the popup takes
            // the height its content needs.
            popup.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
            popup.layout(0, 0, width, popup.getMeasuredHeight());
            assertInRow(popup, width, R.id.app, R.id.minimize, R.id.cross);
            assertInRow(popup, width, R.id.backword_btn, R.id.play_btn, R.id.forword_btn,
                    R.id.suffle_btn, R.id.popup_btn, R.id.fullscreenplayer);
        }
    }

    /**
     * Checks that the views appear left to right without overlapping, that each has a nonzero
     * width, and that the last one ends within the given width. For example, a first button at x 0
     * with width 40 sets right to 40, so the next must start at 40 or later.
     */
    void assertInRow(View popup, int width, int... ids) {
        int right = 0;
        for (int id : ids) {
            View b = popup.findViewById(id);
            int[] at = new int[2];
            b.getLocationInWindow(at);
            assertTrue(width + " px: " + b, b.getWidth() > 0 && at[0] >= right);
            right = at[0] + b.getWidth();
        }
        assertTrue(right <= width);
    }

    @Test public void controlsPlayRepeatAskForOverlaysAndClose() throws Exception {
        serv s = startPopup();
        View popup = windows().get(0);
        View play = popup.findViewById(R.id.play_btn);
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, video(popup).getCurrentVideoState());
        assertEquals(R.drawable.play_1, art(play));
        play.performClick();
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());
        assertEquals(R.drawable.pause_1, art(play));

        // The third click leaves the video paused, so the START asserted after the second
        // completion can only come from repeat-one.
        play.performClick();
        MediaPlayer mp = preparedPlayer();
        video(popup).getOnCompletionListener().onCompletion(mp);
        assertEquals(ShadowVideoView.PAUSE, video(popup).getCurrentVideoState());
        popup.findViewById(R.id.suffle_btn).performClick();
        assertEquals(R.drawable.popup_reapeat_one, art(popup.findViewById(R.id.suffle_btn)));
        // Seeking near the end shows that a repeat-one completion restarts at 0 rather than at the
        // old position.
        vv(popup).seekTo(9000);
        video(popup).getOnCompletionListener().onCompletion(mp);
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());
        assertEquals(0, vv(popup).getCurrentPosition());

        popup.findViewById(R.id.app).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's button handling finish before the test reads the started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        popup.findViewById(R.id.cross).performClick();
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(s).isStoppedBySelf());
        assertTrue(LocalVideoListActivity.popupClosed);
    }

    ShadowTelephonyManager phone() {
        return shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * A ringing call pauses a playing video and idle resumes it. When the user pauses first, idle
     * must leave it paused, so the service resumes only a pause it caused.
     */
    @Test public void aCallPausesAndResumesOnlyWhatItPaused() {
        startPopup();
        View popup = windows().get(0);
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowVideoView.PAUSE, video(popup).getCurrentVideoState());
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());

        popup.findViewById(R.id.play_btn).performClick();
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        phone().setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(ShadowVideoView.PAUSE, video(popup).getCurrentVideoState());
    }

    @Test public void afterCloseNeitherProgressNorCallsReachTheOldPopup() {
        // A controller is kept here so the test can call destroy() after the cross button closes
        // the popup.
        ServiceController<serv> service = Robolectric.buildService(serv.class,
                new Intent(app, serv.class).putExtra("mode", "popup")).create().startCommand(0, 1);
        View popup = windows().get(0);
        // A nonzero duration gives a progress update a real position to write into the time text.
        video(popup).setDuration(10000);
        popup.findViewById(R.id.cross).performClick();
        service.destroy();
        TextView at = popup.findViewById(R.id.mplayer_curpos);
        String shown = at.getText().toString();
        vv(popup).seekTo(5000);
        // 300 ms of looper time would run any pending progress update; the text must stay the
        // same, and a later ringing call must not pause the old video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(shown, at.getText().toString());
        phone().setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());
    }

    /**
     * After a 1920x1080 prepare, the first error restarts playback and keeps the service alive;
     * the second error removes the popup and stops the service.
     */
    @Test public void a1080VideoThatFailsIsRetriedOnceThenTheServiceStops() throws Exception {
        serv s = startPopup();
        View popup = windows().get(0);
        video(popup).getOnPreparedListener().onPrepared(sizedPlayer(1920, 1080));
        video(popup).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());
        assertFalse(shadowOf(s).isStoppedBySelf());
        video(popup).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(s).isStoppedBySelf());
    }

    @Test public void fullButtonFillsTheScreenOnceTheAppIsInFrontAndHomeShrinksIt() throws Exception {
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[] {app.getPackageName()});
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Reports this app's process as foreground before the service starts; the fullscreen
        // button is expected to act only in that case.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));
        serv s = startPopup();
        View popup = windows().get(0);
        video(popup).getOnPreparedListener().onPrepared(sizedPlayer(1280, 720));
        popup.findViewById(R.id.fullscreenplayer).performClick();
        int longerSide = app.getResources().getDisplayMetrics().heightPixels;
        // Polls up to 50 times, sleeping 100 ms of real time and idling the main looper each time,
        // so the test waits about five seconds at most for the width to reach heightPixels.
        for (int i = 0; i < 50 && popup.getLayoutParams().width != longerSide; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(longerSide, popup.getLayoutParams().width);

        // A close-system-dialogs broadcast with reason "homekey" must shrink the window back to
        // the landscape width.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(s.convertToDp(StaaticVariable.Landscape_width), popup.getLayoutParams().width);
    }

    @Test public void minimizeNotifiesAndStartServiceReopensAtSavedPosition() {
        AppSettings.getSettings(app).setbackgroundplayingPopup(false);
        serv s = startPopup();
        View popup = windows().get(0);
        video(popup).setDuration(10000);
        SeekBar bar = popup.findViewById(R.id.mplayer_seekbar);
        // With a duration of 10000 ms, progress 40 corresponds to the 4000 ms position expected on
        // reopen, which is 40 percent.
        bar.setProgress(40);
        s.onStopTrackingTouch(bar);
        popup.findViewById(R.id.minimize).performClick();

        assertTrue(windows().isEmpty());
        assertTrue(shadowOf(s).isStoppedBySelf());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The minimized popup posts notification id 1, and its text is the file name with no
        // folders.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("clip.mp4", n.extras.getString(Notification.EXTRA_TEXT));

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Creating StartService from the notification's saved intent replays a tap on it; that
        // sets start_service1 to 200 and queues the service start that the next line runs.
        Robolectric.buildActivity(StartService.class, open).create();
        assertEquals(200, serv.start_service1);
        start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        popup = windows().get(0);
        assertEquals(video, video(popup).getVideoURIString());
        assertEquals(4000, vv(popup).getCurrentPosition());
        assertEquals(ShadowVideoView.START, video(popup).getCurrentVideoState());
        assertEquals(3, serv.start_service1);
    }

    @Test public void srtBesideTheVideoShowsItsLineAtItsTime() throws Exception {
        AppSettings.getSettings(app).setSubtitle(true);
        // Two cues: 1000 to 2000 ms shows the two-line "Hello\nthere", and 3000 to 4500 ms shows
        // "Bye".
        try (FileWriter w = new FileWriter(new File(dir.getRoot(), "clip.srt"))) {
            w.write("1\n00:00:01,000 --> 00:00:02,000\nHello\nthere\n\n2\n00:00:03,000 --> 00:00:04,500\nBye\n");
        }
        serv s = startPopup();
        View popup = windows().get(0);
        MediaPlayer mp = preparedPlayer();
        video(popup).getOnPreparedListener().onPrepared(mp);
        TextView subs = popup.findViewById(R.id.subs_box);
        assertEquals(View.VISIBLE, subs.getVisibility());
        // The sample times test the cue edges: 500 is before any cue, 1000 and 1999 fall inside
        // the first cue, 2000 is empty so a cue's end is exclusive, 3500 is inside the second cue,
        // and 4600 is after it.
        int[] at = {500, 1000, 1999, 2000, 3500, 4600};
        String[] shown = {"", "Hello\nthere", "Hello\nthere", "", "Bye", ""};
        for (int i = 0; i < at.length; i++) {
            shadowOf(mp).setCurrentPosition(at[i]);
            // 100 ms of looper time lets the posted subtitle update read the player position just
            // set.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("at " + at[i], shown[i], subs.getText().toString());
        }
        LocalVideoListActivity.videoUrl = new File(dir.getRoot(), "clip").getPath(); // no extension
        // Restarts the same service with start id 2 on a path without an extension; the subtitle
        // box must still be visible after the new prepare.
        s.onStartCommand(new Intent(app, serv.class).putExtra("mode", "popup"), 0, 2);
        video(popup).getOnPreparedListener().onPrepared(mp);
        assertEquals(View.VISIBLE, subs.getVisibility());
    }
}
