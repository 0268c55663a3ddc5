package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by the notification posted on minimize. It marks the reopen (200), so serv restores the
 * saved file and position instead of loading a new one, starts serv again and finishes at once.
 */
public class StartService extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serv.start_service1 = 200;
        // The reopen path of onStartCommand needs no extras; it plays previous_url_service1 from pos.
        startService(new Intent(this, serv.class));
        finish();
    }
}
