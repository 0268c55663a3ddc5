package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.progressview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Themed loader: a spinning ProgressBar alone in a dialog with a clear background, over the
 * screen. run() shows it, ClosePD() closes it; the same dialog is shown again on the next run().
 */
public class MaterialProgressDialog {
    private Dialog dialog;
    private ProgressBar progressBar;

    public MaterialProgressDialog(Context context) {
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(progressBar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setLoaderColor(int color) {
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void run() {
        dialog.show();
    }

    public void ClosePD() {
        dialog.dismiss();
    }
}
