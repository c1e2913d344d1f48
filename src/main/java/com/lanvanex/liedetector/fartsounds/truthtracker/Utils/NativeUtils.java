package com.lanvanex.liedetector.fartsounds.truthtracker.Utils;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;

/**
 * Loads one native ad into a frame; destroy releases it.
 */
public class NativeUtils {
    /**
     * This is the ad now shown. It is null before the first ad arrives and after destroy.
     */
    private NativeAd nativeAd;

    /**
     * Loads a native ad and, once it arrives, inflates the given NativeAdView layout, fills it and
     * puts it into the frame. The tag names the screen in the log.
     */
    public void refreshAd(Activity activity, int layout, FrameLayout frameLayout, String adUnitId, String tag) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    // The previous ad is released before the new one replaces it, so repeated
                    // refreshes keep at most one ad.
                    destroy();
                    nativeAd = ad;
                    // The view is inflated without attaching, and the frame's old view is removed
                    // only once the new one is filled.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(layout, frameLayout, false);
                    populate(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failure is only logged, and the frame keeps what it showed before.
                        Log.d(tag, "native ad failed to load: " + loadAdError);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad's headline in a layout that holds ad_headline.
     */
    public static void populate(NativeAd ad, NativeAdView adView) {
        // The layout must contain ad_headline. Otherwise findViewById gives null and setText
        // throws.
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        adView.setHeadlineView(headline);
        adView.setNativeAd(ad);
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
