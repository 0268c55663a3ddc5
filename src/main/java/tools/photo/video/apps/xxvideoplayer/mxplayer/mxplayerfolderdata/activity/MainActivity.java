/*
 * Scans external storage for video files once read permission is held, groups them by the folder
 * that holds them, and lists those folders; a tap hands the folder's VideoFolder to
 * LocalVideoListActivity. The online button checks the network and asks VideoStatusListJSONParser
 * for categories, with this activity as listener, and OnCategoriesDataListReceived opens the
 * online screen with them. The folder list is one ArrayList shared with the adapter, so a rescan
 * refills it in place.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter.LocalListAdapter;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas.IdeaMain;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.global.Globals;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;

/**
 * The player's home: the folders under external storage that hold video files. A folder opens
 * LocalVideoListActivity; the online control opens the server's categories in OnlineListActivity;
 * the ideas control opens IdeaMain.
 */
public class MainActivity extends BaseActivity implements LocalListAdapter.OnItemClickListener, VideoStatusListJSONParser.VideoStatusListListener {

    /**
     * Compared with the lower-cased name, so "CLIP.MP4" counts as a video.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".avi", ".webm", ".flv", ".mov", ".m4v", ".wmv"};
    private static MainActivity instance;
    private ArrayList<VideoFolder> videoFolderList = new ArrayList<>();
    public LocalListAdapter adapter;

    /**
     * The live home screen, or null when there is none.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        RecyclerView rvFolderList = (RecyclerView) findViewById(R.id.rvFolderList);
        rvFolderList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this exact list object, so loadVideoFolders must clear and refill it,
        // never assign a new one.
        adapter = new LocalListAdapter(this, videoFolderList);
        rvFolderList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        findViewById(R.id.btnOnline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parser casts the Context it gets to its listener, so this activity itself
                // must be passed.
                if (Globals.CheckNet(MainActivity.this)) {
                    new VideoStatusListJSONParser().GetCategoriesData(MainActivity.this);
                } else {
                    Toast.makeText(MainActivity.this, R.string.connection_not_available, Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.btnIdeas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdeaMain.startActivity(MainActivity.this);
            }
        });

        // Without permission the scan waits for onRequestPermissionsResult, and the list stays
        // empty until then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideoFolders();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so index 0 is its answer; a denial, or an empty array
        // when the request is cancelled, leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideoFolders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so an older screen destroyed after a newer one
        // was created does not wipe the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    private void loadVideoFolders() {
        // Keyed by folder path in insertion order, so folders appear in the order the depth-first
        // walk first finds a video in them, and two folders with the same name stay apart.
        LinkedHashMap<String, VideoFolder> folders = new LinkedHashMap<>();
        scanFolder(Environment.getExternalStorageDirectory(), folders);
        videoFolderList.clear();
        videoFolderList.addAll(folders.values());
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks dir in name order and adds each video file to the VideoFolder of its parent folder,
     * keyed by the parent's path.
     */
    private void scanFolder(File dir, LinkedHashMap<String, VideoFolder> folders) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder; that folder and everything below it are
        // skipped.
        if (files == null) {
            return;
        }
        // Files sort by path; on a case-sensitive system "Movies" comes before "clip.mp4", so
        // /sdcard/Movies is listed before /sdcard when both hold videos.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, folders);
            } else if (isVideo(file.getName())) {
                // A folder's entry is made when its first video is found, named by its last path
                // segment, with no category id.
                VideoFolder folder = folders.get(dir.getPath());
                if (folder == null) {
                    folder = new VideoFolder(dir.getName(), null);
                    folders.put(dir.getPath(), folder);
                }
                folder.getVideoList().add(file.getPath());
            }
        }
    }

    private static boolean isVideo(String fileName) {
        String lowerName = fileName.toLowerCase();
        for (String extension : VIDEO_EXTENSIONS) {
            if (lowerName.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(MainActivity.this, LocalVideoListActivity.class);
        intent.putExtra("folder", videoFolderList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
    }

    @Override
    public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> mCategoriesDataModelList) {
        // Null means any failure in the parser; an empty list still opens the online screen.
        if (mCategoriesDataModelList == null) {
            Toast.makeText(this, R.string.mx_online_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each category becomes a VideoFolder with only a name and id, and no video paths.
        ArrayList<VideoFolder> onlineFolders = new ArrayList<>();
        for (CategoriesDataModel category : mCategoriesDataModelList) {
            onlineFolders.add(new VideoFolder(category.getName(), category.getId()));
        }
        Intent intent = new Intent(MainActivity.this, OnlineListActivity.class);
        intent.putExtra("folder", onlineFolders);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac, R.anim.push_left_out_ac);
    }

    /**
     * Required by the listener interface; this screen only asks for categories.
     */
    @Override
    public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> mCategoriesNameModelList) {
    }
}
