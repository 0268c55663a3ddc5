/*
 * Registers a receiver for the close-system-dialogs broadcast on the Context given at
 * construction, between startWatch and stopWatch, and turns its "homekey" reason into
 * onHomePressed and "recentapps" into onHomeLongPressed.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the home and recent-apps keys. The system closes its dialogs when either is pressed and
 * names the cause in the broadcast's "reason" extra.
 */
public class HomeWatcher {

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts without a reason, or arriving before a listener is set, are dropped, as
            // are other reasons.
            if (mListener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                mListener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, mFilter);
    }

    public void stopWatch() {
        // Throws IllegalArgumentException unless startWatch registered the receiver first, so the
        // calls must pair.
        mContext.unregisterReceiver(mReceiver);
    }
}
