package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo.service;

/**
 * Time and seek bar conversions for serv's player controls. The seek bar runs from 0 to 100.
 */
public class Utilities {

    /**
     * "m:ss", or "h:mm:ss" when there are hours: 75000 gives "1:15", 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Position as a percentage of the duration. Before the video is prepared the duration is not
     * known (0 or -1); the result then casts to 0.
     */
    public double getProgressPercentage(long currentDuration, long totalDuration) {
        return (double) currentDuration * 100 / totalDuration;
    }

    /**
     * Seek bar progress (0-100) back to milliseconds of a video totalDuration ms long.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
