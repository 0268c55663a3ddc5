package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.flyco.dialog.entity;

/**
 * A menu entry: its label and icon resource.
 */
public class DialogMenuItem {
    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
