/*
 * Shows a remote image collection six at a time and lets the user page through it and open one
 * image. onCreate reads the collection name from the url_path extra, sets imageCount from it and
 * turns it into a URL prefix, then loads the first page if a network is connected. The six
 * imagePosition fields hold the 1-based numbers of the images on screen. onClick moves them by
 * pageSize, wrapping round at both ends, and SetImages loads each number into its slot. Clicking a
 * slot starts IdeaWall with that number and the same prefix.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.dpstatus.Ideas;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import tools.photo.video.apps.xxvideoplayer.R;

public class ideaGrid extends LocalActivity implements View.OnClickListener {
    FrameLayout nextButton, previousButton;
    FrameLayout imageFrame01, imageFrame02, imageFrame03, imageFrame04, imageFrame05, imageFrame06;
    ImageView imageView01, imageView02, imageView03, imageView04, imageView05, imageView06;
    String imageUrlPrefix;
    int initialPosition = 0;
    int imagePosition01, initialStep = 1, imagePosition02;
    int imagePosition03, imagePosition04, imagePosition05, imagePosition06;
    /**
     * Number of images in the collection: 90 unless onCreate matches a known name. Every count set
     * there is a multiple of pageSize, so paging from 1 in steps of six ends exactly on imageCount
     * (606 is 101 pages).
     */
    int imageCount = 90;
    /**
     * Slots per page. The six position fields always differ by one, so each page covers pageSize
     * consecutive numbers.
     */
    int pageSize = 6;
    private TextView imgNoMedia;
    private LinearLayout llroot;
    ProgressBar loadingBar00, loadingBar01, loadingBar02, loadingBar03, loadingBar04, loadingBar05, loadingBar06;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.idea_grid);

        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        // The on-screen back control closes the screen with a slide-right transition. Unlike the
        // system back key, it does not clear Glide's memory cache.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_right_in_ac,R.anim.push_right_out_ac);
            }
        });

        llroot = (LinearLayout) findViewById(R.id.llroot);
        // Without the url_path extra the screen is closed. finish() only requests closing, so the
        // setup below still runs.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("url_path")) {

            imageUrlPrefix = getIntent().getExtras().getString("url_path");

            // The name match is exact and case-sensitive. An unknown name keeps the default count
            // of 90 and still builds a prefix.
            if (imageUrlPrefix.equals("English")) {
                imageCount = 144;
            } else if (imageUrlPrefix.equals("Hindi")) {
                imageCount = 60;

            } else if (imageUrlPrefix.equals("hug")) {
                imageCount = 144;

            } else if (imageUrlPrefix.equals("love")) {
                imageCount = 90;

            } else if (imageUrlPrefix.equals("whatsup")) {
                imageCount = 606;

            } else if (imageUrlPrefix.equals("gujrati_romance")) {
                imageCount = 180;

            } else if (imageUrlPrefix.equals("importent_things")) {
                imageCount = 300;

            }

            // The prefix ends partway through a file name. SetImages appends the number and
            // ").jpg", so image 7 is requested as ...1%20(7).jpg, where %20 is an encoded space.
            // Only this full prefix is kept; the plain name is gone after this line.
            imageUrlPrefix = "http://media.example/idea/"+imageUrlPrefix+"/1%20(";
        } else {
            finish();
        }

        // Start on the first page, images 1-6.
        imagePosition01 = 1;
        imagePosition02 = 2;
        imagePosition03 = 3;
        imagePosition04 = 4;
        imagePosition05 = 5;
        imagePosition06 = 6;
        imgNoMedia = ((TextView) findViewById(R.id.imgNoMedia));
        nextButton = (FrameLayout) findViewById(R.id.frm_next);
        previousButton = (FrameLayout) findViewById(R.id.frm_previous);
        imageFrame01 = (FrameLayout) findViewById(R.id.frmImage01);
        imageFrame02 = (FrameLayout) findViewById(R.id.frmImage02);
        imageFrame03 = (FrameLayout) findViewById(R.id.frmImage03);
        imageFrame04 = (FrameLayout) findViewById(R.id.frmImage04);
        imageFrame05 = (FrameLayout) findViewById(R.id.frmImage05);
        imageFrame06 = (FrameLayout) findViewById(R.id.frmImage06);
        loadingBar00 = (ProgressBar) findViewById(R.id.progressBar00);
        loadingBar01 = (ProgressBar) findViewById(R.id.progressBar01);
        loadingBar02 = (ProgressBar) findViewById(R.id.progressBar02);
        loadingBar03 = (ProgressBar) findViewById(R.id.progressBar03);
        loadingBar04 = (ProgressBar) findViewById(R.id.progressBar04);
        loadingBar05 = (ProgressBar) findViewById(R.id.progressBar05);
        loadingBar06 = (ProgressBar) findViewById(R.id.progressBar06);
        imageView01 = (ImageView) findViewById(R.id.image01);
        imageView02 = (ImageView) findViewById(R.id.image02);
        imageView03 = (ImageView) findViewById(R.id.image03);
        imageView04 = (ImageView) findViewById(R.id.image04);
        imageView05 = (ImageView) findViewById(R.id.image05);
        imageView06 = (ImageView) findViewById(R.id.image06);


        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        imageFrame01.setOnClickListener(this);
        imageFrame02.setOnClickListener(this);
        imageFrame03.setOnClickListener(this);
        imageFrame04.setOnClickListener(this);
        imageFrame05.setOnClickListener(this);
        imageFrame06.setOnClickListener(this);
        // Offline, the first page is not loaded and an alert is shown instead. The paging buttons
        // still call SetImages later without checking the connection.
        if (Utils.isInternetConnected(getActivity())) {
            SetImages(imagePosition01, imagePosition02, imagePosition03, imagePosition04, imagePosition05, imagePosition06);


        } else {
            alert.showNointernetSettingDialog(getActivity(), getString(R.string.connection_title), getString(R.string.connection_not_available));

        }
        // Only the screen-wide bar is hidden here. The per-slot bars 01-06 are shown and hidden by
        // SetImages and its listeners.
        loadingBar00.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A slot click opens the image currently in that slot. Next and previous move all six
        // positions together.
        switch (view.getId()) {

            case R.id.frmImage01: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                // Passes the 1-based image number and the full URL prefix: the same two values
                // SetImages used to build this slot's address.
                intent.putExtra("imgposition", imagePosition01);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);
                break;
            }
            case R.id.frmImage02: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                intent.putExtra("imgposition", imagePosition02);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);
                break;
            }
            case R.id.frmImage03: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                intent.putExtra("imgposition", imagePosition03);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);
                break;
            }
            case R.id.frmImage04: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                intent.putExtra("imgposition", imagePosition04);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);
                break;
            }
            case R.id.frmImage05: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                intent.putExtra("imgposition", imagePosition05);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);


                break;
            }
            case R.id.frmImage06: {
                Intent intent = new Intent(getBaseContext(), IdeaWall.class);
                intent.putExtra("imgposition", imagePosition06);
                intent.putExtra("imgurl_name", imageUrlPrefix);
                startActivity(intent);

                break;
            }
            case R.id.frm_next: {

                // Pages forward while the last slot is below imageCount. With imageCount 90, the
                // page 79-84 moves to 85-90. From 85-90, the test 90 < 90 fails and the else
                // branch wraps round.
                if (imagePosition06 < imageCount) {
                    imagePosition01 += pageSize;
                    imagePosition02 += pageSize;
                    imagePosition03 += pageSize;
                    imagePosition04 += pageSize;
                    imagePosition05 += pageSize;
                    imagePosition06 += pageSize;

                    SetImages(imagePosition01, imagePosition02, imagePosition03, imagePosition04, imagePosition05, imagePosition06);
                } else {
                    // Past the end, paging wraps round to the first page, 1-6.
                    imagePosition01 = 1;
                    imagePosition02 = 2;
                    imagePosition03 = 3;
                    imagePosition04 = 4;
                    imagePosition05 = 5;
                    imagePosition06 = 6;
                    SetImages(imagePosition01, imagePosition02, imagePosition03, imagePosition04, imagePosition05, imagePosition06);
                }
                break;
            }
            // The test uses the first slot, so only the page 1-6 wraps. Any other page steps back
            // by pageSize; for example, 7-12 becomes 1-6.
            case R.id.frm_previous: {

                // From 1-6, paging wraps round to the last page, imageCount-5..imageCount, e.g.
                // 85-90 for 90. The next press then steps back to 79-84.
                if (imagePosition01 > 1) {
                    imagePosition01 -= pageSize;
                    imagePosition02 -= pageSize;
                    imagePosition03 -= pageSize;
                    imagePosition04 -= pageSize;
                    imagePosition05 -= pageSize;
                    imagePosition06 -= pageSize;
                    SetImages(imagePosition01, imagePosition02, imagePosition03, imagePosition04, imagePosition05, imagePosition06);
                } else {
                    imagePosition01 = imageCount - 5;
                    imagePosition02 = imageCount - 4;
                    imagePosition03 = imageCount - 3;
                    imagePosition04 = imageCount - 2;
                    imagePosition05 = imageCount - 1;
                    imagePosition06 = imageCount;
                    SetImages(imagePosition01, imagePosition02, imagePosition03, imagePosition04, imagePosition05, imagePosition06);
                }
                break;
            }
            default:
                break;


        }
    }


    /**
     * Shows all six slot spinners, then starts six independent Glide loads. Each spinner is hidden
     * by its own listener when that load succeeds or fails, so slots finish in any order. Requests
     * use the application context, so they are not tied to this screen's lifecycle. Loading into
     * an ImageView again replaces that view's pending request, so fast paging does not stack loads
     * per slot.
     */
    @SuppressLint("WrongConstant")
    private void SetImages(int position01, int position02, int position03, int position04, int position05, int position06) {

        loadingBar01.setVisibility(View.VISIBLE);
        loadingBar02.setVisibility(View.VISIBLE);
        loadingBar03.setVisibility(View.VISIBLE);
        loadingBar04.setVisibility(View.VISIBLE);
        loadingBar05.setVisibility(View.VISIBLE);
        loadingBar06.setVisibility(View.VISIBLE);

        // Both callbacks return false, which lets Glide go on to update the ImageView with the
        // image or its failure handling. Returning true would leave the view untouched.
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position01 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar01.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar01.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView01);
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position02 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar02.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar02.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView02);
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position03 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar03.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar03.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView03);
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position04 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar04.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar04.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView04);
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position05 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar05.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar05.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView05);
        Glide.with(getApplicationContext()).load(this.imageUrlPrefix + position06 + ").jpg").listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loadingBar06.setVisibility(View.GONE);
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loadingBar06.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView06);

    }

    /**
     * Clears Glide's in-memory cache when leaving, freeing the decoded grid images. clearMemory
     * must run on the main thread, which is where back-press handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Glide.get(getApplicationContext()).clearMemory();
        finish();

    }
}
