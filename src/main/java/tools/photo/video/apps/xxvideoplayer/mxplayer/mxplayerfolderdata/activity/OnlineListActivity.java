/*
 * Shows a list of video folders passed in by the caller, and opens the video list of a folder when
 * a row is tapped. onCreate reads the serialized folder list from the "folder" extra and feeds it
 * to LocalListAdapter. It registers this activity as the click listener, so onItemClick indexes
 * the same list the adapter draws. A Facebook Audience Network interstitial and an AdMob
 * interstitial are both set up in onCreate, and each reloads itself after being closed. An
 * accelerometer listener from MxVideoPlayer is registered in onResume and removed in onPause, so
 * it only gets events while the screen is in the foreground.
 */
package tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.adapter.LocalListAdapter;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayerfolderdata.domain.VideoFolder;
import tools.photo.video.apps.xxvideoplayer.mxplayer.mxplayervideoview.MxVideoPlayer;

public class OnlineListActivity extends BaseActivity implements LocalListAdapter.OnItemClickListener{

    /**
     * Deserialized from the "folder" intent extra; if the caller left that extra out, this is null
     * and is handed to the adapter as null.
     */
    private ArrayList<VideoFolder> videoFolderList;
    TextView videoTitleView,nullInfoView;
    LinearLayout backLayout;
    RecyclerView onlineVideoListView;
    public LocalListAdapter adapter;
    private SensorManager mSensorManager ;
    /**
     * Created once in onCreate and reused on every resume, so the register call in onResume and
     * the unregister call in onPause always refer to the same object.
     */
    private MxVideoPlayer.MxAutoFullscreenListener mSensorEventListener;
    InterstitialAd admobInterstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_list);

        loadFBInterstitialAd();

        // Init must run before load, because loadAdmobInterstitial skips the request while
        // admobInterstitialAd is still null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        videoTitleView = (TextView)findViewById(R.id.tvvideotitle);
        backLayout = (LinearLayout)findViewById(R.id.llBack);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineListActivity.this.finish();
                // Slide-right animation, the reverse of the push_left pair used in onItemClick
                // when moving forward.
                overridePendingTransition(R.anim.push_right_in_ac,R.anim.push_right_out_ac);
            }
        });
        videoFolderList =(ArrayList<VideoFolder>)getIntent().getSerializableExtra("folder");

        nullInfoView  = (TextView)findViewById(R.id.tvNullInfo);

        onlineVideoListView = (RecyclerView)findViewById(R.id.rvOnlineVideoList);
        onlineVideoListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalListAdapter(this, videoFolderList);
        onlineVideoListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Set here because onResume, which runs after onCreate, uses the sensor manager straight
        // away.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new MxVideoPlayer.MxAutoFullscreenListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(OnlineListActivity.this, OnlineVideoListActivity.class);
        // The keys "folder" and "id" are the ones OnlineVideoListActivity reads: the name becomes
        // its title and the category id becomes its request parameter.
        intent.putExtra("folder",videoFolderList.get(position).getName());
        intent.putExtra("id", videoFolderList.get(position).getVideo_category_id());
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in_ac,R.anim.push_left_out_ac);
        // Called after startActivity, so navigation happens whether or not an ad appears; the ad
        // shows only if a load has already finished.
        showAdmobIntrestitial();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener gets no sensor events while
        // paused.
        mSensorManager.unregisterListener(mSensorEventListener);
        MxVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook ad created in onCreate before the base class tears the activity
        // down.
        interstitialAdFB.destroy();
        super.onDestroy();
    }
    private void loadFBInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_inter));

        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a fresh ad after each dismissal so one can be ready for the next show
                // call.
                interstitialAdFB.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // load the interstitial ad
        interstitialAdFB.loadAd();
    }
    public void showFBInterstitial() {
        // Check if interstitialAd has been loaded successfully
        if (interstitialAdFB == null || !interstitialAdFB.isAdLoaded()) {
            return;
        }
        // Show the ad
        interstitialAdFB.show();
    }
    private void initAdmobInterstitial(Context context) {
        admobInterstitialAd = new InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        admobInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Each closed ad triggers a new request, keeping one ready for the next row tap.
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
        // The null check turns a call made before initAdmobInterstitial into a no-op.
        if(admobInterstitialAd!=null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        if (admobInterstitialAd != null && admobInterstitialAd.isLoaded()) {
            admobInterstitialAd.show();
        }
    }
}
