/*
 * Shows a full-screen page of promoted apps in up to four horizontal grids, with an animated Skip
 * button that opens SplashActivity. onCreate prepares three interstitial sources (publisher, AdMob
 * and Facebook), starts loading the AdMob and Facebook ads, and starts a handler loop that
 * cross-fades the Skip button background. setNetworkdetail chooses between a live server fetch and
 * JSON cached in preferences. The parsers report back through OnAppListReceived and
 * OnPubAdsListReceived, which store results in static lists on Globals and PublisherInterstitial.
 * setRecyclerView splits the app list into Globals.skipAppList1 to 4, and the grid click handlers
 * read those same lists by position.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.photo.video.apps.xxvideoplayer.R;
import tools.photo.video.apps.xxvideoplayer.splashexit.adapter.AppListAdapterSkip;
import tools.photo.video.apps.xxvideoplayer.splashexit.global.Globals;
import tools.photo.video.apps.xxvideoplayer.splashexit.global.NetworkChangeReceiver;
import tools.photo.video.apps.xxvideoplayer.splashexit.horizontalgridview.TwoWayAdapterView;
import tools.photo.video.apps.xxvideoplayer.splashexit.horizontalgridview.TwoWayGridView;
import tools.photo.video.apps.xxvideoplayer.splashexit.model.AppList;
import tools.photo.video.apps.xxvideoplayer.splashexit.parser.AppListJSONParser;
import tools.photo.video.apps.xxvideoplayer.splashexit.pubads.PubAdsList;
import tools.photo.video.apps.xxvideoplayer.splashexit.pubads.PubAdsListJSONParser;
import tools.photo.video.apps.xxvideoplayer.splashexit.pubads.PublisherInterstitial;
import tools.photo.video.apps.xxvideoplayer.splashexit.token.RegistrationIntentService;

/**
 * Passed as this to both JSON parsers, so their results come back through the two listener methods
 * implemented below.
 */
public class SkipActivity extends AppCompatActivity implements AppListJSONParser.AppListListener, PubAdsListJSONParser.PubAdsListListener {

    /**
     * The Skip button cycles through these drawables, indexed by the Runnable in onCreate and
     * wrapped at this array's length; it needs at least two entries because toIndex starts at 1.
     */
    int stateDrawableIds[] = {R.drawable.original_state, R.drawable.new_state, R.drawable.new_state1,
            R.drawable.new_state2, R.drawable.new_state3,
            R.drawable.new_state4, R.drawable.new_state5, R.drawable.new_state6, R.drawable.new_state7};

