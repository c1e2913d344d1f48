/*
 * Builds the full sound list, mixes in native ads when Helper reports a network, shows the list
 * through RecyclerViewFragment, and shows an interstitial on leaving. onCreate starts an
 * interstitial load, fills allFartList, and copies it into mRecyclerViewItems, the shared
 * List<Object> the fragment reads through getRecyclerViewItems. With a network, a
 * LoadingScreenFragment fills the container while native ads are requested; once the loader stops,
 * the ads are spread through the list and loadMenu swaps in the list fragment. Without one,
 * loadMenu runs at once. Back navigation opens MainActivity, after the interstitial if one has
 * loaded, and finishes this activity.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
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
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.LoadingScreenFragment;
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.RecyclerViewFragment;
import com.lanvanex.liedetector.fartsounds.truthtracker.MainActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Model.FartModel;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class AllSoundsMain extends AppCompatActivity  {
    /**
     * Source entries in display order; they are copied into mRecyclerViewItems, and the list
     * fragment does not read this field.
     */
    private ArrayList<FartModel> allFartList=new ArrayList<>();
    /**
     * Every loaded native ad, kept both for insertion into the list and so onDestroy can destroy
     * each one.
     */
    private List<NativeAd> mNativeAds = new ArrayList<>();
    private static final String TAG = AllSoundsMain.class.getSimpleName();
    /**
     * Passed to loadAds as the number of native ads to request in one batch.
     */
    public static final int NUMBER_OF_ADS = 3;
    /**
     * Holds FartModel and NativeAd objects together; RecyclerViewFragment reads this same instance
     * through getRecyclerViewItems.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private AdLoader adLoader;
    FragmentManager mFragmentManager=getSupportFragmentManager();
    /**
     * Null until an interstitial loads, and set to null when a load or a show fails; onBackPressed
     * checks it.
     */
    private InterstitialAd mInterstitialAd;
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sounds_main);
        // Started before the list is built so the interstitial can load while the user browses.
        loadInterestitial();

        // 21 entries whose images are android.resource URIs; the images cycle, so fart_img_1
        // through fart_img_6 each appear twice.
        allFartList.add(new FartModel("Barr Fart",getDrawalbeUri(this,R.drawable.fart_img_1)));
        allFartList.add(new FartModel("continues Fart",getDrawalbeUri(this,R.drawable.fart_img_2)));
        allFartList.add(new FartModel("Faty Fart",getDrawalbeUri(this,R.drawable.fart_img_3)));
        allFartList.add(new FartModel("Funny Fart",getDrawalbeUri(this,R.drawable.fart_img_4)));
        allFartList.add(new FartModel("Gastric  Fart",getDrawalbeUri(this,R.drawable.fart_img_5)));
        allFartList.add(new FartModel("Heavy Gastric Fart",getDrawalbeUri(this,R.drawable.fart_img_6)));
        allFartList.add(new FartModel("Long Fart",getDrawalbeUri(this,R.drawable.fart_img_7)));
        allFartList.add(new FartModel("Lose Fart",getDrawalbeUri(this,R.drawable.fart_img_8)));
        allFartList.add(new FartModel("Loud Fart",getDrawalbeUri(this,R.drawable.fart_img_9)));
        allFartList.add(new FartModel("Motion Fart",getDrawalbeUri(this,R.drawable.fart_img_10)));
        allFartList.add(new FartModel("Poon Fart",getDrawalbeUri(this,R.drawable.fart_img_11)));
        allFartList.add(new FartModel("Push Fart",getDrawalbeUri(this,R.drawable.fart_img_12)));
        allFartList.add(new FartModel("Quick Fat Fart",getDrawalbeUri(this,R.drawable.fart_img_13)));
        allFartList.add(new FartModel("Relax Fart",getDrawalbeUri(this,R.drawable.fart_img_14)));
        allFartList.add(new FartModel("Remix Fart",getDrawalbeUri(this,R.drawable.fart_img_15)));
        allFartList.add(new FartModel("Scooty Fart",getDrawalbeUri(this,R.drawable.fart_img_1)));
        allFartList.add(new FartModel("Simple Fart",getDrawalbeUri(this,R.drawable.fart_img_2)));
        allFartList.add(new FartModel("Sudden Fart",getDrawalbeUri(this,R.drawable.fart_img_3)));
        allFartList.add(new FartModel("Thick Fart",getDrawalbeUri(this,R.drawable.fart_img_4)));
        allFartList.add(new FartModel("Thin Fart",getDrawalbeUri(this,R.drawable.fart_img_5)));
        allFartList.add(new FartModel("Flash Fart",getDrawalbeUri(this,R.drawable.fart_img_6)));

        // With a network, a loader fragment covers the container while ads load; otherwise the
        // list is shown at once without ads.
        if (Helper.isNetworkAvailable(this)) {

            LoadingScreenFragment loadingScreenFragment=new LoadingScreenFragment();
            FragmentTransaction mTransaction2 = mFragmentManager.beginTransaction();
            mTransaction2.add(R.id.fragment_container, loadingScreenFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved; such
            // a transaction may then be lost on restore.
            mTransaction2.commitAllowingStateLoss();
            // Entries go in before the ads are requested, so insertAdsInMenuItems has entries to
            // space the ads among.
            addMenuIemLocal();
            loadNativeAds();
        } else {
            addMenuIemLocal();
            loadMenu();
        }

        // The back arrow goes through onBackPressed so it gets the same interstitial handling as
        // the system back key.
        findViewById(R.id.back_arrow_iv).setOnClickListener(v -> onBackPressed());


    }


    public void loadInterestitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,getResources().getString(R.string.admob_interestitial_2), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd=interstitialAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd=null;
            }
        });
    }

    /**
     * Copies each entry into a new FartModel; each call appends, so calling it twice would list
     * every sound twice.
     */
    private void addMenuIemLocal() {
        for (int i=0;i<allFartList.size();i++){

            FartModel fartModel=new FartModel(allFartList.get(i).getFartName(),allFartList.get(i).getFartImage());
            mRecyclerViewItems.add(fartModel);
        }
    }



    private String getDrawalbeUri(Context context, int drawalbeResId){
        Uri imagUri= Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                context.getResources().getResourcePackageName(drawalbeResId)+'/' +
                context.getResources().getResourceTypeName(drawalbeResId) + '/' +
                context.getResources().getResourceEntryName(drawalbeResId));
        return imagUri.toString();
    }



    /**
     * Returns the live list, not a copy, so changes made on either side are seen by both.
     */
    public List<Object> getRecyclerViewItems() {
        return mRecyclerViewItems;
    }

    private void insertAdsInMenuItems() {
        // Guards the division below; with no ads it returns without showing the menu, which is why
        // the failure listener calls loadMenu itself in that case.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Spaces ads evenly: with 21 entries and 3 ads, offset is 21 / 3 + 1 = 8, so ads land at
        // 0, 8 and 16, each followed by 7 sound entries, 24 items in all; every index stays within
        // the growing list.
        int offset = mRecyclerViewItems.size() / mNativeAds.size() + 1;
        int index = 0;
        for (NativeAd ad: mNativeAds) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }

        // The fragment reads the list in its onCreate, so it must be created after the ads are in.
        loadMenu();
    }

    /**
     * replace removes the loading fragment if present; nothing is added to the back stack, so back
     * does not return to the loader.
     */
    private void loadMenu() {
        RecyclerViewFragment recyclerViewFragment=new RecyclerViewFragment();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.fragment_container, recyclerViewFragment);
        mTransaction.commitAllowingStateLoss();
    }

    private void loadNativeAds() {

        Log.d(TAG, "loadNativeAds: ");
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_id_2));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Log.d(TAG, "onNativeAdLoaded: ");
                        mNativeAds.add(nativeAd);
                        // isLoading turns false when the whole request is done, so insertion waits
                        // for the batch instead of running after each ad.
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Log.d(TAG, "onAdFailedToLoad: "+loadAdError.toString());

                                // Menu items were already added before loading the ads; ads that
                                // loaded before this failure are still inserted.
                                if (!adLoader.isLoading()) {
                                    if (mNativeAds.isEmpty()) {
                                        loadMenu();
                                    } else {
                                        insertAdsInMenuItems();
                                    }
                                }
                            }
                        })
                .build();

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

        // No transaction in this class calls addToBackStack, so with only those transactions the
        // else branch handles back.
        if (mFragmentManager.getBackStackEntryCount()>0) {
            mFragmentManager.popBackStackImmediate();
        } else {

            // A loaded interstitial is shown before leaving; the move to MainActivity then happens
            // in its callback, not here.
            if (mInterstitialAd!=null) {

                // The callback is set before show; navigation runs once the user dismisses the
                // ad, or at once if the ad fails to show.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        startActivity(new Intent(AllSoundsMain.this,MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        mInterstitialAd = null;
                        startActivity(new Intent(AllSoundsMain.this,MainActivity.class));
                        finish();
                    }
                });
                mInterstitialAd.show(this);
            }else {
                // Without an interstitial, MainActivity opens at once and finish removes this
                // activity.
                startActivity(new Intent(AllSoundsMain.this,MainActivity.class));
                finish();
            }
        }
    }

}
