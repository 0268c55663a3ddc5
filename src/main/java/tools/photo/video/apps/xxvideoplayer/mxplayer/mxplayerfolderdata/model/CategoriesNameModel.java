/*
 * Holds a video's title, playable link and thumbnail link, filled by the parser from the server
 * or, in LocalVideoListActivity, with a file path in both links. Serializable so it fits an Intent
 * extra.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model;

import java.io.Serializable;

/**
 * One video of a category; travels to VideoActivity in the "video" extra.
 */
public class CategoriesNameModel implements Serializable {
    private String title;
    private String video_link;
    private String thumb_link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_link() {
        return video_link;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public String getThumb_link() {
        return thumb_link;
    }

    public void setThumb_link(String thumb_link) {
        this.thumb_link = thumb_link;
    }
}
