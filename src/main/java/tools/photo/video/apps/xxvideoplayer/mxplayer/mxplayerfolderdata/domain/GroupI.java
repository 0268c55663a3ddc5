/*
 * Contract for items that report an integer index and a name.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain;

public interface GroupI {

    int getIndex();

    String getName();
}
