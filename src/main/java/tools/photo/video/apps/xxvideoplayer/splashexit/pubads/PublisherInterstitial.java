package tools.photo.video.apps.xxvideoplayer.splashexit.pubads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Random;

import tools.photo.video.apps.xxvideoplayer.R;

/**
 * The app's own interstitial: an ad from pubAdsList (filled by SkipActivity) shown full screen
 * with its banner, app name and description.
 */
public class PublisherInterstitial {

    public static ArrayList<PubAdsList> pubAdsList = new ArrayList<>();

    private Context context;
    private OnPubAdListener onPubAdListener = new OnPubAdListener();
    private PubAdsList pubAd;
    private Drawable bannerDrawable;
    private boolean isAdLoaded = false;

    public PublisherInterstitial(Context context) {
        this.context = context;
    }

    public void setPubAdListener(OnPubAdListener onPubAdListener) {
        this.onPubAdListener = onPubAdListener;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * Takes a random ad from pubAdsList and loads its banner; reports onPubAdLoad once the banner
     * is ready, or onPubAdFailedToLoad when the list is empty or the banner fails.
     */
    public void loadPubAd() {
        if (pubAdsList.size() == 0) {
            onPubAdListener.onPubAdFailedToLoad("No publisher ads available");
            return;
        }
        pubAd = pubAdsList.get(new Random().nextInt(pubAdsList.size()));
        Glide.with(context).load(pubAd.getAdsBanner()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                bannerDrawable = resource;
                isAdLoaded = true;
                onPubAdListener.onPubAdLoad();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                onPubAdListener.onPubAdFailedToLoad("Banner failed to load: " + pubAd.getAdsBanner());
            }
        });
    }

    /**
     * Shows the loaded ad over the screen. A tap on the ad opens its app link; closing it reports
     * onPubAdClosed, and the next loadPubAd loads a new one.
     */
    public void showPubAds() {
        if (!isAdLoaded) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_pub_ad);
        ((ImageView) dialog.findViewById(R.id.ivPubAdBanner)).setImageDrawable(bannerDrawable);
        ((TextView) dialog.findViewById(R.id.tvPubAdName)).setText(pubAd.getAdsAppName());
        ((TextView) dialog.findViewById(R.id.tvPubAdDesc)).setText(pubAd.getAdsDescription());

        final String appUrl = pubAd.getAdsAppUrl();
        dialog.findViewById(R.id.llPubAd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.findViewById(R.id.tvPubAdClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isAdLoaded = false;
                onPubAdListener.onPubAdClosed();
            }
        });
        dialog.show();
    }

    /**
     * Each callback does nothing until overridden.
     */
    public static class OnPubAdListener {

        public void onPubAdLoad() {
        }

        public void onPubAdFailedToLoad(String error) {
        }

        public void onPubAdClosed() {
        }
    }
}
