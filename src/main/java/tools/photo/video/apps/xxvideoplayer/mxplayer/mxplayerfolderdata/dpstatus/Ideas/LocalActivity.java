/*
 * Base screen that gives subclasses two progress indicators: a per-instance MaterialProgressDialog
 * toggled by setProgress, and one static ProgressDialog shared by every screen through
 * progressDialog and progressDialogDismiss. Callers pair a show call with a later hide call.
 * getActivity returns the screen itself, so helper calls written against a FragmentActivity work
 * here.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.progressview.MaterialProgressDialog;

public class LocalActivity extends AppCompatActivity {
    /**
     * Static, so only one dialog made here is tracked at a time across all screens; a new show
     * dismisses and replaces the previous one.
     */
    public static ProgressDialog progressDialog;
    public AlertDialogManager alert = new AlertDialogManager();
    MaterialProgressDialog loaderDialog;

    /**
     * Builds the loader on the first show and reuses it after that. The colour is read from the
     * theme preference on each show, so a changed theme applies next time. A bad colour string
     * makes parseColor throw, which the catch only prints, and the loader is not run. Hiding
     * before any show does nothing.
     */
    public void setProgress(boolean show) {
        if (show) {
            try {
                if (loaderDialog == null)
                    loaderDialog = new MaterialProgressDialog(getActivity());
                loaderDialog.setLoaderColor(Color.parseColor(Utils.getPref(getActivity(), Constant.APP_COLOR_THEME, "#000000")));
                loaderDialog.run();
            } catch (Exception e) {
                try {
                    System.out.println("" + e.toString());
                } catch (Exception e2) {
                    System.out.println("" + e2.toString());
                }
            }
        } else {
            try {
                if (loaderDialog != null) {
                    loaderDialog.ClosePD();
                }
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }
    }

    public static void progressDialog(Activity act) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(act);

        progressDialog.setTitle(null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public FragmentActivity getActivity() {
        return LocalActivity.this;
    }
}