    /**
     * Stays null until initAdmobInterstitial runs; loadAdmobInterstitial and showAdmobIntrestitial
     * both check for null first.
     */
    public InterstitialAd mInterstitialAd;
    TextView skipText;
    NetworkChangeReceiver networkChangeReceiver;
    TwoWayGridView gridList1;
    TwoWayGridView gridList2;
    TwoWayGridView gridList3;
    TwoWayGridView gridList4;
    LinearLayout startLayout;
    LinearLayout appList1Layout;
    LinearLayout appList2Layout;
    LinearLayout appList3Layout;
    LinearLayout appList4Layout;
    /**
     * appListAdapter is reassigned for grids 1 to 3 and appListAdapter4 is used for grid 4, so
     * each field holds only the last adapter assigned to it.
     */
    AppListAdapterSkip appListAdapter, appListAdapter4;
    LinearLayout adsLayout;
    /**
     * Created by loadFBInterstitialAd in onCreate; onDestroy calls destroy on it directly, so that
     * creation must run first.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    private PublisherInterstitial pubAdInterstitial;
    private AppListJSONParser appListParser;
    private PubAdsListJSONParser objPubAdsListJSONParser;

    /**
     * Taken from the container's background in onCreate, started in onResume and stopped in
     * onPause.
     */
    AnimationDrawable backgroundAnimation;
    /**
     * Created on the main thread, so its posted Runnables run there; onDestroy clears every
     * pending post.
     */
    Handler skipArtHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this order cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);

        // Adds a device identifier to the Facebook ads SDK's test-device list.
        AdSettings.addTestDevice("e79e561c-7f96-4079-ada3-632155ac054b");

        objPubAdsListJSONParser = new PubAdsListJSONParser();
        initPubAdInterstitial();

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.container);
        // The cast throws ClassCastException if the container's background in activity_skip is not
        // an AnimationDrawable.
        backgroundAnimation = (AnimationDrawable) mainLayout.getBackground();
        backgroundAnimation.setEnterFadeDuration(1000);
        backgroundAnimation.setExitFadeDuration(1000);

        // Must come before loadAdmobInterstitial; otherwise mInterstitialAd is still null and the
        // load does nothing.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        loadFBInterstitialAd();

        appListParser = new AppListJSONParser();

        adsLayout = (LinearLayout) findViewById(R.id.llads);
        startLayout = (LinearLayout) findViewById(R.id.llstart);
        appList1Layout = (LinearLayout) findViewById(R.id.llList1);
        appList2Layout = (LinearLayout) findViewById(R.id.llList2);
        appList3Layout = (LinearLayout) findViewById(R.id.llList3);
        appList4Layout = (LinearLayout) findViewById(R.id.llList4);
        gridList1 = (TwoWayGridView) findViewById(R.id.rvAppList1);
        gridList2 = (TwoWayGridView) findViewById(R.id.rvAppList2);
        gridList3 = (TwoWayGridView) findViewById(R.id.rvAppList3);
        gridList4 = (TwoWayGridView) findViewById(R.id.rvAppList4);
        skipText = (TextView) findViewById(R.id.tvSkip);

        // SkipActivity is not finished here, so it stays on the back stack; if no AdMob ad has
        // loaded yet, navigation goes ahead with no ad.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SkipActivity.this, SplashActivity.class));
                showAdmobIntrestitial();
            }
        });

        // position indexes Globals.skipAppList1, which setRecyclerView fills with items 0 to 4 of
        // the full list; if no app can handle the URL, ActivityNotFoundException is caught and a
        // toast is shown.
        gridList1.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Globals.skipAppList1.get(position).getAppUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same lookup against Globals.skipAppList2, which holds items 5 to 9 of the full list.
        gridList2.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Globals.skipAppList2.get(position).getAppUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same lookup against Globals.skipAppList3, which holds items 10 to 14.
        gridList3.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Globals.skipAppList3.get(position).getAppUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same lookup against Globals.skipAppList4, which holds item 15 and every item after it.
        gridList4.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(Globals.skipAppList4.get(position).getAppUrl())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Cycle the skip button background through the state drawables
        skipArtHandler = new Handler();
        // These are one-element arrays so the anonymous Runnable can advance them. toIndex always
        // stays one step ahead of fromIndex, wrapping at the end, so with nine drawables the fades
        // go 0→1, 1→2 … 8→0.
        final int[] fromIndex = {0};
        final int[] toIndex = {1};
        // The first fade starts after 1000 ms, and each run reposts itself every 2000 ms until
        // onDestroy removes it.
        skipArtHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Resources res = getApplicationContext().getResources();
                        // Builds a two-layer drawable that fades from the current state drawable
                        // to the next one.
                        final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                                res.getDrawable(stateDrawableIds[fromIndex[0]]),
                                res.getDrawable(stateDrawableIds[toIndex[0]])
                        });
                        transition.setCrossFadeEnabled(true);
                        skipText.setBackgroundDrawable(transition);
                        // The fade lasts 4000 ms, but the next run comes 2000 ms later and
                        // replaces the background, so each fade is about halfway done when it is
                        // swapped.
                        transition.startTransition(4000);
                        // Worked case: with fromIndex 7 and toIndex 8, both increment to 8 and 9,
                        // and the check below wraps toIndex to 0.
                        fromIndex[0]++;
                        toIndex[0]++;
                        if (toIndex[0] == stateDrawableIds.length) {
                            toIndex[0] = 0;
                        }
                        if (fromIndex[0] == stateDrawableIds.length) {
                            fromIndex[0] = 0;
                        }

                        // Here this is the inner Runnable, so later runs post it straight to the
                        // handler instead of going through the outer Runnable again.
                        skipArtHandler.postDelayed(this, 2000);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Because super is not called, the system back press does nothing here.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which stops the reposting loop
        // so it does not touch skipText after destroy.
        skipArtHandler.removeCallbacksAndMessages(null);
        interstitialAdFB.destroy();
        super.onDestroy();
    }

    /**
     * REGISTER & UNREGISTER CONNECTIVITY CHANGE RECEIVER FOR NETWORK STATUS
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created on each resume and is paired with the unregisterReceiver call
        // in onPause.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Starts the animation only if it is not already running, and skips it if the background
        // was never captured.
        if (backgroundAnimation != null && !backgroundAnimation.isRunning()) {
            backgroundAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(networkChangeReceiver);

        if (backgroundAnimation != null && backgroundAnimation.isRunning()) {
            backgroundAnimation.stop();
        }
    }

    /**
     * IF INTERNET AVAILABLE THEN, REQUEST FOR APPLICATION LIST FROM SERVER
     * ELSE SHOW LATEST STORED APPLICATION LIST
     */
    public void setNetworkdetail() {
        // Online: fetches publisher ads and starts token registration if needed, shows any
        // existing splashAppLists at once, then requests the skip list with isCached false and
        // isLoadShown true so OnAppListReceived replaces the grids. Offline: both lists come from
        // preferences.
        if (Globals.CheckNet(SkipActivity.this)) {
            requestAdsAppList();
            requestToken();
            if (Globals.splashAppLists.size() > 0) {
                setRecyclerView(Globals.splashAppLists);
            }
            requestAppList(false, true);
        } else {
            showAdsApps();
            showPrefApps();
        }
    }

    /**
     * GET ALL PUBLISHERS ADDS FROM SERVER
     */
    private void requestAdsAppList() {
        // Globals.adsstr is the source passed to the parser; the result is handled by
        // OnPubAdsListReceived, implemented in this class.
        objPubAdsListJSONParser.SelectAdsAllApps(this, Globals.adsstr);
    }

    /**
     * REQUEST FOR TOKEN IF TOKEN IS NOT FETCHED
     */
    private void requestToken() {
        // The service starts only while the "token" preference flag is false, so every call before
        // that flag is set starts it again.
        if (!Globals.getPrefBoolean(this, "token")) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    /**
     * GET APPLICATION LIST FROM SERVER
     */
    private void requestAppList(final boolean isCached, final boolean isLoadShown) {
        // Both flags are passed through unchanged and come back as arguments to OnAppListReceived.
        appListParser.SelectAllApps(this, Globals.strURLSkipHalf, isCached, isLoadShown);
    }

    /**
     * GET LOADED CACHED APPLICATION LIST
     */
    private void showPrefApps() {
        // Expects a JSON object with a "data" array. An empty or missing string does nothing.
        // Malformed JSON or a missing "data" key raises JSONException, which is printed, and the
        // grids are left as they were.
        String prefJson = Globals.getPrefString(this, "skip_json");

        if (!TextUtils.isEmpty(prefJson)) {
            try {
                JSONArray jsonArray = new JSONObject(prefJson).getJSONArray("data");

                // An empty "data" array changes nothing, not even adsLayout's visibility; a null
                // or empty parse result hides adsLayout.
                if (jsonArray.length() != 0) {
                    ArrayList<AppList> appLists = appListParser.SetAppListPropertiesFromJSONArray(jsonArray);

                    if (appLists == null) {
                        adsLayout.setVisibility(View.GONE);
                    } else if (appLists.size() > 0) {
                        setRecyclerView(appLists);
                    } else {
                        adsLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * GET LOADED CACHED PUBLISHERS ADDS APPS
     */
    private void showAdsApps() {
        // The cached object must have a boolean "status" and a "data" array. pubAdsList is
        // replaced only when status is true and data is non-empty. Unlike OnPubAdsListReceived,
        // this never starts loading a publisher ad.
        String prefJson = Globals.getPrefString(this, PubAdsListJSONParser.ADS_JSON);
        if (!TextUtils.isEmpty(prefJson)) {
            try {
                JSONObject response = new JSONObject(prefJson);
                JSONArray jArray;
                boolean status = response.getBoolean("status");
                if (status) {

                    jArray = response.getJSONArray("data");
                    if (jArray.length() != 0) {

                        ArrayList<PubAdsList> pubAdsLists = objPubAdsListJSONParser.SetAppListPropertiesFromJSONArray(jArray);

                        if (pubAdsLists != null) {
                            PublisherInterstitial.pubAdsList = pubAdsLists;
                        } else {
                            PublisherInterstitial.pubAdsList = new ArrayList<PubAdsList>();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * PROCESS WHEN SERVER APPLICATION LIST IS RECEIVED (FOR SKIP ACTIVITY LIST)
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isCached, boolean isLoadShown) {
        // A null or empty list hides adsLayout. A non-empty list is used only when isLoadShown is
        // true: it is stored in Globals.skipAppLists, adsLayout is shown, and the grids are
        // rebuilt. With isLoadShown false, the list is ignored and the layout is left untouched.
        if (appLists == null) {
            adsLayout.setVisibility(View.GONE);
        } else if (appLists.size() > 0) {
            if (isLoadShown) {
                if (appLists != null) {
                    Globals.skipAppLists = appLists;
                    adsLayout.setVisibility(View.VISIBLE);
                } else {
                    Globals.skipAppLists = new ArrayList<>();
                }
                setRecyclerView(Globals.skipAppLists);
            }
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * SPLIT APPLICATION LIST INTO THE FOUR GRID VIEWS
     *
     * @param datas - application list
     */
    private void setRecyclerView(ArrayList<AppList> datas) {

        // Cleared first so repeated calls do not append duplicates; the click handlers read these
        // same lists, so they always match the current adapters.
        Globals.skipAppList1.clear();
        Globals.skipAppList3.clear();
        Globals.skipAppList2.clear();
        Globals.skipAppList4.clear();

        if (datas.size() > 0) {

            for (int i = 0; i < datas.size(); i++) {

                // Worked case: an 18-item list puts items 0 to 4 in list 1, 5 to 9 in list 2, 10
                // to 14 in list 3, and 15 to 17 in list 4. Only list 4 has no upper bound.
                if (i < 5) {
                    Globals.skipAppList1.add(datas.get(i));
                } else if (i >= 5 && i < 10) {
                    Globals.skipAppList2.add(datas.get(i));
                } else if (i >= 10 && i < 15) {
                    Globals.skipAppList3.add(datas.get(i));
                } else {
                    Globals.skipAppList4.add(datas.get(i));
                }
            }
        }

        // Each section is shown only when its list is non-empty; with 7 items, sections 1 and 2
        // show and sections 3 and 4 are hidden.
        if (Globals.skipAppList1.size() > 0) {
            appList1Layout.setVisibility(View.VISIBLE);
            gridList1.setVisibility(View.VISIBLE);
            // The adapter receives the Globals list itself, the same list the grid's click handler
            // reads by position.
            appListAdapter = new AppListAdapterSkip(this, Globals.skipAppList1, true, false);
            gridList1.setAdapter(appListAdapter);
        } else {
            appList1Layout.setVisibility(View.GONE);
        }

        if (Globals.skipAppList2.size() > 0) {
            appList2Layout.setVisibility(View.VISIBLE);
            gridList2.setVisibility(View.VISIBLE);
            appListAdapter = new AppListAdapterSkip(this, Globals.skipAppList2, true, false);
            gridList2.setAdapter(appListAdapter);
        } else {
            appList2Layout.setVisibility(View.GONE);
        }

        if (Globals.skipAppList3.size() > 0) {
            appList3Layout.setVisibility(View.VISIBLE);
            gridList3.setVisibility(View.VISIBLE);
            appListAdapter = new AppListAdapterSkip(this, Globals.skipAppList3, true, false);
            gridList3.setAdapter(appListAdapter);
        } else {
            appList3Layout.setVisibility(View.GONE);
        }

        if (Globals.skipAppList4.size() > 0) {
            appList4Layout.setVisibility(View.VISIBLE);
            gridList4.setVisibility(View.VISIBLE);
            appListAdapter4 = new AppListAdapterSkip(this, Globals.skipAppList4, true, false);
            gridList4.setAdapter(appListAdapter4);
        } else {
            appList4Layout.setVisibility(View.GONE);
        }
    }

    /**
     * PROCESS WHEN PUBLISHER ADS APPLICATION LIST IS LOADED
     *
     * @param pubAppLists - PUBLISHER AD APPLICATION LIST
     */
    @Override
    public void OnPubAdsListReceived(ArrayList<PubAdsList> pubAppLists) {
        // A non-empty list is stored and a publisher interstitial load is started; a null or empty
        // result resets the shared list to empty, so no stale ads remain.
        if (pubAppLists != null && pubAppLists.size() > 0) {
            PublisherInterstitial.pubAdsList = pubAppLists;
            showPubInterstitial();
        } else {
            PublisherInterstitial.pubAdsList = new ArrayList<>();
        }
    }


    /**
     * INTIALIZE PUBLISHER AD INSTANCE
     */
    private void initPubAdInterstitial() {
        pubAdInterstitial = new PublisherInterstitial(this);

        // onPubAdLoad shows the ad as soon as it loads. The full chain is OnPubAdsListReceived,
        // then showPubInterstitial, then loadPubAd, then onPubAdLoad, then showPubAds.
        pubAdInterstitial.setPubAdListener(new PublisherInterstitial.OnPubAdListener() {

            @Override
            public void onPubAdFailedToLoad(String error) {
                super.onPubAdFailedToLoad(error);
                Log.e("error", " " + error);
            }

            @Override
            public void onPubAdLoad() {
                super.onPubAdLoad();
                Log.e("adload finish", " ");
                pubAdInterstitial.showPubAds();
            }

            @Override
            public void onPubAdClosed() {
                super.onPubAdClosed();
            }
        });
    }

    /**
     * LOAD PUBLISHER AD IF NOT ALREADY LOADED
     */
    private void showPubInterstitial() {
        // Starts a load only when no ad is already loaded, so repeated list deliveries do not
        // start a second load.
        if (pubAdInterstitial != null && !pubAdInterstitial.isAdLoaded()) {

            Log.e("adload start", " ");
            pubAdInterstitial.loadPubAd();
        }
    }

    public void initAdmobInterstitial(Context ctx) {
        // After each close the interstitial is reloaded, so the next skip has an ad ready if
        // loading succeeds.
        mInterstitialAd = new InterstitialAd(ctx);
        // The ad unit ID comes from the admob_inter string resource.
        mInterstitialAd.setAdUnitId(ctx.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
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

    /**
     * LOAD ADMOB INTERSTITIAL AD
     */
    public void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            // Builds a fresh default request on each call; before initAdmobInterstitial runs, this
            // does nothing.
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .build());
        }
    }


    /**
     * SHOW ADMOB INTERSTITIAL AD
     */
    public void showAdmobIntrestitial() {
        // Shows the ad only if one has finished loading; otherwise it returns without showing
        // anything or starting a load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * CREATE AND LOAD FACEBOOK INTERSTITIAL AD
     */
    private void loadFBInterstitialAd() {

        // Creates a new instance on each call, using the placement ID from the fb_inter string
        // resource.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_inter));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after the ad is dismissed so that another ad can be shown later.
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

        // Starts the first load during onCreate, right after the listener is attached.
        interstitialAdFB.loadAd();
    }

    /**
     * SHOW FACEBOOK INTERSTITIAL AD IF INTERSTITIAL LOADED
     */
    private void showFBInterstitial() {
        // Shows the ad only if a load has completed; otherwise it does nothing.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
}
