/*
 * Exercises the picture section over HTTP. Tiles open a grid of six pictures per page whose paging
 * wraps at both ends, and a tapped picture opens a full view that steps one picture at a time.
 * That view downloads into a fashionhub folder, then offers delete, set-as and share. Further
 * tests cover a failed download, a folder that cannot be made, and lost connectivity. Image
 * addresses are read back from each view's tag, so no image has to be decoded.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.media.MediaScannerConnection;
import android.net.*;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import tools.photo.video.apps.xxvideoplayer.R;

/** Needs the server stand-in (stubs/server) running. */
@RunWith(RobolectricTestRunner.class)
public class IdeasTest {
    /**
     * Picture n of the Hindi set is addressed as this prefix, then n, then ").jpg".
     */
    static final String HINDI = "http://media.example/idea/Hindi/1%20(";

    /**
     * Runs before each test: external storage is mounted and write access granted, since every
     * save goes under Constant.storagePath.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Points the intent at the given class before building. A bare intent of extras and one
     * captured from another screen both work.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /**
     * Opens the full view on picture n of the Hindi set.
     */
    static IdeaWall wall(int n) {
        return start(IdeaWall.class, new Intent().putExtra("imgposition", n).putExtra("imgurl_name", HINDI));
    }

    static Object url(Activity a, int id) throws Exception { // what Glide loads there
        // Reflection reads the field named model from the request object kept in the view's tag;
        // this breaks if that field is renamed.
        Object request = a.findViewById(id).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * A page starting at first shows pictures first to first+5 in image01 to image06, so first=55
     * expects 55 to 60.
     */
    static void assertPage(Activity g, String prefix, int first) throws Exception {
        int[] images = {R.id.image01, R.id.image02, R.id.image03, R.id.image04, R.id.image05, R.id.image06};
        for (int k = 0; k < 6; k++) assertEquals(prefix + (first + k) + ").jpg", url(g, images[k]));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Returns once the progress view stops being VISIBLE, or after 500 rounds of 20 ms (about ten
     * seconds). Each round idles the main looper so the download's results get posted.
     */
    static void awaitDownload(IdeaWall w, int button) throws Exception {
        click(w, button);
        View progress = w.findViewById(R.id.progress00); // shown while the download runs
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent download(IdeaWall w, int button, String chosenAction) throws Exception {
        awaitDownload(w, button);
        assertEquals("Downloaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, w.findViewById(R.id.frmdelete).getVisibility());
        if (chosenAction == null) return null;
        // With a null chosenAction the helper stops after the save checks. Otherwise the next
        // started activity must be a chooser wrapping an intent in EXTRA_INTENT, and both actions
        // are compared in one string.
        Intent chooser = shadowOf(w).getNextStartedActivity(), target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + chosenAction, chooser.getAction() + target.getAction());
        return target;
    }

    @Test
    public void eachTileOpensGridOnItsOwnPictures() throws Exception {
        IdeaMain main = Robolectric.setupActivity(IdeaMain.class);
        int[] tiles = {R.id.ll_english, R.id.ll_hindi, R.id.ll_gujrati, R.id.ll_love, R.id.ll_hug, R.id.ll_gu_romance, R.id.ll_importent_thing};
        // Each tile's folder word, in the same order as tiles; the grid opened by tile t must show
        // that word's pictures 1 to 6.
        String[] words = {"English", "Hindi", "whatsup", "love", "hug", "gujrati_romance", "importent_things"};
        for (int t = 0; t < 7; t++) {
            click(main, tiles[t]);
            Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(ideaGrid.class.getName(), intent.getComponent().getClassName());
            assertPage(start(ideaGrid.class, intent), "http://media.example/idea/" + words[t] + "/1%20(", 1);
        }
    }

    @Test
    public void gridPagesAsCommentedATapOpensTheWallWhichSteps() throws Exception {
        ideaGrid g = start(ideaGrid.class, new Intent().putExtra("url_path", "Hindi")); // 60 pictures
        // Sixty pictures make ten pages of six, so the last page starts at 55.
        int n = R.id.frm_next, p = R.id.frm_previous;
        int[] presses = {n, p, p, p, n, n, n};
        // 7-12, 1-6, round to 55-60, 49-54, 55-60, round to 1-6, 7-12
        int[] shown = {7, 1, 55, 49, 55, 1, 7};
        assertPage(g, HINDI, 1);
        for (int k = 0; k < 7; k++) {
            click(g, presses[k]);
            assertPage(g, HINDI, shown[k]);
        }
        // The presses end on the page 7-12, whose third tile is picture 9.
        click(g, R.id.frmImage03);
        IdeaWall w = start(IdeaWall.class, shadowOf(g).getNextStartedActivity());
        assertEquals(HINDI + "9).jpg", url(w, R.id.imgFullPhoto));
        click(w, R.id.img_next);
        assertEquals(HINDI + "10).jpg", url(w, R.id.imgFullPhoto));
        click(w, R.id.img_previous);
        click(w, R.id.img_previous);
        assertEquals(HINDI + "8).jpg", url(w, R.id.imgFullPhoto));
    }

    @Test
    public void downloadSavesUnderFashionhubAndDeleteRemovesIt() throws Exception {
        IdeaWall w = wall(12);
        download(w, R.id.frmDownload, null);
        // The saved name is fashionhub_, fourteen digits, an underscore and the picture number,
        // written 012 for position 12.
        File[] saved = new File(Constant.storagePath, "fashionhub").listFiles((d, f) -> f.matches("fashionhub_\\d{14}_012\\.jpg"));
        assertTrue(saved.length == 1 && saved[0].length() > 0);
        click(w, R.id.frmdelete);
        assertFalse(saved[0].exists());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadSaysSoAndNeitherKeepsNorSetsTheFile() throws Exception {
        // Picture 61 does not exist, so the download fails. Set-as is pressed to show that no
        // chooser follows a failure.
        IdeaWall w = wall(61); // past Hindi's 60
        awaitDownload(w, R.id.frmSetAsWallpaper);
        assertEquals("Failed to load image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, w.findViewById(R.id.frmdelete).getVisibility());
        assertEquals(0, new File(Constant.storagePath, "fashionhub").list((d, f) -> f.endsWith("_061.jpg")).length);
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void folderThatCannotBeMadeOffersAStorageScan() throws Exception {
        File folder = new File(Constant.storagePath, "fashionhub");
        new File(Constant.storagePath).mkdirs();
        // Moves aside any fashionhub folder already present, then puts a symbolic link in its
        // place that points into a missing folder. The name now exists but cannot become a
        // directory.
        folder.renameTo(new File(Constant.storagePath, "saved" + System.nanoTime())); // from other tests
        Files.createSymbolicLink(folder.toPath(), new File(Constant.storagePath, "gone/fashionhub").toPath());
        IdeaWall w = wall(9);
        // CreateDir gives "" here and shows the no-SD-card dialog checked below.
        assertEquals("", Utils.CreateDir(w, true));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No SD card found. Insert an SD card and scan again.", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the dangling link so later tests can create the folder.
        Files.delete(folder.toPath());
        assertNull(shadowOf(w).getNextStartedActivity());
        // The positive button broadcasts a media scan of the storage root and starts no activity.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Constant.storagePath, scan.getData().getPath());
    }

    /**
     * Replaces the scanner so scanFile answers at once with a fixed content Uri for the first
     * path. The set-as intent must carry that Uri rather than a file path.
     */
    @Implements(MediaScannerConnection.class) // the system's scanner answers with a content Uri
    public static class SystemScanner {
        @Implementation
        protected static void scanFile(Context c, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener l) {
            l.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/7"));
        }
    }

    @Test
    @Config(shadows = SystemScanner.class)
    public void setAsOffersTheSetAsChooser() throws Exception {
        Intent setAs = download(wall(9), R.id.frmSetAsWallpaper, Intent.ACTION_ATTACH_DATA);
        assertEquals("content://media/external/images/media/7", setAs.getDataString());
    }

    @Test
    public void shareOpensChooserWithTheSavedFile() throws Exception {
        Intent send = download(wall(9), R.id.action_bar_icon_downloand, Intent.ACTION_SEND);
        // The stream Uri's path must name the saved picture on disk.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(shared.isFile() && shared.getName().matches("fashionhub_\\d{14}_09\\.jpg"));
    }

    @Test
    public void networkDownShowsNoConnectionDialog() throws Exception {
        // With no active network, the grid loads nothing. The grid, the full view on opening, and
        // its download button each show the no-connection dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(start(ideaGrid.class, new Intent().putExtra("url_path", "Hindi")).findViewById(R.id.image01).getTag());
        assertNoConnectionDialog();
        IdeaWall w = wall(9);
        assertNoConnectionDialog();
        // Dismisses the dialog shown on opening, so the next check sees a fresh one from the
        // download press.
        ShadowDialog.getLatestDialog().dismiss();
        click(w, R.id.frmDownload);
        assertNoConnectionDialog();
    }

    static void assertNoConnectionDialog() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("No Internet Connection", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
    }
}
