/*
 * Shows the online videos of one category and opens a video when a row is tapped. The caller
 * supplies the category name in "folder", which is shown as the title, and the category id in
 * "id". requestNewVideos hands that id to VideoStatusListJSONParser together with this activity as
 * its listener. Rows appear only once OnCategoriesNameListReceived gets a non-empty list; it
 * stores that list and builds the adapter from it, so taps and rows share one list. An AdMob
 * interstitial is loaded in onCreate, shown after a tap opens VideoActivity, and requested again
 * whenever it is closed.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter.OnlineListVideoAdapter;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.flyco.dialog.entity.DialogMenuItem;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.global.Globals;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesDataModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.model.CategoriesNameModel;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.parser.VideoStatusListJSONParser;

public class OnlineVideoListActivity extends BaseActivity implements OnlineListVideoAdapter.OnItemClickListener, VideoStatusListJSONParser.VideoStatusListListener {

    private RecyclerView rvVideoList;
    private OnlineListVideoAdapter adapter;
    /**
     * Filled in onCreate with four entries in a fixed order: mark, delete, details, share.
     */
    private ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
    /**
     * Stays null until a non-empty list arrives in OnCategoriesNameListReceived; onItemClick
     * indexes it with the adapter's row position.
     */
    private ArrayList<CategoriesNameModel> categoriesNameModelArrayList;
    VideoStatusListJSONParser videoStatusParser;
    InterstitialAd admobInterstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video_list);
        // Init before load, because loadAdmobInterstitial does nothing while the ad object is
        // null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        videoStatusParser = new VideoStatusListJSONParser();
        Intent intent = getIntent();
        String folder = intent.getStringExtra("folder");
        String video_id = intent.getStringExtra("id");
        TextView tvListInfo = (TextView) findViewById(R.id.tvListInfo);
        rvVideoList = (RecyclerView) findViewById(R.id.rvVideoList);

        LinearLayout llBack = (LinearLayout) findViewById(R.id.llBack);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineVideoListActivity.this.finish();
                overridePendingTransition(R.anim.push_right_in_ac, R.anim.push_right_out_ac);
            }
        });
        tvListInfo.setText(folder);

        rvVideoList.setLayoutManager(new LinearLayoutManager(this));

        mMenuItems.add(new DialogMenuItem("Add this video",R.drawable.ic_menu_mark));
        mMenuItems.add(new DialogMenuItem("Delete the video file",R.drawable.ic_menu_delete));
        mMenuItems.add(new DialogMenuItem("View video details",R.drawable.ic_menu_info));
        mMenuItems.add(new DialogMenuItem("Share this video",R.drawable.ic_menu_share));
        // The request is made only when Globals.CheckNet returns true; otherwise the RecyclerView
        // never gets an adapter and shows no rows.
        if (Globals.CheckNet(this)) {
            requestNewVideos(video_id);
        }
    }
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi/DENSITY_DEFAULT (160) is the dp scale factor. For example, at 480 dpi the
        // factor is 3.0, so 16 dp gives 48 px.
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    private void requestNewVideos(String videoId) {
        // Passes this activity, which implements VideoStatusListListener, along with the category
        // id taken from the intent.
        videoStatusParser.GetCategoriesName(OnlineVideoListActivity.this, videoId);

    }

    @Override
    public void onItemClick(View view, int position){
        Intent intent = new Intent(OnlineVideoListActivity.this, VideoActivity.class);
        // Passes the whole model object of the tapped row; putExtra accepts it, so
        // CategoriesNameModel must be Serializable or Parcelable.
        intent.putExtra("video", categoriesNameModelArrayList.get(position));
        startActivity(intent);
        showAdmobIntrestitial();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CANCELED return triggers the refresh; any other result code leaves both
        // lists as they are.
        if (resultCode == RESULT_CANCELED) {
            refreshListColor();
        }
    }
    private void refreshListColor() {
        adapter.notifyDataSetChanged();
        // The null check covers the case where getInstance has no MainActivity to return, so that
        // adapter is refreshed only when one exists.
        MainActivity main = MainActivity.getInstance();
        if (main != null) {
            main.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Category data lists are ignored here; only the name list fills this screen.
     */
    @Override
    public void OnCategoriesDataListReceived(ArrayList<CategoriesDataModel> mCategoriesDataModelList) {

    }

    @Override
    public void OnCategoriesNameListReceived(ArrayList<CategoriesNameModel> mCategoriesNameModelList) {
        // A null or empty list leaves the current adapter and stored list untouched. Each
        // non-empty result replaces both the stored list and the adapter, and re-registers this
        // activity for clicks.
        if(mCategoriesNameModelList !=null) {
            if(mCategoriesNameModelList.size() > 0) {
                categoriesNameModelArrayList = mCategoriesNameModelList;
                adapter = new OnlineListVideoAdapter(this, mCategoriesNameModelList);
                rvVideoList.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }
        }
    }
    private void initAdmobInterstitial(Context context) {
        admobInterstitialAd = new InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        admobInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a new ad after each close so a later tap can show one.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void loadAdmobInterstitial() {
        // Skips the request if initAdmobInterstitial has not run yet.
        if(admobInterstitialAd!=null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        // isLoaded stays false until a request finishes, so a tap made soon after opening shows no
        // ad.
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
