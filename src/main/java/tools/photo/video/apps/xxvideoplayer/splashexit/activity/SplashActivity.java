/*
 * Shows the splash layout and, in onCreate, asks the server once for the splash app list, keeping
 * only a non-empty reply in the shared static list. The start control does not wait for that
 * reply.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import tools.photo.video.apps.xxvideoplayer.splashexit.global.Globals;
import tools.photo.video.apps.xxvideoplayer.splashexit.model.AppList;
import tools.photo.video.apps.xxvideoplayer.splashexit.parser.AppListJSONParser;

/**
 * Opened by SkipActivity's skip control. Requests the splash list (cached as splash_json) for
 * SkipActivity's next load; its start control opens the player.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so Back from MainActivity returns to it.
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });

        // This activity is passed as the listener, so the reply arrives in OnAppListReceived
        // below.
        new AppListJSONParser().SelectAllApps(this, Globals.strURLSplash, false, false);
    }

    /**
     * A received non-empty list becomes Globals.splashAppLists, which SkipActivity shows first.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> arrObjAppListReceived, boolean isExit, boolean isSkip) {
        // A null or empty reply leaves the earlier Globals.splashAppLists in place, so a failed
        // request never clears what SkipActivity shows.
        if (arrObjAppListReceived != null && arrObjAppListReceived.size() > 0) {
            Globals.splashAppLists = arrObjAppListReceived;
        }
    }
}
