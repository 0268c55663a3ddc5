/*
 * Drives the launcher screen through its whole start-up under Robolectric. It then lets queued
 * main-thread work and replies from other threads settle for about five seconds, draws the window
 * to a PNG and prints every visible non-empty text. Nothing is asserted, so the test fails only if
 * something throws.
 */
package tools.photo.video.apps.xxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tools.photo.video.apps.xxvideoplayer.splashexit.activity.SkipActivity;

/**
 * Starts the app the way the system does, with Robolectric as its host: the launcher activity is
 * created, started and resumed, the connectivity broadcast reaches its receiver, and the screen is
 * saved as target/skip-activity.png. Run with: mvn test -Dtest=StartApp (the server stand-in
 * running).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // visible() attaches the window, so the decor view exists and can be measured and drawn
        // below.
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).create().start().resume().visible().get();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Fifty rounds of idling the main looper and sleeping 100 ms give about five seconds for
        // work posted from other threads to run on the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out at a fixed 1080x1920, so the drawn area matches the bitmap size
        // whatever display Robolectric emulates.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/skip-activity.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        printTexts(decor);
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE is skipped along with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text on screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
