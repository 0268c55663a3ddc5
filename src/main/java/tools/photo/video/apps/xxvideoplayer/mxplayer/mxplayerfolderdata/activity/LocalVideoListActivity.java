package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter.OnlineListVideoAdapter;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service.serv;

/**
 * The videos of the device folder handed over in the "folder" extra (a VideoFolder). A tap plays
 * the video in the popup service serv, which reads videoUrl and currentpos.
 */
public class LocalVideoListActivity extends BaseActivity implements OnlineListVideoAdapter.OnItemClickListener {

    /**
     * The path of the video to play, and its position in this list.
     */
    public static String videoUrl;
    public static int currentpos;
    /**
     * Set by serv: false while its popup is built, true once it is closed.
     */
    public static boolean popupClosed;
    private VideoFolder videoFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        videoFolder = (VideoFolder) getIntent().getSerializableExtra("folder");

        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        tvListInfo.setText(videoFolder.getName());
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalVideoListActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });

        // A row per file: its name as title, and the file itself as thumbnail source.
        ArrayList<CategoriesNameModel> videoList = new ArrayList<>();
        for (String path : videoFolder.getVideoList()) {
            CategoriesNameModel video = new CategoriesNameModel();
            video.setTitle(new File(path).getName());
            video.setVideo_link(path);
            video.setThumb_link(path);
            videoList.add(video);
        }
        RecyclerView rvVideoList = (RecyclerView) findViewById(R.id.rvVideoList);
        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        OnlineListVideoAdapter adapter = new OnlineListVideoAdapter(this, videoList);
        rvVideoList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The popup is a window over other apps: from API 23 on, it needs the user's permission,
        // given on the system's settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        videoUrl = videoFolder.getVideoList().get(position);
        currentpos = position;
        Intent intent = new Intent(LocalVideoListActivity.this, serv.class);
        intent.putExtra("mode", "popup");
        startService(intent);
    }
}
