package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of the player's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
