package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import tools.photo.video.apps.xxvideoplayer.R;

/** Picture ideas, run against the server stand-in (stubs/server/server.py). */
@RunWith(RobolectricTestRunner.class)
public class IdeasTest {
    static final String HINDI = "http://media.example/idea/Hindi/1%20(";

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void glide() {
        Glide.tearDown();
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    static IdeaWall wall(int n) {
        return start(IdeaWall.class, new Intent().putExtra("imgposition", n).putExtra("imgurl_name", HINDI));
    }

    /** The URL Glide was asked to load into the view. */
    static Object url(Activity a, int id) throws Exception {
        Object request = a.findViewById(id).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static void assertPage(Activity grid, String prefix, int first) throws Exception {
        int[] images = {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06};
        for (int k = 0; k < 6; k++) assertEquals(prefix + (first + k) + ").jpg", url(grid, images[k]));
    }

    /** Runs the main looper until the download has ended (Delete shows). */
    static void awaitDownload(IdeaWall w) throws InterruptedException {
        View delete = w.findViewById(R.id.frmdelete);
        for (int i = 0; i < 500 && delete.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, delete.getVisibility());
    }

    static Intent chosen(Activity a, String action) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    @Test
    public void eachTileOpensGridOnItsOwnPictures() throws Exception {
        IdeaMain main = Robolectric.setupActivity(IdeaMain.class);
        int[] tiles = {R.id.ll_english, R.id.ll_hindi, R.id.ll_gujrati, R.id.ll_love, R.id.ll_hug, R.id.ll_gu_romance, R.id.ll_importent_thing};
        String[] words = {"English", "Hindi", "whatsup", "love", "hug", "gujrati_romance", "importent_things"};
        for (int t = 0; t < tiles.length; t++) {
            main.findViewById(tiles[t]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ideaGrid.class.getName(), intent.getComponent().getClassName());
            assertPage(start(ideaGrid.class, intent), "http://media.example/idea/" + words[t] + "/1%20(", 1);
        }
    }

    @Test
    public void gridPagesAsItsCommentsSay() throws Exception {
        ideaGrid g = start(ideaGrid.class, new Intent().putExtra("url_path", "Hindi")); // 60 pictures
        int[] presses = {R.id.frm_next, R.id.frm_previous, R.id.frm_previous, R.id.frm_previous, R.id.frm_previous,
                R.id.frm_next, R.id.frm_next, R.id.frm_next};
        // 1-6 -> 7-12 -> 1-6 -> -5..0 -> jump to 55-60 unloaded -> 49-54 -> 55-60 -> reset unloaded -> 6-11
        int[] shown = {7, 1, -5, -5, 49, 55, 55, 6};
        assertPage(g, HINDI, 1);
        for (int p = 0; p < presses.length; p++) {
            g.findViewById(presses[p]).performClick();
            assertPage(g, HINDI, shown[p]);
        }
    }

    @Test
    public void tapOpensWallOnThatPicture() throws Exception {
        ideaGrid g = start(ideaGrid.class, new Intent().putExtra("url_path", "Hindi"));
        g.findViewById(R.id.frm_next).performClick();
        g.findViewById(R.id.frmImage03).performClick();
        IdeaWall w = start(IdeaWall.class, shadowOf(g).getNextStartedActivity());
        assertEquals(HINDI + "9).jpg", url(w, R.id.imgFullPhoto));
    }

    @Test
    public void wallStepsThroughPicturesAndTheyDragAndZoom() throws Exception {
        IdeaWall w = wall(9);
        w.findViewById(R.id.img_next).performClick();
        assertEquals(HINDI + "10).jpg", url(w, R.id.imgFullPhoto));
        w.findViewById(R.id.img_previous).performClick();
        w.findViewById(R.id.img_previous).performClick();
        assertEquals(HINDI + "8).jpg", url(w, R.id.imgFullPhoto));

        ImageView photo = w.findViewById(R.id.imgFullPhoto);
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        photo.layout(0, 0, 200, 200); // fit-center: scale 2
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        assertMatrix(photo, 2, 30, 40);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0, 200, 0)); // fingers twice as far apart
        assertMatrix(photo, 4, 60, 80);
    }

    static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void assertMatrix(ImageView v, float scale, float dx, float dy) {
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        assertArrayEquals(new float[]{scale, dx, dy}, new float[]{m[Matrix.MSCALE_X], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]}, 0.01f);
    }

    @Test
    public void downloadSavesUnderFashionhubAndDeleteRemovesIt() throws Exception {
        IdeaWall w = wall(12);
        w.findViewById(R.id.frmDownload).performClick();
        awaitDownload(w);
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Constant.storagePath, "fashionhub").listFiles((d, n) -> n.matches("fashionhub_\\d{14}_012\\.jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        w.findViewById(R.id.frmdelete).performClick();
        assertFalse(saved[0].exists());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Stands in for the system's media scanner, which answers with the file's content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class SystemScanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            l.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/7"));
        }
    }

    @Test
    @Config(shadows = SystemScanner.class)
    public void setAsOffersTheSetAsChooser() throws Exception {
        IdeaWall w = wall(9);
        w.findViewById(R.id.frmSetAsWallpaper).performClick();
        awaitDownload(w);
        assertEquals("content://media/external/images/media/7", chosen(w, Intent.ACTION_ATTACH_DATA).getDataString());
    }

    @Test
    public void shareOpensChooserWithTheSavedFile() throws Exception {
        IdeaWall w = wall(9);
        w.findViewById(R.id.action_bar_icon_downloand).performClick();
        awaitDownload(w);
        File shared = new File(((Uri) chosen(w, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.isFile());
        assertTrue(shared.getName().matches("fashionhub_\\d{14}_09\\.jpg"));
    }

    @Test
    public void networkDownShowsNoConnectionDialog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ideaGrid g = start(ideaGrid.class, new Intent().putExtra("url_path", "Hindi"));
        assertNoConnectionDialog();
        assertNull(g.findViewById(R.id.image01).getTag());
        IdeaWall w = wall(9);
        assertNoConnectionDialog();
        int[] actions = {R.id.frmDownload, R.id.frmSetAsWallpaper, R.id.action_bar_icon_downloand};
        for (int id : actions) {
            ShadowDialog.getLatestDialog().dismiss();
            w.findViewById(id).performClick();
            assertNoConnectionDialog();
        }
    }

    static void assertNoConnectionDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("No Internet Connection", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Setting", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void loaderSpinsInThemeColourAndCloses() {
        IdeaMain a = Robolectric.setupActivity(IdeaMain.class);
        Utils.setPref(a, Constant.APP_COLOR_THEME, "#00FF00");
        a.setProgress(true);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ProgressBar bar = (ProgressBar) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN), bar.getIndeterminateDrawable().getColorFilter());
        a.setProgress(false);
        assertFalse(d.isShowing());
        Utils.setPref(a, Constant.APP_COLOR_THEME, "green"); // unparsable: swallowed, nothing shown
        a.setProgress(true);
        assertFalse(d.isShowing());
    }
}
