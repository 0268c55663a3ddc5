package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ChangeConstants {

    /**
     * Opens the system share chooser for the saved image at path, sent as a stream. The file://
     * Uri is readable by the receiving app only while the target SDK is below 24; fileName goes
     * with it as the subject.
     */
    public static void shareImageDialog(Activity activity, String path, String fileName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        activity.startActivity(Intent.createChooser(intent, "Share image"));
    }
}
