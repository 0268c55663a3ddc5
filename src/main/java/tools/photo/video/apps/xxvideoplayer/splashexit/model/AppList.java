package tools.photo.video.apps.xxvideoplayer.splashexit.model;

/**
 * One promoted app: its name, its link (opened with ACTION_VIEW) and its icon link.
 */
public class AppList {

    private String appName, appUrl, appImage;

    public AppList() {}

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
