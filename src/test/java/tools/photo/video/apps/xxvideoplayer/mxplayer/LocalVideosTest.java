/*
 * Checks the local side of the player against files on Robolectric's external storage. The home
 * screen lists only folders that hold videos, a folder opens its videos sorted by name, and a tap
 * either starts the popup service or, without the overlay right, opens the overlay settings. rows,
 * tapRow and startHome are shared with OnlineVideosTest. Each of them idles the main looper first,
 * so pending adapter updates are bound before rows are read or clicked.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.LocalVideoListActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity.MainActivity;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas.IdeaMain;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service.serv;

@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    @Before
    public void placeVideos() throws Exception {
        // The expected results pin the rules: only "2024" and "Movies" are listed, so "Camera" and
        // "Docs" are not. notes.txt is left out of Movies, and b.MKV is kept despite its
        // upper-case extension. The folder list therefore goes by each video's nearest parent, and
        // the extension match ignores case.
        for (String path : new String[]{"Movies/b.MKV", "Movies/a.mp4", "Movies/notes.txt", "Camera/2024/c.3gp", "Docs/readme.txt"}) {
            File file = new File(Environment.getExternalStorageDirectory(), path);
            // createNewFile needs the parent folders to exist; mkdirs just returns false when they
            // already do.
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
    }

    /**
     * Reads text view textId from every adapter position. findViewHolderForAdapterPosition gives
     * null for a row that is not laid out, so every row must be bound or this throws.
     */
    static List<String> rows(Activity activity, int listId, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static void tapRow(Activity activity, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The read-storage permission is granted before setup(), so onCreate already sees it. With
     * false, the home screen starts without it and must ask.
     */
    static ActivityController<MainActivity> startHome(boolean storageAllowed) {
        if (storageAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static LocalVideoListActivity openMovies() {
        MainActivity main = startHome(true).get();
        // Position 1 is Movies, because the folder list reads "2024", "Movies".
        tapRow(main, R.id.rvFolderList, 1);
        // Robolectric records the started intent but does not launch it, so the intent is replayed
        // into a new controller.
        LocalVideoListActivity list = Robolectric.buildActivity(LocalVideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Movies", ((TextView) list.findViewById(R.id.tvListInfo)).getText().toString());
        assertEquals(Arrays.asList("a.mp4", "b.MKV"), rows(list, R.id.rvVideoList, R.id.tvVideoTitle));
        return list;
    }

    @Test
    public void homeListsFoldersHoldingVideosWhileLive() {
        ActivityController<MainActivity> home = startHome(true);
        assertEquals(Arrays.asList("2024", "Movies"), rows(home.get(), R.id.rvFolderList, R.id.tvFolderName));
        assertSame(home.get(), MainActivity.getInstance());
        home.destroy();
        assertNull(MainActivity.getInstance());
    }

    @Test
    public void withoutStoragePermissionHomeAsksAndListsOnceGranted() {
        MainActivity main = startHome(false).get();
        assertEquals(Arrays.asList(), rows(main, R.id.rvFolderList, R.id.tvFolderName));
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // Answers the request as granted, with request code 1. The folder list then fills without
        // restarting the activity.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("2024", "Movies"), rows(main, R.id.rvFolderList, R.id.tvFolderName));
    }

    @Test
    public void aVideoTapPlaysItInThePopup() {
        ShadowSettings.setCanDrawOverlays(true);
        LocalVideoListActivity list = openMovies();
        // Row 1 is b.MKV, so the static videoUrl and currentpos checked below must hold that
        // file's path and position 1.
        tapRow(list, R.id.rvVideoList, 1);
        Intent service = shadowOf(list).getNextStartedService();
        assertEquals(serv.class.getName(), service.getComponent().getClassName());
        assertEquals("popup", service.getStringExtra("mode"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies/b.MKV").getPath(), LocalVideoListActivity.videoUrl);
        assertEquals(1, LocalVideoListActivity.currentpos);
    }

    @Test
    public void withoutOverlayPermissionATapOpensItsSettings() {
        // Unlike the test above, the overlay permission is not set here. The tap therefore opens
        // the overlay settings instead of starting the service.
        LocalVideoListActivity list = openMovies();
        tapRow(list, R.id.rvVideoList, 0);
        assertNull(shadowOf(list).getNextStartedService());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void theIdeasControlOpensIdeaMain() {
        MainActivity main = startHome(true).get();
        main.findViewById(R.id.btnIdeas).performClick();
        assertEquals(IdeaMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
