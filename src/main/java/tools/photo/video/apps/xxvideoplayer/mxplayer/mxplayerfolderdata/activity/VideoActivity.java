/*
 * Shows the title of the CategoriesNameModel passed in the "video" extra and starts MxVideoPlayer
 * on its video_link. An accelerometer listener from MxVideoPlayer is registered only between
 * onResume and onPause, and MxVideoPlayer.releaseAllVideos runs when the screen is destroyed.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayervideoview.MxVideoPlayer;

/**
 * Plays the online video handed over in the "video" extra, under its title.
 */
public class VideoActivity extends BaseActivity {
    private SensorManager mSensorManager;
    private MxVideoPlayer.MxAutoFullscreenListener mSensorEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        CategoriesNameModel video = (CategoriesNameModel) getIntent().getSerializableExtra("video");
        TextView tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
        tvVideoTitle.setText(video.getTitle());
        MxVideoPlayer mxVideoPlayer = (MxVideoPlayer) findViewById(R.id.mxVideoPlayer);
        mxVideoPlayer.play(video.getVideo_link());

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Created once, so the same object is registered and unregistered and unregisterListener
        // removes exactly what onResume added.
        mSensorEventListener = new MxVideoPlayer.MxAutoFullscreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed on each pause, so sensor readings reach the
        // listener only while the screen is in front.
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MxVideoPlayer.releaseAllVideos();
    }
}
