package tools.photo.video.apps.xxvideoplayer.splashexit.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tools.photo.video.apps.xxvideoplayer.splashexit.activity.SkipActivity;

/**
 * Registered by SkipActivity for connectivity changes; each change makes that screen load its
 * lists again (from the server when online, from the cache when not).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private SkipActivity skipActivity;

    public NetworkChangeReceiver(Context context) {
        skipActivity = (SkipActivity) context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        skipActivity.setNetworkdetail();
    }
}
