/*
 * Shows the fart-music menu screen. It fills a fixed list of ten named sounds with image URIs and
 * copies them into a shared item list. It then shows a loading fragment while native ads load, or
 * goes straight to the menu fragment when offline. When loading ends, the native ads are put into
 * the list at even gaps and the menu fragment replaces the loading screen. An interstitial is
 * loaded at start and is offered on back press before returning to MainActivity.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.FartMusicFragmentRV;
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.LoadingScreenFragment;
import com.lanvanex.liedetector.fartsounds.truthtracker.MainActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Model.FartModel;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class FartMusicActivity extends AppCompatActivity {

    private static final String TAG = "AllSoundsMain";
    private MediaPlayer mp;
    /**
     * Source list of menu entries; onCreate clears it and fills it again, so a second onCreate on
     * the same instance cannot double the entries.
     */
    private ArrayList<FartModel> allFartList = new ArrayList<>();
    private List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Mixed list of FartModel and NativeAd objects; ads are inserted into it in place after the
     * menu entries are added, so order matters.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private AdLoader adLoader;
    private InterstitialAd mInterstitialAd;
    /**
     * Field initialiser, so every transaction in this class goes through one manager taken when
     * the activity object is built.
     */
    FragmentManager mFragmentManager = getSupportFragmentManager();

    /**
     * Count passed to AdLoader.loadAds and the most native ads that insertAdsInMenuItems can
     * spread through the list.
     */
    public static final int NUMBER_OF_ADS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fart_music);

        // Started first so an interstitial has the whole visit to load before the user presses
        // back.
        loadInterestitial();


        // Add sound name and uri to array list
        if (allFartList.size() > 0) {
            allFartList.clear();
        }

        // Ten entries; images are reused (fart_img_1 to 4 appear twice), so image URIs are not
        // unique keys.
        allFartList.add(new FartModel("Jingle Bingal", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_1)));
        allFartList.add(new FartModel("Fartoline Chuss", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_2)));
        allFartList.add(new FartModel("Faty Farty", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_3)));
        allFartList.add(new FartModel("Hiphop Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_4)));
        allFartList.add(new FartModel("Gastric Music", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_5)));
        allFartList.add(new FartModel("Remix Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_15)));
        allFartList.add(new FartModel("Scooty Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_1)));
        allFartList.add(new FartModel("Dongli Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_2)));
        allFartList.add(new FartModel("Pronk Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_3)));
        allFartList.add(new FartModel("Firkin Fart", getDrawalbeUri(FartMusicActivity.this,R.drawable.fart_img_4)));

        // Online, the menu is shown only from the ad callbacks; offline, it is shown at once
        // without ads.
        if (Helper.isNetworkAvailable(this)) {

            // Add loading screen while loading ads and list
            LoadingScreenFragment fragment = new LoadingScreenFragment();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            // Ad callbacks can arrive after the activity state is saved, and allowing state loss
            // keeps these commits from throwing then.
            transaction.commitAllowingStateLoss();
            // Menu entries must be in mRecyclerViewItems before ads arrive, because the ad offset
            // is computed from its size.
            addMenuIemLocal();
            loadNativeAds();
        } else {
            addMenuIemLocal();
            loadMenu();
        }

        findViewById(R.id.back_arrow_iv).setOnClickListener(view -> onBackPressed());
    }

    /**
     * On success the ad is kept in mInterstitialAd; on failure the field is set to null, which
     * sends onBackPressed straight to MainActivity.
     */
    public void  loadInterestitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.admob_interestitial_2), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        FartMusicActivity.this.mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        FartMusicActivity.this.mInterstitialAd = null;
                    }
                });
    }


    /**
     * Copies each entry into a new FartModel rather than sharing the objects in allFartList.
     */
    private void addMenuIemLocal() {

        for (int i = 0; i < allFartList.size(); i++) {
            FartModel fartModel = new FartModel(allFartList.get(i).getFartName(),allFartList.get(i).getFartImage());
            mRecyclerViewItems.add(fartModel);
        }
    }

    //Return drawable resource pic uri
    private String getDrawalbeUri(Context context, int resourceID) {

        Resources resources = context.getResources();


        String uriString = ContentResolver.SCHEME_ANDROID_RESOURCE +  "://" +
                resources.getResourcePackageName(resourceID) + '/' +
                resources.getResourceTypeName(resourceID) + '/' +
                resources.getResourceEntryName(resourceID) ;

        Uri resourceString = Uri.parse(uriString);

        return resourceString.toString();

    }

    /**
     * Returns the live list itself, so ads inserted later show up for any holder of this
     * reference.
     */
    public List<Object> getRecyclerViewItems() {
        return mRecyclerViewItems;
    }
    // Add ads in menu item list
    private void insertAdsInMenuItems() {
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Worked example: 10 menu items and 3 ads give offset 10/3+1 = 4, so ads are inserted at
        // 0, 4 and 8. Each insert shifts the later items, leaving 13 items with ads at those
        // positions.
        int offset = (mRecyclerViewItems.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : mNativeAds) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
        // Swaps the loading fragment for the menu only after the ads are in the list.
        loadMenu();
    }

    // load menu
    private void loadMenu() {

        FartMusicFragmentRV menuFragment = new FartMusicFragmentRV();

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Replace, not add, so the loading fragment from onCreate is removed from the container.
        fragmentTransaction.replace(R.id.fragment_container, menuFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    //Load ads
    private void loadNativeAds() {
        Log.d(TAG, "loadNativeAds: ");
        // The ad unit id comes from a string resource; each loaded ad reaches the lambda below.
        AdLoader.Builder builder = new AdLoader.Builder(FartMusicActivity.this, getResources().getString(R.string.native_id_2));
        adLoader = builder.forNativeAd(
                nativeAd -> {
                    Log.d(TAG, "onNativeAdLoaded: ");
                    // A native ad loaded successfully, check if the ad loader has finished loading
                    // and if so, insert the ads into the list.
                    mNativeAds.add(nativeAd);
                    // isLoading is true while further ads are still pending, so the list is built
                    // once after the last ad rather than after each one.
                    if (!adLoader.isLoading()) {
                        insertAdsInMenuItems();
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.toString());
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, show the menu with the ads that did load, if any.
                        if (!adLoader.isLoading()) {
                            // With no ads at all, the menu is shown unchanged so the loading
                            // screen does not stay up.
                            if (mNativeAds.isEmpty()) {
                                loadMenu();
                            } else {
                                insertAdsInMenuItems();
                            }
                        }
                    }
                }).build();

        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }
    @Override
    protected void onDestroy() {
        // Native ads hold resources until destroyed.
        for (NativeAd ad : mNativeAds) {
            ad.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // The transactions committed here add no back-stack entries, so this branch runs only if
        // an entry was pushed elsewhere.
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStackImmediate();
        } else {
            if (mInterstitialAd != null) {
                // The callback is set before show and opens the main screen once the ad is
                // dismissed, or at once if it fails to show.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(FartMusicActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        FartMusicActivity.this.mInterstitialAd = null;
                        startActivity(new Intent(FartMusicActivity.this, MainActivity.class));
                        finish();
                    }
                });
                mInterstitialAd.show(this);
            }
            else {
                // No interstitial was loaded (or loading failed), so MainActivity opens at once.
                startActivity(new Intent(FartMusicActivity.this, MainActivity.class));
                finish();
            }
        }
    }

}
