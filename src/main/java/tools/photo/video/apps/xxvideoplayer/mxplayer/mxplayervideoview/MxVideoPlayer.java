package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayervideoview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import tools.photo.video.apps.xxvideoplayer.R;

/**
 * A VideoView with a play/pause button. The player that last started a link is the current one,
 * which releaseAllVideos and MxAutoFullscreenListener act on.
 */
public class MxVideoPlayer extends FrameLayout implements View.OnClickListener {

    static MxVideoPlayer currentPlayer;
    VideoView videoView;
    Button btnPlay;

    public MxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        btnPlay = new Button(context);
        btnPlay.setText(R.string.mx_play);
        btnPlay.setOnClickListener(this);
        addView(btnPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void play(String url) {
        releaseAllVideos();
        currentPlayer = this;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        btnPlay.setText(R.string.mx_pause);
    }

    @Override
    public void onClick(View v) {
        if (videoView.isPlaying()) {
            videoView.pause();
            btnPlay.setText(R.string.mx_play);
        } else {
            videoView.start();
            btnPlay.setText(R.string.mx_pause);
        }
    }

    /**
     * Stops and releases the current player's video, if any.
     */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.videoView.stopPlayback();
            currentPlayer.btnPlay.setText(R.string.mx_play);
            currentPlayer = null;
        }
    }

    /**
     * Turns the screen to landscape, hides the status bar and lets the player fill its parent.
     */
    void startFullscreen() {
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    /**
     * For the accelerometer: when the phone lies on its side (gravity, about 9.8, mostly along x)
     * the playing player, if any, goes full screen.
     */
    public static class MxAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) > 7 && Math.abs(y) < 4 && currentPlayer != null && currentPlayer.videoView.isPlaying()) {
                currentPlayer.startFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
