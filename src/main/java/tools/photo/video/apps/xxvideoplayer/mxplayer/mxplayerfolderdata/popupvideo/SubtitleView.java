package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.popupvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows external SubRip (.srt) subtitles over the popup video. While a player is attached, the
 * text is refreshed every UPDATE_INTERVAL ms to the cue whose span holds the player's position,
 * and is empty between cues.
 */
public class SubtitleView extends TextView {

    private static final int UPDATE_INTERVAL = 100;
    // "00:01:02,500 --> 00:01:04,000"; some files use a dot before the milliseconds.
    private static final Pattern TIMING = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})");

    private MediaPlayer player;
    private ArrayList<Cue> cues = new ArrayList<Cue>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            setText(findText(player.getCurrentPosition()));
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Attaches the player whose position picks the cue; null detaches it and stops the updates.
     */
    public void setPlayer(MediaPlayer mp) {
        handler.removeCallbacks(updateTask);
        player = mp;
        if (mp != null) {
            handler.post(updateTask);
        }
    }

    /**
     * Reads the SubRip file at path; null (or an unreadable file) leaves no cues. mimeType is
     * always "application/x-subrip" from serv.
     */
    public void setSubSource(String path, String mimeType) {
        cues.clear();
        if (path == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(path), "UTF-8"));
            Cue cue = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                Matcher m = TIMING.matcher(line);
                if (m.find()) {
                    cue = new Cue(toMillis(m, 1), toMillis(m, 5));
                    cues.add(cue);
                } else if (line.length() == 0) {
                    // A blank line ends the cue; the next block's number is skipped.
                    cue = null;
                } else if (cue != null) {
                    cue.text = cue.text.length() == 0 ? line : cue.text + "\n" + line;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String findText(int position) {
        for (Cue cue : cues) {
            if (position >= cue.start && position < cue.end) {
                return cue.text;
            }
        }
        return "";
    }

    private static int toMillis(Matcher m, int group) {
        return Integer.parseInt(m.group(group)) * 3600000
                + Integer.parseInt(m.group(group + 1)) * 60000
                + Integer.parseInt(m.group(group + 2)) * 1000
                + Integer.parseInt(m.group(group + 3));
    }

    private static class Cue {
        int start, end;
        String text = "";

        Cue(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
