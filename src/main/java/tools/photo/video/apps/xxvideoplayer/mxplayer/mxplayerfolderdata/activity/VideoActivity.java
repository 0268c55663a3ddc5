package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.os.Bundle;
import android.widget.TextView;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayervideoview.MxVideoPlayer;

/**
 * Plays the online video handed over in the "video" extra, under its title.
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        CategoriesNameModel video = (CategoriesNameModel) getIntent().getSerializableExtra("video");
        TextView tvVideoTitle = (TextView) findViewById(R.id.tvVideoTitle);
        tvVideoTitle.setText(video.getTitle());
        MxVideoPlayer mxVideoPlayer = (MxVideoPlayer) findViewById(R.id.mxVideoPlayer);
        mxVideoPlayer.play(video.getVideo_link());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MxVideoPlayer.releaseAllVideos();
    }
}
