/*
 * Runs a floating video player as a started service. onCreate builds a draggable overlay window
 * from the pop_xml layout, registers call and home-key watchers and goes foreground, and each
 * onStartCommand loads the URL held in LocalVideoListActivity.videoUrl into the VodView and starts
 * it. The popup switches between a windowed size derived from the video's aspect ratio and a
 * fullscreen size fitted to the display, resizes with pinch gestures and moves with drags.
 * Minimizing either hands playback to a background MediaPlayer for audio only, or posts a
 * notification and stops; static fields such as start_service1, pos, savedSongIndex and
 * previous_url_service1 carry state across those stops so a later start can resume. The seekbar,
 * timers, subtitles (an external .srt beside the video or embedded timed-text tracks) and a repeat
 * toggle all act on the same VodView.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.LocalVideoListActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.HomeWatcher;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.OnHomePressedListener;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.SubtitleView;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.config.InputLibraryConfig;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.player.ScreenOrientationEnforcer;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.player.VodView;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.setting.AppSettings;

/**
 * Implements OnInfoListener to build the embedded subtitle track list, and OnSeekBarChangeListener
 * so the popup's seekbar drives seeking through the service itself.
 */
public class serv extends Service implements MediaPlayer.OnInfoListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * url_service1 is the URL last loaded from LocalVideoListActivity.videoUrl.
     * previous_url_service1 is the one that every reload, notification title and background audio
     * player reads; it is set to null on close and on an error that stops the service.
     */
    public static String url_service1 = "", previous_url_service1;
    /**
     * Points at the running instance while the popup exists. It is set in onCreate and cleared to
     * null whenever the service stops itself, and the fullscreen button passes it to
     * StaaticVariable.OpenApp.
     */
    public static Context ConServ;

    public static int app_flag;
    public static AppSettings settings;
    /**
     * start_service1 is a state code read across instances: 100 after minimize, 200 for a reopen
     * that restores saved state, and 3 once a reopen has been handled. pos holds a playback
     * position in milliseconds, carried from the video view to the audio player and back.
     */
    public static int start_service1, pos;
    /**
     * Dimensions from the most recent onPrepared. Their comparison decides portrait (height
     * greater than width) versus landscape sizing, and a height of 1080 enables one retry in the
     * error listener.
     */
    public static int videoHeight;
    public static int videoWidth;
    /**
     * Set true when the background audio player could not start. It then keeps the call listener
     * away from audioPlayer and makes the next reopen reload backgroundPlayingPopup from settings.
     */
    static Boolean audioFallback = false;
    /**
     * Static, so the value survives a stop and restart of the service. Any non-zero value makes
     * the completion listener seek to 0 and play again.
     */
    static int repeatCounter;
    /**
     * Copies taken on minimize and read back by inflateview when start_service1 is 200.
     */
    static boolean savedUseInternalSubtitle, savedSubtitleEnabled;
    static int savedSongIndex;
    private static int aux1;
    int defaultRepeatMode = 1;
    MediaPlayer subtitlePlayer;
    /**
     * Filled in onCreate so that screenWidth is the display's long edge and screenHeight its short
     * edge, whatever the orientation.
     */
    int screenHeight, screenWidth;
    ScreenOrientationEnforcer screenOrientationEnforcer;
    int selectedSubtitleIndex = 0;
    /**
     * videoWidth divided by videoHeight, updated on each prepare. The windowed and fullscreen
     * sizes are derived by dividing or multiplying by it.
     */
    float videoAspectRatio;
    InputLibraryConfig inputLibraryConfig;
    boolean useInternalSubtitle = false, subtitleEnabled = false;
    HomeWatcher homeWatcher;
    /**
     * Set by the volume button just before it reloads the video, so the next onPrepared flips the
     * mute state instead of reapplying it.
     */
    boolean restartPending = false;
    VodView videoView;
    Button fullscreenButton, appButton, minimizeButton, closeButton,
            repeatButton, volumeButton, playButton, forwardButton,
            rewindButton, subtitleButton;
    SeekBar seekBar;
    TextView positionTextView, durationTextView, subtitleTextView;
    LinearLayout bottomLayout;
    RelativeLayout topLayout, videoFrame;
    Utilities utilities;
    Notification foregroundNotification;
    MediaPlayer audioPlayer;
    Thread thread;
    Runnable hideControlsTask;
    /**
     * Becomes 2 once the error listener has run. The rewind button steps currentSongIndex back
     * only in that state.
     */
    int errorState = 1;
    String mode = "";
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Loop condition for the thread that waits for the app to come to the foreground;
     * minimizeMethod clears it to end that wait.
     */
    Boolean running = true;
    /**
     * When true, minimizing keeps sound playing in audioPlayer. When false, minimizing posts a
     * notification and stops the service.
     */
    boolean backgroundPlayingPopup = false;
    SubtitleView subtitleView;
    protected boolean unusedFlag = false;
    private GestureDetector mGestureDetector;
    private Intent intent;
    private int currentSongIndex = 0;
    /**
     * flag_volume true means the popup is muted. The volume button's prepare listener flips it,
     * and the background audio player reads it so that it starts silent.
     */
    public boolean Flag_show, flag_volume;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private View myView;
    private AudioManager mAudioManager;
    private Notification notification;
    /**
     * Labels for the subtitle dialog: Disable at position 0, then each timed-text track.
     * subtitleTrackCount is the audio plus video track count, used to convert between track
     * indexes and these positions.
     */
    ArrayList<String> subtitleTracks = new ArrayList<String>();
    int subtitleTrackCount = 0;
    /**
     * True from the main-thread fullscreen switch until minimizeMethod. It selects fullscreen
     * sizing in onPrepared and the wider drag limits.
     */
    boolean inFullscreen = false;
    protected boolean hasStarted = false;
    protected int notificationId = 1;
    private boolean isShuffle = false;
    private PhoneStateListener phoneStateListener;
    /**
     * Set when a ringing or off-hook state paused playback, so only playback paused by a call is
     * resumed when the line goes idle.
     */
    private boolean pausedByCall;
    /**
     * mHandler runs the progress updater and hideControlsHandler runs the auto-hide task. Both are
     * created while the service is constructed on the main thread, so their tasks run there.
     */
    private Handler mHandler = new Handler();
    private Handler hideControlsHandler = new Handler();
    /**
     * Refreshes both time labels and the seekbar from the video view's duration and current
     * position.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = videoView.getDuration();
            long currentDuration = videoView.getCurrentPosition();

            durationTextView.setText(""
                    + utilities.milliSecondsToTimer(totalDuration));
            positionTextView.setText(""
                    + utilities.milliSecondsToTimer(currentDuration));


            // Maps the position against the duration to a seekbar value; the seekbar's maximum is
            // set to 100 in inflateview.
            int progress = (int) (utilities.getProgressPercentage(
                    currentDuration, totalDuration));


            seekBar.setProgress(progress);


            // Reschedules itself every 100 ms until removed. Seekbar touches and minimize remove
            // it, and updateProgressBar starts it again; onDestroy removes it for good.
            mHandler.postDelayed(this, 100);
        }
    };
    private String playingUrl = "";

    /**
     * Runs once per service instance. It prepares settings, screen sizes and the overlay layout
     * params, builds and shows the popup through inflateview, then starts the home watcher, goes
     * foreground and listens for call state. onStartCommand relies on everything set here.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        this.utilities = new Utilities();
        // Published before inflateview, so the fullscreen button can hand this context to
        // StaaticVariable.OpenApp.
        ConServ = this;
        settings = AppSettings.getSettings(this);

        inputLibraryConfig = InputLibraryConfig.getSettings(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // In landscape the display width is already the long edge; in portrait the two values are
        // swapped so screenWidth still holds it. For example, a 1080x1920 portrait display gives
        // screenWidth 1920 and screenHeight 1080.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        } else {
            screenHeight = wm.getDefaultDisplay().getWidth();
            screenWidth = wm.getDefaultDisplay().getHeight();

        }

        screenOrientationEnforcer = new ScreenOrientationEnforcer(this);

        // Overlay window parameters shared by every resize and drag. TYPE_PHONE draws above other
        // apps, FLAG_NOT_FOCUSABLE leaves key input with the window behind, FLAG_LAYOUT_NO_LIMITS
        // lets the window extend past the screen edges, and TRANSLUCENT allows the transparent
        // background.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);
        // With CENTER gravity, x and y are offsets from the screen centre, which is why the drag
        // limits are symmetric around zero.
        params.gravity = Gravity.CENTER;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Must run after params and windowManager exist, because inflateview adds the view to the
        // window at its end.
        inflateview();

        startHomeWatcher();
        mGestureDetector = new GestureDetector(this,
                new MySimpleOnGestureListener());

        // On API 14 and later the service becomes foreground under id 400 with an ongoing
        // notification. startForegroundNotification calls startForeground again with id 11 when
        // audio moves to the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            Notification notification = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.drawable.notification).setContentTitle("Video Popup player").build();
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(400, notification);
        }
        phoneStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                // Ringing and off-hook pause playback, and idle resumes what they paused. While
                // minimized (100), only the background audio player is touched, and only
                // when audioFallback is false.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (start_service1 == 100) {
                        if (audioFallback != null && !audioFallback && audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                            pausedByCall = true;
                        }
                    } else if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        pausedByCall = true;
                        playButton
                                .setBackgroundResource(R.drawable.play_1);
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
                    pausedByCall = false;
                    if (start_service1 != 100) {
                        videoView.start();
                        playButton
                                .setBackgroundResource(R.drawable.pause_1);
                    } else if (audioFallback != null && !audioFallback && audioPlayer != null) {
                        audioPlayer.start();

                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    if (start_service1 == 100) {
                        if (audioFallback != null && !audioFallback && audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                            pausedByCall = true;

                        }
                    } else if (videoView != null && videoView.isPlaying()) {
                        playButton
                                .setBackgroundResource(R.drawable.play_1);
                        videoView.pause();
                        pausedByCall = true;

                    }
                }


                super.onCallStateChanged(state, incomingNumber);
            }
        };


        // If the device offers no TelephonyManager, the listener is not registered and calls do
        // not affect playback.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Tears down what onCreate and minimize set up: the home watcher, the call listener, progress
     * updates and the background audio player. The overlay view is removed by the button and error
     * handlers before they call stopSelf, not here.
     */
    @Override
    public void onDestroy() {
        if (homeWatcher != null) {
            homeWatcher.stopWatch();
        }
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Without this removal the updater would keep reposting itself and reading the views of a
        // destroyed service.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
        // Diagnostic only: logs when the activity manager still lists this service class as
        // running during destruction.
        if (isMyServiceRunning(serv.class, getApplicationContext())) {
            Log.i("jj", "onStartCommand: " + isMyServiceRunning(serv.class, getApplicationContext()));
        }

    }


    /**
     * Builds the popup from pop_xml, binds every control, restores or loads the per-session state,
     * wires all button, player and touch listeners, and finally adds the view to the window
     * manager. Callers must have set params and windowManager first; onStartCommand later loads
     * the video into the videoView bound here.
     */
    public void inflateview() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        myView = inflater.inflate(R.layout.pop_xml, null);

        // Created here so the touch listener below can feed it every event on the popup.
        mScaleGestureDetector = new ScaleGestureDetector(serv.this, new MyScaleGestureListener());

        videoView = (VodView) myView.findViewById(R.id.videoView);
        seekBar = (SeekBar) myView.findViewById(R.id.mplayer_seekbar);
        positionTextView = (TextView) myView.findViewById(R.id.mplayer_curpos);
        durationTextView = (TextView) myView.findViewById(R.id.mplayer_maxpos);
        repeatButton = (Button) myView.findViewById(R.id.suffle_btn);
        volumeButton = (Button) myView.findViewById(R.id.popup_btn);
        playButton = (Button) myView.findViewById(R.id.play_btn);
        bottomLayout = (LinearLayout) myView.findViewById(R.id.bottom_layout);
        topLayout = (RelativeLayout) myView.findViewById(R.id.up_layout);
        forwardButton = (Button) myView.findViewById(R.id.forword_btn);
        rewindButton = (Button) myView.findViewById(R.id.backword_btn);

        videoFrame = (RelativeLayout) myView.findViewById(R.id.video_frame);

        fullscreenButton = (Button) myView
                .findViewById(R.id.fullscreenplayer);

        subtitleView = (SubtitleView) myView
                .findViewById(R.id.subs_box);
        subtitleTextView = (TextView) myView
                .findViewById(R.id.SubtitleTextView);
        subtitleButton = (Button) myView
                .findViewById(R.id.subtitle_btn);
        // The service itself handles the seekbar callbacks. The 0 to 100 range set next is the
        // scale Utilities converts to and from.
        seekBar.setOnSeekBarChangeListener(this);

        seekBar.setProgress(0);
        seekBar.setMax(100);
        appButton = (Button) myView.findViewById(R.id.app);

        positionTextView.setText(utilities.milliSecondsToTimer(videoView
                .getCurrentPosition()));
        durationTextView.setText(utilities.milliSecondsToTimer(videoView.getDuration()));

        // Hides both bars only when both are showing, so a delayed run never reveals controls the
        // user had already hidden.
        hideControlsTask = new Runnable() {
            @Override
            public void run() {

                if (topLayout.isShown() && bottomLayout.isShown()) {
                    togglevisibility();
                }
            }
        };


        // A reopen (200) restores the index and subtitle flags saved by minimize; any other start
        // takes them from settings and the list activity. backgroundPlayingPopup is loaded only in
        // the else branch, so a new instance started with 200 keeps its default of false unless
        // onStartCommand reloads it after an audio fallback.
        if (start_service1 == 200) {
            currentSongIndex = savedSongIndex;

            subtitleEnabled = savedSubtitleEnabled;
            useInternalSubtitle = savedUseInternalSubtitle;
        } else {
            backgroundPlayingPopup = settings.getbackgroundplayingPopup();
            subtitleEnabled = settings.getSubtitle();
            currentSongIndex = LocalVideoListActivity.currentpos;
            useInternalSubtitle = settings.getInternalSubtitle();
        }
        if (subtitleEnabled) {
            subtitleView.setVisibility(View.VISIBLE);
        }


        // Toggles between windowed and fullscreen. Entering fullscreen first brings the app
        // forward, disables and dims every control, and waits on a worker thread; the layout
        // change runs only once the app is in the foreground.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {

                if (inFullscreen) {

                    minimizeMethod();


                } else {
                    // The buttons are disabled so no other action runs during the wait. Both the
                    // main-thread post below and minimizeMethod re-enable them.
                    StaaticVariable.OpenApp(ConServ);
                    fullscreenButton
                            .setClickable(false);
                    appButton.setClickable(false);
                    minimizeButton.setClickable(false);
                    rewindButton.setClickable(false);
                    forwardButton.setClickable(false);
                    playButton.setClickable(false);
                    repeatButton.setClickable(false);
                    volumeButton.setClickable(false);
                    closeButton.setClickable(false);


                    fullscreenButton
                            .setAlpha(.5f);
                    appButton.setAlpha(.5f);
                    minimizeButton
                            .setAlpha(.5f);
                    rewindButton.setAlpha(.5f);
                    forwardButton.setAlpha(.5f);
                    playButton.setAlpha(.5f);
                    repeatButton.setAlpha(.5f);
                    volumeButton.setAlpha(.5f);
                    closeButton.setAlpha(.5f);

                    // Reset to true before each new thread, so a flag cleared by an earlier
                    // minimizeMethod call does not end this wait at once.
                    running = true;

                    // Wait until the app comes to the foreground, then switch the popup to fullscreen
                    thread = new Thread(new Runnable() {

                        public void run() {

                            while (running) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!StaaticVariable
                                        .isAppIsInBackground(getApplicationContext())) {


                                    // Window and view changes have to run on the main thread, so
                                    // the worker posts them instead of applying them itself.
                                    new Handler(Looper
                                            .getMainLooper())
                                            .post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    inFullscreen = true;
                                                    // Holds the screen orientation while in fullscreen.
                                                    // minimizeMethod and the minimize and close buttons
                                                    // stop it.
                                                    screenOrientationEnforcer
                                                            .start();


                                                    videoFrame
                                                            .setBackgroundResource(R.color.popup_background_transparent);

                                                    params.x = 0;
                                                    params.y = 0;
                                                    params.gravity = Gravity.CENTER;
                                                    // Fits the short edge first, then clamps to the long
                                                    // edge. With screenHeight 1080 and screenWidth 1920,
                                                    // a 1280x720 video (ratio 1.78) gets 1920x1080. A
                                                    // 2.39 ratio gives width 2581, so the width is
                                                    // clamped to 1920 and the height becomes 803.
                                                    params.height = screenHeight;
                                                    params.width = (int) (params.height * videoAspectRatio);

                                                    if (params.width > screenWidth) {
                                                        params.width = screenWidth;
                                                        params.height = (int) ((float) params.width / videoAspectRatio);
                                                    }


                                                    fullscreenButton
                                                            .setBackgroundResource(R.drawable.screen_zoomout2);
                                                    windowManager
                                                            .updateViewLayout(
                                                                    myView,
                                                                    params);
                                                    videoView
                                                            .setFixedVideoSize(
                                                                    params.width,
                                                                    params.height);
                                                    fullscreenButton
                                                            .setClickable(true);

                                                    appButton
                                                            .setClickable(true);

                                                    minimizeButton
                                                            .setClickable(true);
                                                    rewindButton
                                                            .setClickable(true);
                                                    forwardButton
                                                            .setClickable(true);
                                                    playButton
                                                            .setClickable(true);
                                                    repeatButton
                                                            .setClickable(true);
                                                    volumeButton
                                                            .setClickable(true);
                                                    closeButton
                                                            .setClickable(true);


                                                    fullscreenButton
                                                            .setAlpha(1f);
                                                    appButton
                                                            .setAlpha(1f);

                                                    minimizeButton
                                                            .setAlpha(1f);
                                                    rewindButton
                                                            .setAlpha(1f);
                                                    forwardButton
                                                            .setAlpha(1f);
                                                    playButton
                                                            .setAlpha(1f);
                                                    repeatButton
                                                            .setAlpha(1f);
                                                    volumeButton
                                                            .setAlpha(1f);
                                                    closeButton
                                                            .setAlpha(1f);

                                                }
                                            });


                                    // The worker ends right after posting, so each click applies
                                    // the layout switch once.
                                    running = false;
                                    break;
                                }
                            }
                        }

                    });
                    thread.start();
                }
            }
        });

        // Returning true tells MediaPlayer the error was handled, so no completion callback
        // follows it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Recorded before any retry, so the rewind button sees the error state.
                errorState = 2;

                // Only when the last prepared video height was 1080 is playback retried, once, from
                // LocalVideoListActivity.videoUrl. Any other error, or a failed retry, stops the
                // service and removes the popup.
                if (videoHeight == 1080) {
                    // Cleared before the retry. A second error, or the recursive call from the
                    // catch below, then falls into the stop branch, so the retry happens only
                    // once.
                    videoHeight = 0;
                    try {
                        playingUrl = LocalVideoListActivity.videoUrl;
                        Uri videoUri = Uri.parse(playingUrl);
                        previous_url_service1 = playingUrl;
                        videoView.setVideoURI(videoUri);

                        seekBar.setProgress(0);
                        seekBar.setMax(100);

                        videoView.start();


                        updateProgressBar();


                    } catch (Exception e) {
                        return onError(mp, what, extra);
                    }
                } else {
                    // Stops the service and removes the overlay itself, since onDestroy does not
                    // remove the view.
                    previous_url_service1 = null;
                    stopSelf();
                    ConServ = null;
                    windowManager.removeView(myView);
                }
                return true;
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bars and clears subtitle text before loading, so the old file's
                // controls and text are not left on screen.
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);


                if (subtitleView != null) {


                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);


                    // Detaches the subtitle view from the player. The prepare listener attaches it
                    // to the new player when subtitles are enabled.
                    subtitleView.setPlayer(null);
                }
                // Always plays position 0. The URL comes from LocalVideoListActivity.videoUrl, not
                // from the index.
                Toast.makeText(serv.this, "First Video of Folder", Toast.LENGTH_LONG).show();
                playVideobyItsPosition(0);

            }
        });
        // Hides the controls and clears subtitles but loads no video. It only lowers
        // currentSongIndex by one, and only when errorState is 2.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);


                if (subtitleView != null) {


                    subtitleView.setText("");
                    subtitleView.setVisibility(View.GONE);


                    subtitleView.setPlayer(null);
                }
                if (errorState == 2) {
                    currentSongIndex = currentSongIndex - 1;

                }

            }
        });
        // Advances repeatCounter and refreshes its icon. The counter is static, so the choice
        // survives a restart of the service.
        repeatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeRepeatCounter();
                setRepeatButton();
            }
        });
        subtitleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showSubtitleTrackDialog();
            }
        });


        // With repeatCounter non-zero, the video restarts from 0 at every completion; at 0,
        // playback simply ends.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (repeatCounter != 0) {
                    videoView.seekTo(0);
                    videoView.start();
                }
            }


        });

        // On Android M and later, the app is opened only if overlay permission is still granted;
        // otherwise a dialog offers the permission settings. Below M there is no runtime overlay
        // check, so the activity is started directly with the same extras.
        appButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent = new Intent(serv.this,
                            MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extras pass the input library's video-count and input types, and mark
                    // that the activity was opened from popup mode.
                    intent.putExtra("flag", inputLibraryConfig.get_Videocount_Type());
                    intent.putExtra("inputType", inputLibraryConfig.get_Input_Type());
                    intent.putExtra("fullscreenmode", "popumode");

                    startActivity(intent);


                } else {
                    if (!Settings.canDrawOverlays(serv.this)) {
                        // ask for setting
                        showAlertDialog(serv.this, "Permission needed", getString(R.string.System_permission_dialog_message));
                    } else {
                        intent = new Intent(serv.this,
                                MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("flag", inputLibraryConfig.get_Videocount_Type());
                        intent.putExtra("inputType", inputLibraryConfig.get_Input_Type());
                        intent.putExtra("fullscreenmode", "popumode");
                        startActivity(intent);

                    }
                }


            }

        });
        // Toggles mute by reloading the current file at the current position; the new prepare
        // listener below sees restartPending and flips flag_volume. Muting therefore restarts the
        // source rather than only changing the volume.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                restartPending = true;


                // The position is read before the source is set again, so playback continues from
                // the same point. Any exception from the reload is ignored.
                try {
                    // Get current position
                    int currentPosition = videoView.getCurrentPosition();


                    Uri videoUri = Uri.parse(previous_url_service1);

                    if (subtitleView != null) {


                        subtitleView.setPlayer(null);
                    }

                    videoView.setVideoURI(videoUri);


                    videoView.seekTo(currentPosition);
                    playButton.setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                } catch (Exception e) {

                }
                // Subtitles are attached again here because the reload above detached them from
                // the player.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {

                        if (subtitleEnabled && previous_url_service1 != null) {
                            if (StaaticVariable.isFileExist(getSubtitlePath(previous_url_service1))) {

                                subtitleView.setVisibility(View.VISIBLE);
                                subtitleView.setPlayer(mp);

                                subtitleView.setSubSource(getSubtitlePath(previous_url_service1), "application/x-subrip");
                            } else {


                                subtitleView.setText("");
                                subtitleView.setVisibility(View.GONE);


                                subtitleView.setPlayer(mp);
                                subtitleView.setSubSource(null, "application/x-subrip");
                            }
                        }


                        // restartPending separates a prepare caused by this button, which flips
                        // the state, from any later prepare, which keeps it. Example: if
                        // flag_volume is false at the tap, playback is muted and the flag set to
                        // true; the next ordinary prepare sees true and stays muted.
                        if (restartPending) {
                            restartPending = false;
                            if (flag_volume) {
                                volumeButton
                                        .setBackgroundResource(R.drawable.volume_icon);
                                mp.setVolume(100, 100);

                                flag_volume = false;
                            } else {

                                mp.setVolume(0, 0);
                                volumeButton
                                        .setBackgroundResource(R.drawable.mute_blue_60);
                                flag_volume = true;
                            }
                        } else {


                            if (flag_volume) {
                                mp.setVolume(0, 0);
                                volumeButton
                                        .setBackgroundResource(R.drawable.mute_blue_60);
                            } else {
                                volumeButton
                                        .setBackgroundResource(R.drawable.volume_icon);
                                mp.setVolume(100, 100);
                            }
                        }


                    }
                });
            }
        });

        /**
         * Listener for play button
         */
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the action the next tap performs: play_1 while paused, pause_1
                // while playing.
                if (videoView.isPlaying()) {
                    playButton
                            .setBackgroundResource(R.drawable.play_1);
                    videoView.pause();
                } else {
                    playButton
                            .setBackgroundResource(R.drawable.pause_1);
                    videoView.start();
                }
            }
        });

        // Bound after the fullscreen listener above. That listener uses these two fields only when
        // clicked, and by then they are set.
        minimizeButton = (Button) myView.findViewById(R.id.minimize);
        closeButton = (Button) myView.findViewById(R.id.cross);
        // Stops both timers, releases the fullscreen orientation lock, and saves the position,
        // index and subtitle flags in static fields, with start_service1 set to 100 so a reopen
        // with 200 can restore them. It then either moves sound to a background MediaPlayer while
        // the service keeps running, or posts a notification and stops the service.
        minimizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hideControlsHandler.removeCallbacks(hideControlsTask);
                mHandler.removeCallbacks(mUpdateTimeTask);
                try {
                    if (inFullscreen) {
                        screenOrientationEnforcer
                                .stop();
                    }

                    // Captured before the view is removed; playAudioInBackground seeks the audio
                    // player to it.
                    pos = videoView.getCurrentPosition();
                    start_service1 = 100;
                    savedSongIndex = currentSongIndex;

                    savedSubtitleEnabled = subtitleEnabled;
                    savedUseInternalSubtitle = useInternalSubtitle;

                    if (subtitleView != null) {


                        subtitleView.setPlayer(null);
                    }
                    // The view is removed before background audio starts, so only the audio player
                    // keeps playing. On reopen, onStartCommand takes the resume point from the
                    // audio player rather than from this saved pos.
                    if (backgroundPlayingPopup) {
                        windowManager.removeView(myView);
                        playAudioInBackground();
                    } else {
                        Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
                        showNotification(1);
                        windowManager.removeView(myView);
                        ConServ = null;
                        stopSelf();
                    }

                } catch (Exception e) {

                }
            }
        });
        // Ends the popup for good: clears previous_url_service1, marks popupClosed for the list
        // activity, removes the overlay and stops the service.
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideControlsHandler.removeCallbacks(hideControlsTask);
                try {
                    if (inFullscreen) {
                        screenOrientationEnforcer
                                .stop();
                    }

                    if (subtitleView != null) {


                        subtitleView.setPlayer(null);
                    }
                    // popupClosed is set false when the popup is built and true here when it is
                    // closed.
                    LocalVideoListActivity.popupClosed = true;
                    previous_url_service1 = null;

                    windowManager.removeView(myView);

                    ConServ = null;
                    stopSelf();
                } catch (Exception e) {

                }
            }
        });
        LocalVideoListActivity.popupClosed = false;
        myView.setOnTouchListener(new View.OnTouchListener() {

            double x;
            double y;
            double pressedX;
            double pressedY;
            // paramsT is the same object as params, so the resizes elsewhere and the drags here
            // edit one set of coordinates.
            WindowManager.LayoutParams paramsT = params;

            @Override
            public boolean onTouch(View v, MotionEvent mevent) {
                mScaleGestureDetector
                        .onTouchEvent(mevent);
                mGestureDetector.onTouchEvent(mevent);

                switch (mevent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = paramsT.x;
                        y = paramsT.y;

                        pressedX = mevent.getRawX();
                        pressedY = mevent.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The window moves by the finger's raw-screen displacement since
                        // ACTION_DOWN. Example: a window at x 0, pressed at raw x 300 and moved to
                        // raw x 420, gets x 120.
                        paramsT.x = (int) (x + (mevent.getRawX() - pressedX));
                        paramsT.y = (int) (y + (mevent.getRawY() - pressedY));
                        // In fullscreen the centre offset is limited to half the short edge
                        // vertically and half the long edge horizontally; windowed mode swaps
                        // them. With screenWidth 1920 and screenHeight 1080, fullscreen keeps y
                        // within ±540 and x within ±960, and windowed mode keeps y within ±960 and
                        // x within ±540.
                        if (inFullscreen) {
                            if (paramsT.y > screenHeight / 2) {
                                paramsT.y = screenHeight / 2;

                            }
                            if (paramsT.y < -(screenHeight / 2)) {
                                paramsT.y = (-(screenHeight / 2));

                            }
                            if (paramsT.x > screenWidth / 2) {
                                paramsT.x = screenWidth / 2;

                            }
                            if (paramsT.x < -(screenWidth / 2)) {
                                paramsT.x = (-(screenWidth / 2));

                            }
                        } else {
                            if (paramsT.y > screenWidth / 2) {
                                paramsT.y = screenWidth / 2;

                            }
                            if (paramsT.y < -(screenWidth / 2)) {
                                paramsT.y = (-(screenWidth / 2));

                            }
                            if (paramsT.x > screenHeight / 2) {
                                paramsT.x = screenHeight / 2;

                            }
                            if (paramsT.x < -(screenHeight / 2)) {
                                paramsT.x = (-(screenHeight / 2));

                            }
                        }
                        windowManager.updateViewLayout(myView,
                                paramsT);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // If the window manager refuses the overlay, the exception is ignored and setup finishes
        // without a visible popup.
        try {


            windowManager.addView(myView, params);
        } catch (WindowManager.BadTokenException exception) {

        }

    }

    /**
     * The positive button is labelled Cancel and dismisses the dialog; the negative button opens
     * the overlay permission settings. setCancelable(false) leaves those two buttons as the only
     * way to close it.
     */
    public void showAlertDialog(final Context context, String title,
                                CharSequence message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.MyAlertDialogStyle));

        if (title != null) {
            alertDialogBuilder.setTitle(title);
        }
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertDialogBuilder.setNegativeButton("Open Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        serv.this
                                .requestManageOverlayPermission();
                    }
                });
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.show();
    }

    /**
     * Progress changes are ignored while dragging; seeking happens only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromTouch) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);

    }

    /**
     * Start-only service: binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    /**
     * Each call posts one more run of the self-repeating updater. onStopTrackingTouch removes
     * pending runs before calling it.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Posts an ongoing notification titled with the file name of previous_url_service1 (for
     * example, /storage/Movies/clip.mp4 shows clip.mp4); tapping it fires a PendingIntent built
     * for StartService. previous_url_service1 must be non-null, because new File(null) throws
     * NullPointerException.
     */
    @SuppressLint("WrongConstant")
    protected Notification showNotification(int noticationId) {

        String path = previous_url_service1, title;
        File mFile1;

        mFile1 = new File(path);
        title = mFile1.getName();

        foregroundNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(title)
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                        PendingIntent.getActivity(this, notificationId, new Intent(this,
                                StartService.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();
        // OR-ing FLAG_AUTO_CANCEL here turns on the auto-cancel bit, which the builder had left
        // off, alongside the ongoing bit.
        foregroundNotification.flags = foregroundNotification.flags
                | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the notificationId field (1), so repeated calls update the same
        // notification.
        mNotificationManager.notify(notificationId, foregroundNotification);
        return foregroundNotification;
    }

    /**
     * Builds a similar notification but makes the service foreground with it under the given id.
     * It is used while audio plays in the background, when the popup window is gone.
     */
    @SuppressLint("WrongConstant")
    protected Notification startForegroundNotification(int noticationId) {
        String path = previous_url_service1, title;
        File mFile1;

        mFile1 = new File(path);
        title = mFile1.getName();
        Intent notificationIntent1 = new Intent(this,
                StartService.class);
        notificationIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        foregroundNotification = new NotificationCompat.Builder(this)
                .setContentTitle("Video Popup Player")
                .setContentText(title)
                .setTicker("Notification!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(
                        PendingIntent.getActivity(this, 5, notificationIntent1, 0))
                .setOngoing(true).setAutoCancel(false)
                .setSmallIcon(R.drawable.notification).build();

        startForeground(noticationId, foregroundNotification);
        return foregroundNotification;
    }

    /**
     * Runs on every start request against the popup that onCreate built. It clears subtitles,
     * schedules auto-hide, then either resumes a minimized session (start_service1 200) or loads
     * LocalVideoListActivity.videoUrl and starts it, and finally installs the prepare listener
     * that sizes the window. START_NOT_STICKY means the system will not recreate the service after
     * killing it.
     */
    @Override
    @SuppressLint({"NewApi", "WrongConstant"})
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (subtitleView != null) {

            subtitleView.setText("");
            subtitleView.setVisibility(View.GONE);
            subtitleView.setPlayer(null);
        }
        // Both mode branches below read the URL from LocalVideoListActivity.videoUrl. Only the
        // non-popup branch also reads repeatCounter from the intent.
        mode = intent.getStringExtra("mode");


        try {
            // The controls hide 20 seconds after each start unless a tap reschedules the task.
            hideControlsHandler.postDelayed(hideControlsTask, 20000);
        } catch (Exception e) {

        }


        try {
            // 200: reopened from the notification after minimizing
            if (start_service1 == 200) {
                // With background play set, the overlay is re-added, the audio player's position
                // becomes the resume point, and that player is stopped and released.
                if (backgroundPlayingPopup) {
                    try {

                        windowManager.addView(myView, params);

                    } catch (WindowManager.BadTokenException exception) {


                    }
                    pos = audioPlayer.getCurrentPosition();
                    audioPlayer.stop();
                    audioPlayer.release();
                    // Resets the mute state to unmuted; the prepare listener below also sets full
                    // volume.
                    if (flag_volume) {
                        volumeButton
                                .setBackgroundResource(R.drawable.volume_icon);

                        flag_volume = false;
                    }
                    // minimizeMethod returns the window to its windowed size if it was still in
                    // fullscreen.
                    if (inFullscreen) {

                        minimizeMethod();
                    }
                }


                // Reloads the same file and seeks to the saved position. pos is then reset to 0 so
                // a later path does not reuse it.
                Uri videoUri = Uri.parse(previous_url_service1);
                videoView.setVideoURI(videoUri);

                videoView.seekTo(pos);
                playButton.setBackgroundResource(R.drawable.pause_1);
                videoView.start();
                pos = 0;

                updateProgressBar();

            } else {
                // Both branches copy the list activity's URL into url_service1 and
                // previous_url_service1, which later reloads and notifications read.
                if (mode.equals("popup")) {

                    String videoUrl = LocalVideoListActivity.videoUrl;
                    previous_url_service1 = videoUrl;
                    url_service1 = videoUrl;
                    Uri videoUri = Uri.parse(videoUrl);
                    videoView.setVideoURI(videoUri);
                } else {

                    String videoUrl = LocalVideoListActivity.videoUrl;
                    previous_url_service1 = videoUrl;
                    url_service1 = videoUrl;
                    repeatCounter = intent.getIntExtra("repeatCounter", 0);

                    Log.i("serv", "onStartCommand: " + videoUrl);
                    Uri videoUri = Uri.parse(videoUrl);
                    videoView.setVideoURI(videoUri);
                }

            }
        } catch (Exception e) {

        }


        try {

            // start_service1 moves from 200 to 3, so the next start request is handled as a fresh
            // load rather than another reopen.
            if (start_service1 == 200) {
                // After an audio fallback the service had stopped, so this instance reloads the
                // background-play preference and clears the fallback flag.
                if (audioFallback != null && audioFallback) {
                    backgroundPlayingPopup = settings.getbackgroundplayingPopup();
                    audioFallback = false;
                }


                start_service1 = 3;
            } else if (mode.equals("popup")) {
                videoView.start();


                seekBar.setProgress(0);
                seekBar.setMax(100);


                updateProgressBar();
            } else {
                videoView.start();


                seekBar.setProgress(0);
                seekBar.setMax(100);

                updateProgressBar();


            }
        } catch (Exception e) {


        }
        // onInfo builds the embedded subtitle track list. It is registered only on API 17 and
        // later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            videoView.setOnInfoListener(this);
        // Runs each time a source finishes preparing: subtitles first, then the stored dimensions
        // and aspect ratio, then the window size, full volume and visible controls.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                if (useInternalSubtitle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    enableTimedText(mp);
                if (subtitleEnabled && previous_url_service1 != null) {
                    // The external file is the video path with its extension swapped for .srt.
                    // When that file is missing, the subtitle view is hidden and given a null
                    // source.
                    if (StaaticVariable.isFileExist(getSubtitlePath(previous_url_service1))) {

                        subtitleView.setVisibility(View.VISIBLE);
                        subtitleView.setPlayer(mp);

                        subtitleView.setSubSource(getSubtitlePath(previous_url_service1), "application/x-subrip");
                    } else {

                        subtitleView.setText("");
                        subtitleView.setVisibility(View.GONE);


                        subtitleView.setPlayer(mp);
                        subtitleView.setSubSource(null, "application/x-subrip");
                    }
                }
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
                // Example: 1920x1080 gives 1.78, and a 720x1280 portrait clip gives 0.5625. A
                // height of 0 makes the float division give Infinity, or NaN when the width is 0
                // too.
                videoAspectRatio = (float) videoWidth / (float) videoHeight;

                if (inFullscreen) {
                    params.x = 0;
                    params.y = 0;
                    params.gravity = Gravity.CENTER;
                    params.height = screenHeight;
                    params.width = (int) (params.height * videoAspectRatio);

                    if (params.width > screenWidth) {
                        params.width = screenWidth;
                        params.height = (int) ((float) params.width / videoAspectRatio);
                    }


                    videoView.setFixedVideoSize(params.width, params.height);


                    fullscreenButton
                            .setBackgroundResource(R.drawable.screen_zoomout2);
                    windowManager.updateViewLayout(myView, params);
                } else {
                    // Windowed size uses a fixed width for each orientation and derives the
                    // height. With a width of 600 px, a 1920x1080 video gets height 337 and a
                    // 720x1280 one gets 1066.
                    if (videoHeight > videoWidth) {

                        params.width = convertToDp(StaaticVariable.Portrait_Width);
                        params.height = (int) ((float) params.width / videoAspectRatio);


                        videoView.setFixedVideoSize(params.width, params.height);

                        windowManager.updateViewLayout(myView, params);
                    } else {
                        params.width = convertToDp(StaaticVariable.Landscape_width);
                        params.height = (int) ((float) params.width / videoAspectRatio);


                        videoView.setFixedVideoSize(params.width, params.height);

                        windowManager.updateViewLayout(myView, params);
                    }

                }
                // Every prepare through this listener sets full volume and the unmuted icon,
                // whatever flag_volume holds.
                volumeButton
                        .setBackgroundResource(R.drawable.volume_icon);

                mp.setVolume(100, 100);


                bottomLayout
                        .setVisibility(View.VISIBLE);
                topLayout
                        .setVisibility(View.VISIBLE);

            }
        });
        // Shows the repeat icon for the counter, which the non-popup branch above may have read
        // from the intent.
        setRepeatButton();

        return Service.START_NOT_STICKY;
    }

    /**
     * Walks every running service the activity manager reports and matches by fully qualified
     * class name. It returns false when none matches.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass, Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Stops the updater so it does not move the thumb while the user is dragging it.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Converts the final thumb value and the duration to a time with Utilities.progressToTimer,
     * seeks there, and restarts the updater.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);

        int totalDuration = videoView.getDuration();
        int currentPosition = utilities.progressToTimer(seekBar.getProgress(),
                totalDuration);

        // forward or backward to certain seconds
        videoView.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * Only single taps are acted on; the double-tap override just delegates to the default.
     */
    private class MySimpleOnGestureListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Each tap restarts the 20-second countdown before toggling, so controls shown by a
            // tap stay for the full period.
            hideControlsHandler.removeCallbacks(hideControlsTask);
            hideControlsHandler.postDelayed(hideControlsTask, 20000);
            togglevisibility();


            //First finger down then finger up
            return true;
        }

    }

    /**
     * Multiplies n by the display density and rounds to the nearest whole number, turning a dp
     * count into pixels. Example: 200 at density 2.75 gives 550.5, which truncates to 550.
     */
    public int convertToDp(int n) {
        float density = getResources().getDisplayMetrics().density;
        int dp = (int) ((n * density) + 0.5f);
        return dp;
    }

    /**
     * isShown is true only when a view and all its ancestors are visible and attached. If either
     * bar is hidden, both are shown.
     */
    public void togglevisibility() {
        if (topLayout.isShown() && bottomLayout.isShown()) {
            topLayout.setVisibility(View.GONE);
            bottomLayout
                    .setVisibility(View.GONE);

        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout
                    .setVisibility(View.VISIBLE);

            topLayout.invalidate();
            bottomLayout.invalidate();
        }
    }

    /**
     * Pinch-resizes the popup, starting from the video view's size when the pinch began. mW and mH
     * are multiplied by each step's scale factor, so successive steps compound.
     */
    private class MyScaleGestureListener implements
            ScaleGestureDetector.OnScaleGestureListener {

        private int mH;
        private int mW;

        public boolean onScale(ScaleGestureDetector detector) {
            // Compound assignment truncates to int on every step. Example: 600x337 with factor
            // 1.05 becomes 630x353.
            mW *= detector.getScaleFactor();
            mH *= detector.getScaleFactor();

            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);

            // A new size is applied only while it stays wider than the windowed width for the
            // orientation and shorter than screenWidth. Otherwise the step changes nothing on
            // screen, but mW and mH keep the scaled values.
            if (videoHeight > videoWidth) {
                if (mW > convertToDp(StaaticVariable.Portrait_Width) && mH < screenWidth) {

                    params.width = mW;
                    params.height = mH;


                    videoView.setFixedVideoSize(params.width, params.height);
                    videoFrame
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    params.width, params.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();

                    windowManager.updateViewLayout(myView, params);
                }
            } else {
                if (mW > convertToDp(StaaticVariable.Landscape_width) && mH < screenWidth) {
                    params.width = mW;
                    params.height = mH;


                    videoView.setFixedVideoSize(params.width, params.height);

                    videoFrame
                            .setLayoutParams(new RelativeLayout.LayoutParams(
                                    params.width, params.height));
                    videoFrame.requestLayout();
                    videoFrame.invalidate();

                    windowManager.updateViewLayout(myView, params);
                }

            }


            return true;
        }

        /**
         * Snapshots the current view size as the starting point and hides the controls for the
         * length of the gesture.
         */
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            videoFrame
                    .setBackgroundResource(R.color.popup_background_transparent);
            bottomLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);

            mW = videoView.getWidth();
            mH = videoView.getHeight();

            return true;
        }


        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    /**
     * Opens the system overlay-permission screen for this package. NEW_TASK is needed because a
     * service has no activity task to start into.
     */
    public void requestManageOverlayPermission() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * A home press leaves fullscreen through minimizeMethod, except after minimize (100), when the
     * popup is already gone.
     */
    private void startHomeWatcher() {
        homeWatcher = new HomeWatcher(this);
        homeWatcher
                .setOnHomePressedListener(new OnHomePressedListener() {

                    @Override
                    public void onHomePressed() {
                        if (start_service1 != 100) {
                            minimizeMethod();
                        }

                    }

                    @Override
                    public void onHomeLongPressed() {

                    }
                });
        homeWatcher.startWatch();
    }

    /**
     * In fullscreen, it stops the orientation lock, recentres the window at the windowed size for
     * the video's orientation and resets the fullscreen icon. Otherwise it re-enables and undims
     * every control and ends a pending fullscreen wait, undoing what the fullscreen click set up.
     */
    @SuppressLint("NewApi")
    public void minimizeMethod() {
        if (inFullscreen) {

            inFullscreen = false;
            screenOrientationEnforcer.stop();
            videoFrame
                    .setBackgroundResource(R.color.popup_background_transparent);
            fullscreenButton
                    .setBackgroundResource(R.drawable.screen_zoomin_popup);
            if (videoHeight > videoWidth) {
                params.x = 0;
                params.y = 0;
                params.gravity = Gravity.CENTER;

                params.width = convertToDp(StaaticVariable.Portrait_Width);
                params.height = (int) ((float) params.width / videoAspectRatio);

                videoView.setFixedVideoSize(params.width, params.height);
                // updateViewLayout throws IllegalArgumentException when the view is not attached
                // to the window manager; that case is ignored.
                try {
                    windowManager.updateViewLayout(
                            myView, params);
                } catch (IllegalArgumentException ex) {

                }
            } else {
                params.x = 0;
                params.y = 0;
                params.gravity = Gravity.CENTER;

                params.width = convertToDp(StaaticVariable.Landscape_width);
                params.height = (int) ((float) params.width / videoAspectRatio);
                videoView.setFixedVideoSize(params.width, params.height);

                try {
                    windowManager.updateViewLayout(
                            myView, params);
                } catch (IllegalArgumentException ex) {

                }
            }

        } else {

            fullscreenButton
                    .setClickable(true);

            appButton.setClickable(true);

            minimizeButton.setClickable(true);
            rewindButton.setClickable(true);
            forwardButton.setClickable(true);
            playButton.setClickable(true);
            repeatButton.setClickable(true);
            volumeButton.setClickable(true);
            closeButton.setClickable(true);

            fullscreenButton
                    .setAlpha(1f);
            appButton.setAlpha(1f);

            minimizeButton.setAlpha(1f);
            rewindButton.setAlpha(1f);
            forwardButton.setAlpha(1f);
            playButton.setAlpha(1f);
            repeatButton.setAlpha(1f);
            volumeButton.setAlpha(1f);
            closeButton.setAlpha(1f);
            // Clearing running makes the waiting thread leave its loop at its next check of the
            // flag.
            if (thread != null) {
                if (thread.isAlive()) {
                    running = false;
                }

            }
        }
    }

    /**
     * Continues playback as audio only, from pos, using a new MediaPlayer on previous_url_service1
     * that is prepared synchronously on the calling thread. If it starts, it is muted when
     * flag_volume is set, paused when the video was paused, and the service goes foreground with
     * id 11. If it does not start, audioFallback is set, a reopen notification is posted and the
     * service stops.
     */
    @SuppressLint("WrongConstant")
    protected void playAudioInBackground() {

        audioPlayer = new MediaPlayer();
        try {
            audioPlayer.setDataSource(previous_url_service1);
            // Exceptions from setting the source or preparing are only printed; the isPlaying
            // check below decides which outcome follows.
            audioPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        audioPlayer.seekTo(pos);
        audioPlayer.start();
        if (audioPlayer.isPlaying()) {
            try {
                if (flag_volume) {
                    audioPlayer.setVolume(0, 0);
                }
                // A video that was paused at minimize leaves the audio paused as well.
                if (!videoView.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {

            }

            startForegroundNotification(11);
            Toast.makeText(getApplicationContext(), "You can reopen the Popup From Notifications", Toast.LENGTH_LONG).show();
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                }


            });

        } else {
            audioFallback = true;
            showNotification(1);

            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();

            ConServ = null;

            stopSelf();
        }
    }


    /**
     * Only the extension after the final slash is replaced. /my.videos/clip.tar.gz becomes
     * /my.videos/clip.tar.srt, and /my.videos/clip becomes /my.videos/clip.srt because [^./]
     * cannot match across the slash.
     */
    protected String getSubtitlePath(String videoPath) {
        // Swaps the extension for ".srt", so "/videos/clip.mp4" becomes "/videos/clip.srt". A file
        // name with no extension gets ".srt" added.
        return videoPath.replaceFirst("\\.[^./]*$", "") + ".srt";
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Log.i("jj", "onLowMemory: ");
    }

    /**
     * Shows each embedded timed-text cue in subtitleTextView. A null cue object is ignored, and a
     * cue with null text clears the view. onPrepared calls this on API 16 and later when internal
     * subtitles are enabled.
     */
    @SuppressLint("NewApi")
    protected void enableTimedText(MediaPlayer mp) {
        mp.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {

            @Override
            public void onTimedText(MediaPlayer mp, TimedText text) {
                if (text == null) {
                    return;
                }
                if (text.getText() != null) {
                    subtitleTextView.setText(text.getText());
                } else {
                    subtitleTextView.setText("");
                }
            }
        });
    }

    /**
     * On every info event with internal subtitles on, it rebuilds the track list, selects the
     * first timed-text track, and shows the subtitle button only when the selected index is not 0.
     * Returning true marks the info as handled.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (useInternalSubtitle) {
            subtitlePlayer = mp;

            MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
            if (!subtitleTracks.isEmpty()) {
                subtitleTracks.clear();
            }
            selectedSubtitleIndex = 0;
            subtitleTracks.add(0, "Disable");

            // counts audio and video tracks to turn track indexes into list positions
            subtitleTrackCount = 0;
            boolean subtitleFlag = true;
            // Example: tracks [video, audio, timed text] raise the count to 2 before index 2, so
            // the text track goes to list position 2 - (2 - 1) = 1, after Disable, and
            // selectedSubtitleIndex becomes the track index 2.
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    subtitleTrackCount++;
                }
                if (trackInfo[i].getTrackType()        // timed text
                        == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {


                    subtitleTracks.add(
                            i - (subtitleTrackCount - 1),
                            "Track " + (i - (subtitleTrackCount - 1))
                                    + " - ["
                                    + trackInfo[i].getLanguage() + "]");

                    // Only the first timed-text track found is selected automatically.
                    if (subtitleFlag) {
                        mp.selectTrack(i);
                        selectedSubtitleIndex = i;
                        subtitleFlag = false;

                    }
                }
                if (trackInfo[i].getTrackType()         // video
                        == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO) {
                    subtitleTrackCount++;
                }

            }
            if (selectedSubtitleIndex != 0) {

                subtitleTextView
                        .setVisibility(View.VISIBLE);
                subtitleButton
                        .setVisibility(View.VISIBLE);
            } else {

                subtitleTextView
                        .setVisibility(View.GONE);
                subtitleButton
                        .setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Lists the labels from onInfo with the current track checked. The checked position is
     * selectedSubtitleIndex - (subtitleTrackCount - 1), and a chosen position maps back as
     * subtitleTrackCount - 1 + item. Example with subtitleTrackCount 2: track 2 appears at
     * position 1, and choosing position 1 selects track 2. Item 0 (Disable) hides the text view.
     */
    @SuppressLint("InlinedApi")
    protected void showSubtitleTrackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        builder.setTitle("Subtitle track");

        String[] items = new String[subtitleTracks.size()];
        subtitleTracks.toArray(items);

        builder.setSingleChoiceItems(items, selectedSubtitleIndex
                        - (subtitleTrackCount - 1),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedSubtitleIndex = subtitleTrackCount - 1
                                + item;

                        if (item == 0) {

                            subtitleTextView
                                    .setVisibility(View.GONE);
                        } else {

                            subtitleTextView
                                    .setVisibility(View.VISIBLE);
                            subtitlePlayer
                                    .selectTrack(subtitleTrackCount
                                            - 1 + item);
                        }
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();

        // A dialog shown from a service has no activity window token, so it is given a
        // system-alert window type to appear over other apps.
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * Loads and starts the URL with a reset seekbar and the pause icon. Any exception is ignored,
     * leaving the popup as it was.
     */
    private void playVideobyItsPosition(int position) {
        try {


            // position only sets currentSongIndex; the file always comes from
            // LocalVideoListActivity.videoUrl.
            playingUrl = LocalVideoListActivity.videoUrl;
            currentSongIndex = position;

            previous_url_service1 = playingUrl;

            // Get the new video uri
            Uri videoUri = Uri.parse(playingUrl);
            // Set the new uri
            videoView.setVideoURI(videoUri);

            // Change the seekbar values

            seekBar.setProgress(0);
            seekBar.setMax(100);

            videoView.start();

            updateProgressBar();

            playButton.setBackgroundResource(R.drawable.pause_1);
        } catch (Exception e) {

        }
    }

    /**
     * Reuses the existing audioPlayer through reset, so it needs a player created by
     * playAudioInBackground. As in the video version, position only updates currentSongIndex;
     * success and failure are handled as in playAudioInBackground, without the seek and pause.
     */
    private void playAudiobyItsPosition(int position) {


        playingUrl = LocalVideoListActivity.videoUrl;
        currentSongIndex = position;


        previous_url_service1 = playingUrl;


        try {
            audioPlayer.reset();
            audioPlayer.setDataSource(previous_url_service1);
            audioPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        audioPlayer.start();
        if (audioPlayer.isPlaying()) {
            try {
                if (flag_volume) {
                    audioPlayer.setVolume(0, 0);
                }
            } catch (Exception e) {

            }
            startForegroundNotification(11);
        } else {
            audioFallback = true;
            showNotification(1);
            Toast.makeText(getApplicationContext(), "Audio Format Not Supported in background for this video.", Toast.LENGTH_LONG).show();

            ConServ = null;

            stopSelf();
        }
    }

    /**
     * 0 becomes 1 and 1 becomes 2; any other value is left unchanged.
     */
    private void changeRepeatCounter() {

        if (repeatCounter == 0) {
            repeatCounter = 1;
        } else if (repeatCounter == 1) {
            repeatCounter = 2;
        }
        Log.e("DefaultServ", "repeatCounter==" + repeatCounter);
    }

    /**
     * Only counters 0 and 1 have icons, so at 2 the icon from the previous value stays.
     */
    private void setRepeatButton() {
        if (repeatCounter == 0) {

            repeatButton.setBackgroundResource(R.drawable.popup_pause_one);
        } else if (repeatCounter == 1) {

            repeatButton.setBackgroundResource(R.drawable.popup_reapeat_one);
        }
    }
}
