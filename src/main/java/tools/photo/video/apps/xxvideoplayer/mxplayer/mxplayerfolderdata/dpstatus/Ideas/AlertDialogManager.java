/*
 * Builds and shows the app's alert dialogs and short toasts for an activity, keeping at most one
 * dialog in materialDialog. Every dialog method first dismisses the previous one, builds through
 * Utils.GetDialogContext, shows the result and then tints its buttons with the APP_COLOR_THEME
 * preference, black when unset. Button handlers dismiss the dialog and then may finish the
 * activity or open a settings screen for a result. Any exception is printed to standard output and
 * swallowed, so callers never get an error back.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import tools.photo.video.apps.xxvideoplayer.R;

public class AlertDialogManager {
    public String TAG = "AlertDialogManager";

    /**
     * The one dialog this manager tracks; each show method replaces it, and dismissAlertDialog
     * clears it.
     */
    private AlertDialog materialDialog;

    /**
     * Does nothing when no dialog is held; otherwise dismisses it if visible, cancels it and drops
     * the reference so a closed dialog is not reused.
     */
    public void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if (materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * cancelable lets a back press close the dialog without OK; closeOnOk makes OK also finish the
     * activity.
     */
    public void showAlertDialog(final Activity activity, String message, boolean cancelable, final boolean closeOnOk) {
        try {
            // Closing any earlier dialog first keeps materialDialog pointing at the only one on
            // screen.
            dismissAlertDialog();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(cancelable);

            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        // If dismissing throws, the handler returns early and the activity is not
                        // finished.
                        return;
                    }
                    if (closeOnOk) {
                        activity.finish();
                    }
                }
            });
            materialDialog = alertDialogBuilder.create();
            materialDialog.show();
            // Buttons exist only after show(), so tinting must follow it; parseColor throws on a
            // malformed stored value, which the catch swallows after the dialog is already
            // visible.
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000")));
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    public void showReadWritePermissionDialog(final Activity activity) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            // The message template is formatted with the app name.
            alertDialogBuilder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), activity.getString(R.string.app_name)));
            // Not cancelable, so the user has to choose ALLOW or DENY.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        return;
                    }
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package Uri carrying this app's name opens its own details page, where
                    // permissions can be granted; the result comes back under
                    // Constant.READ_WRITE_PERMISSION.
                    i.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(i, Constant.READ_WRITE_PERMISSION);
                }
            });
            // DENY only dismisses; nothing is reported back to the activity.
            alertDialogBuilder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        return;
                    }
                }
            });
            materialDialog = alertDialogBuilder.create();
            materialDialog.show();
            // The colour is read once and applied to both buttons.
            int color = Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }

    /**
     * Shows a short toast; failures are printed instead of thrown.
     */
    @SuppressLint("WrongConstant")
    public void showAlertToast(Context mContext, String message) {
        try {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

    }


    /**
     * Not cancelable, so the user must pick Setting, which opens system settings for a result
     * under REQ_CODE_SETTING, or Cancel, which finishes the calling activity.
     */
    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        return;
                    }
                    activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), Constant.REQ_CODE_SETTING);
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        return;
                    }
                    activity.finish();
                }
            });
            materialDialog = alertDialogBuilder.create();
            materialDialog.show();
            int color = Color.parseColor(Utils.getPref(activity, Constant.APP_COLOR_THEME, "#000000"));
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }
    }
}
