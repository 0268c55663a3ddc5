/*
 * Shows one image of a numbered online series full screen and lets the user step through it, save
 * it, set it as wallpaper or share it. Each image URL is the prefix from the launching intent, the
 * current position and ").jpg". The download, wallpaper and share controls all call SaveImage,
 * which fills the shared file, fileName and savedPath fields and starts DownloadFileFromURL;
 * saveMode, set by the click, tells onPostExecute whether to stop, call setAsWallPaper or open the
 * share dialog. A finished download swaps the download frame for a delete frame until the user
 * changes image.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.ZoomIN.ImageMatrixTouchHandler;

public class IdeaWall extends LocalActivity implements View.OnClickListener {
    private LinearLayout llroot;
    private LinearLayout llBottom;
    ImageView fullPhoto, setWallpaperImage, downloadImage, shareImage, nextImage, previousImage, downloadIcon;
    FrameLayout setWallpaperFrame, downloadFrame, deleteFrame;
    String imageUrlName, fileName;
    ProgressBar progressBar;
    /**
     * saveMode picks the step after a download: 0 only saves, 1 sets as wallpaper, 2 opens the
     * share dialog. position is the number placed in the image URL; cropSize starts at 90 and is
     * chosen by category in onCreate.
     */
    int counter = 0, saveMode = 0, position = 0, cropSize = 90;
    /**
     * filePath is the target folder; savedPath is the full path of the file SaveImage builds, the
     * same one held in file.
     */
    String imageUrl, filePath, savedPath;
    File file;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_wall);
        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                IdeaWall.this.overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });
        llroot = (LinearLayout) findViewById(R.id.llroot);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);

        // The code below calls contains on imageUrlName either way, so the launching intent must
        // carry "imgurl_name".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("imgposition", 0);
            imageUrlName = getIntent().getExtras().getString("imgurl_name");
        }
        // The first keyword found in the name sets cropSize, so order matters: a name containing
        // both "hug" and "love" gets 144; with no keyword it stays 90.
        if(imageUrlName.contains("English")) {
            cropSize = 144;
        }else if (imageUrlName.contains("Hindi")) {
            cropSize = 60;
        } else if (imageUrlName.contains("hug")) {
            cropSize = 144;
        } else if (imageUrlName.contains("love")) {
            cropSize = 90;
        } else if (imageUrlName.contains("whatsup")) {
            cropSize = 606;
        }else if (imageUrlName.contains("gujrati_romance")) {
            cropSize=  180;
        } else if (imageUrlName.contains("importent_things")){
            cropSize = 300;
        }
        fullPhoto = (ImageView) findViewById(R.id.imgFullPhoto);
        fullPhoto.setOnTouchListener(new ImageMatrixTouchHandler(this));
        setWallpaperImage = (ImageView) findViewById(R.id.imgSetAsWallpaper);
        downloadImage = (ImageView) findViewById(R.id.imgDownload);
        shareImage = (ImageView) findViewById(R.id.imgShare);
        previousImage = (ImageView) findViewById(R.id.img_previous);
        nextImage = (ImageView) findViewById(R.id.img_next);
        downloadIcon = (ImageView)findViewById(R.id.action_bar_icon_downloand);
        downloadIcon.setOnClickListener(this);
        setWallpaperFrame = (FrameLayout) findViewById(R.id.frmSetAsWallpaper);
        downloadFrame = (FrameLayout) findViewById(R.id.frmDownload);
        deleteFrame = (FrameLayout) findViewById(R.id.frmdelete);
        deleteFrame.setOnClickListener(this);
        // The delete frame stays hidden until a download of the current image finishes.
        deleteFrame.setVisibility(View.GONE);
        nextImage.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        setWallpaperFrame.setOnClickListener(this);
        downloadFrame.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress00);
        Checkposition(position);
        // Example: position 5 yields imageUrlName followed by "5).jpg".
        imageUrl = imageUrlName + position + ").jpg";
        // Without a connection no image load is attempted and the no-connection settings dialog is
        // shown instead.
        if (Utils.isInternetConnected(getActivity())) {
            imageUrl = imageUrlName + position + ").jpg";
            SetImage(imageUrl);
        } else {
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
        }
        // SaveImage sets savedPath before each download starts.
        savedPath = null;

    }

    private void Checkposition(int position) {
        if(position == 0){
            position = cropSize;
        }
        position = cropSize;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Frees Glide's in-memory image cache on leaving, since full-size images were loaded into
        // it.
        Glide.get(getApplicationContext()).clearMemory();
        finish();

    }

    @SuppressLint("WrongConstant")
    private void SetImage(String imageURL) {
        // Uses the progress view, separate from the progress00 bar that the download task shows.
        final ProgressBar loadingBar = (ProgressBar) findViewById(R.id.progress);
        loadingBar.setVisibility(View.VISIBLE);
        // Glide is bound to the application context, so the request follows the app's lifecycle
        // rather than this activity's.
        Glide
                .with(getApplicationContext())
                .load(imageURL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to its normal failure handling; the
                        // listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into fullPhoto itself.
                        return false;
                    }
                })
                .into(fullPhoto);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_icon_downloand:
                // The action-bar download icon saves and then, through saveMode 2, opens the share
                // dialog.
                if (Utils.isInternetConnected(getActivity())) {
                    imageUrl = imageUrlName + position + ").jpg";
                    SaveImage(imageUrl);
                    // Setting saveMode after execute still takes effect in time: onPostExecute
                    // runs on this UI thread, which stays busy in this click handler until it
                    // returns.
                    saveMode = 2;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;
            case R.id.frmSetAsWallpaper:
                if (Utils.isInternetConnected(getActivity())) {
                    imageUrl = imageUrlName + position + ").jpg";
                    SaveImage(imageUrl);
                    saveMode = 1;
                } else {
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                }
                break;
            case R.id.frmDownload:
                if (Utils.isInternetConnected(getActivity())) {
                    imageUrl = imageUrlName + position + ").jpg";
                    SaveImage(imageUrl);
                    saveMode = 0;
                } else
                    alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));
                break;
            case R.id.frmdelete:
                // filePath is set only once SaveImage has run, so nothing is deleted when no save
                // was started on this screen.
                if (filePath != null) {
                    // Remove the downloaded file, not its folder
                    File delete = new File(savedPath);
                    delete.delete();
                    // Swaps the frames back so the image can be downloaded again.
                    downloadFrame.setVisibility(View.VISIBLE);
                    deleteFrame.setVisibility(View.GONE);
                    alert.showAlertToast(getActivity(), getString(R.string.Deleted_successfully));
                }
                break;
            case R.id.img_next:
                // Moving to another image resets the frames, since the saved file belongs to the
                // previous one; savedPath still names it.
                downloadFrame.setVisibility(View.VISIBLE);
                deleteFrame.setVisibility(View.GONE);
                Checkposition(position);
                position = position + 1;
                imageUrl = imageUrlName + position + ").jpg";
                SetImage(imageUrl);
                break;
            case R.id.img_previous:
                downloadFrame.setVisibility(View.VISIBLE);
                deleteFrame.setVisibility(View.GONE);
                Checkposition(position);
                position = position - 1;
                imageUrl = imageUrlName + position + ").jpg";
                SetImage(imageUrl);
                break;

            default:
                break;
        }
    }

    private void SaveImage(String imageDownloadUrl) {
        // Names carry a second-resolution timestamp plus the position, e.g. position 12 gives
        // fashionhub_<timestamp>_012.jpg; two saves of the same position within one second share a
        // name and the later overwrites.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        filePath = Utils.CreateDir(getActivity(), true);
        fileName = "fashionhub_"+timeStamp + "_0"+position + ".jpg";
        // The task writes to the file field when it runs, so file, fileName and savedPath have to
        // stay as set here until it finishes.
        file = new File(filePath + "/" + fileName);
        savedPath = filePath + "/" + fileName;
        new DownloadFileFromURL().execute(imageDownloadUrl);
    }


    /**
     * Streams the URL into file on a background thread. Returns null once the file is whole; on an
     * error, the error is logged, the partial file deleted and the error returned.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @SuppressLint("WrongConstant")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }

        /**
         * Opens one connection only to read the content length, then reads the body through a
         * second stream from openStream.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percent done, e.g. 512 of 2048 bytes gives 25; total is a long so total*100
                    // does not overflow int on large files.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                file.delete();
                return e.toString();
            }
        }

        /**
         * Progress strings are ignored; the user sees only progressBar being shown and then
         * hidden.
         */
        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String error) {
            progressBar.setVisibility(View.GONE);
            // On failure the frames stay as they were, and saveMode keeps its value until the next
            // click sets it.
            if (error != null) {
                alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                return;
            }
            alert.showAlertToast(getActivity(), getString(R.string.Downloaded_successfully));
            downloadFrame.setVisibility(View.GONE);
            deleteFrame.setVisibility(View.VISIBLE);
            // saveMode is reset to 0 before handing off, so the follow-up step runs once per
            // download.
            if (savedPath != null) {
                if (saveMode == 1) {
                    saveMode = 0;
                    setAsWallPaper(savedPath);
                }
                if (saveMode == 2) {
                    saveMode = 0;
                    ChangeConstants.shareImageDialog(getActivity(), savedPath, fileName);
                }
            }
        }

    }

    /**
     * Acts only on an existing regular file. Scanning adds it to the media store, which supplies
     * the content Uri handed to the chooser; the scan callback arrives off the UI thread, hence
     * runOnUiThread before starting an activity.
     */
    public void setAsWallPaper(String imgPath) {
        try {
            File tempPath = new File(imgPath);
            if (tempPath.isFile()) {
                MediaScannerConnection.scanFile(getActivity(),new String[]{imgPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, final Uri uri) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // ACTION_ATTACH_DATA with an image type lists apps that accept
                                    // the picture, such as wallpaper pickers.
                                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setDataAndType(uri, "image/*");
                                    intent.putExtra("mimeType", "image/*");
                                    startActivity(Intent.createChooser(intent, "Set as:"));
                                } catch (Exception e) {
                                    System.out.println("" + e.toString());
                                    try {
                                        // If no app takes that intent, falls back to opening the
                                        // image in a viewer.
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setDataAndType( uri, "image/*");
                                        startActivity(intent);
                                    } catch (Exception fallbackException) {
                                        System.out.println("" + e.toString());
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        System.out.println("" + e.toString());
                        alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
                    }
                }

                });
            }

        } catch (Exception e) {
            System.out.println("" + e.toString());
            alert.showAlertToast(getActivity(), getString(R.string.Fail_to_load_image));
        }
    }
}
