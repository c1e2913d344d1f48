/*
 * Runs the launch screen: it starts the Mobile Ads SDK, begins loading an interstitial and fills
 * the splash_native frame through NativeUtils. A ValueAnimator drives the progress bar for 4
 * seconds and, when it ends, swaps the bar and loading text for the start button. Tapping start
 * goes through showInterstitial, and every path out of it ends in startAct. startAct asks
 * PrefsUtil whether the terms are still needed, opens AgreementActivity or MainActivity, and
 * finishes the splash. onDestroy hands the native ad back to NativeUtils.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanvanex.liedetector.fartsounds.truthtracker.MainActivity
import com.lanvanex.liedetector.fartsounds.truthtracker.R
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.NativeUtils
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.PrefsUtil

/**
 * Launch screen. A progress bar fills over 4 seconds, then a start button appears. Tapping it
 * shows an interstitial if one is ready, then routes to the agreement screen or MainActivity.
 */
class SplashScreen : AppCompatActivity() {
    /**
     * These lateinit views are assigned in onCreate before the listeners that read them are
     * registered; reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var startButton: Button
    lateinit var textLoading: TextView
    lateinit var progressBar: ProgressBar
    private var mInterstitialAd: InterstitialAd? = null
    var nativeAdLoad: NativeUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The empty lambda ignores the completion callback, so the ad loads below are issued
        // without waiting for initialization to finish.
        MobileAds.initialize(this) {}
        // Passing FLAG_FULLSCREEN as both value and mask changes only that flag, hiding the status
        // bar and leaving the other window flags as they were.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.splash_activty)
        loadAd()

        val frameLayout: FrameLayout = findViewById(R.id.splash_native)

        nativeAdLoad = NativeUtils()
        if (nativeAdLoad != null) {
            // refreshAd gets the large splash layout, the frame to fill, the native ad unit id and
            // a "splash" tag.
            nativeAdLoad!!.refreshAd(this, R.layout.native_ad_large_splash, frameLayout,resources.getString(R.string.native_id), "splash")
        }
        startButton = findViewById<Button>(R.id.start_button)
        textLoading = findViewById<TextView>(R.id.text_loading)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)


        // The listener is attached now, but the button only becomes VISIBLE when the animation
        // ends.
        startButton.setOnClickListener {
            showInterstitial()
        }

        // progress animation
        val progressAnimator= ValueAnimator.ofInt(0, progressBar.max)
        // The animator counts from 0 to the bar's max over 4000 ms; with a max of 100, the update
        // listener moves the bar about one step every 40 ms.
        progressAnimator.duration = 4000

        progressAnimator.addUpdateListener { animation ->
            progressBar.progress = animation.animatedValue as Int
        }

        progressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {

                super.onAnimationStart(animation,isReverse)
            }
            override fun onAnimationEnd(animation: Animator,isReverse: Boolean) {

                // An exception while swapping visibilities is printed here rather than thrown out
                // of the animator callback.
                try {
                    progressBar.setVisibility(View.GONE)
                    textLoading.setVisibility(View.GONE)
                    startButton.setVisibility(View.VISIBLE)
                }catch (e : Exception)
                {
                    e.printStackTrace()
                }



                super.onAnimationEnd(animation)

            }
        })
        progressAnimator.start()

    }




    private fun loadAd() {
        var adRequest = AdRequest.Builder().build()

        // This uses a different interstitial unit id from the agreement screen; if the load has
        // not finished when start is tapped, the tap goes straight to startAct.
        InterstitialAd.load(this,resources.getString(R.string.admob_interestitial_2), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {

                mInterstitialAd = interstitialAd
            }
        })
    }

    private fun showInterstitial() {
        // Show the ad if it's ready, otherwise go straight on.
        if (mInterstitialAd != null) {
            // The callback is set before show so that dismissal and a failed show both end in
            // startAct; onAdShowedFullScreenContent does nothing, so navigation waits until the ad
            // closes.
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {

                        // Clearing the field drops the used ad, so a later check finds null
                        // instead of an ad that has already been shown.
                        mInterstitialAd = null
                        startAct()
                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        mInterstitialAd = null
                        startAct()

                    }

                    override fun onAdShowedFullScreenContent() {

                    }
                }
            mInterstitialAd?.show(this)
        } else {
            startAct()
        }
    }



    private fun startAct() {


        // This flag decides whether the user still has to accept the terms before reaching
        // MainActivity.
        if(PrefsUtil.showUserAgreemetDialog(applicationContext)) {
            val intent = Intent(this, AgreementActivity::class.java)
            startActivity(intent)

            // finish() in both branches removes the splash from the back stack, so Back from the
            // next screen does not return here.
            finish()
        }
        else
        {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Calls destroy on the NativeUtils instance created in onCreate once the activity ends,
        // including after the finish() in startAct.
        if (nativeAdLoad != null) {
            nativeAdLoad!!.destroy()
        }

    }

}
