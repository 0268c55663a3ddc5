/*
 * Two callbacks on one listener: one for a Home press and one for a long Home press.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
