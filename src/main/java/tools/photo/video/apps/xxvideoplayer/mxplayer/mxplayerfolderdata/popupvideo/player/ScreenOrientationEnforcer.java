package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.player;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds the screen in landscape while the popup is full screen: start() adds an invisible,
 * untouchable overlay window that asks for landscape orientation, stop() removes it again.
 */
public class ScreenOrientationEnforcer {

    private final WindowManager windowManager;
    private final View view;
    private boolean started = false;

    public ScreenOrientationEnforcer(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        view = new View(context);
    }

    public void start() {
        // Same overlay type as the popup window; 0x0, not focusable and not touchable.
        WindowManager.LayoutParams layout = new WindowManager.LayoutParams(0, 0,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        layout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        windowManager.addView(view, layout);
        started = true;
    }

    /**
     * serv may call this when full screen was already left (for example after a minimize), so
     * only an added view is removed.
     */
    public void stop() {
        if (started) {
            windowManager.removeView(view);
            started = false;
        }
    }
}
