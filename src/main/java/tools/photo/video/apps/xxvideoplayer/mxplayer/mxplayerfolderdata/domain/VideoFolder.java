package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A folder of videos: a device folder with its video file paths, or an online category with its
 * id (no files).
 */
public class VideoFolder implements Serializable {

    private String name;
    private String video_category_id;
    private ArrayList<String> videoList = new ArrayList<>();

    public VideoFolder(String name, String video_category_id) {
        this.name = name;
        this.video_category_id = video_category_id;
    }

    public String getName() {
        return name;
    }

    public String getVideo_category_id() {
        return video_category_id;
    }

    public ArrayList<String> getVideoList() {
        return videoList;
    }
}
