/*
 * Runs the terms screen, where ticking a checkbox reveals the agree button and a clickable tail of
 * the notice opens the privacy link in another app. An interstitial starts loading in onCreate,
 * and its load callback fills mInterstitialAd, which showInterstitial reads when the button is
 * tapped. Whether the ad is dismissed, fails to show or never loaded, control ends in
 * navigateToMain. navigateToMain records the agreement through PrefsUtil, starts MainActivity and
 * finishes this activity.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanvanex.liedetector.fartsounds.truthtracker.MainActivity
import com.lanvanex.liedetector.fartsounds.truthtracker.R
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.NativeUtils
import com.lanvanex.liedetector.fartsounds.truthtracker.Utils.PrefsUtil

/**
 * Terms screen. The agree button shows only while the box is ticked. Tapping it records the
 * agreement and opens MainActivity, after an interstitial if one has loaded.
 */
class AgreementActivity : AppCompatActivity() {
    var privacyTv: TextView? = null
    var agreechkbox: CheckBox? = null
    var agreeBtn: Button? = null
    /**
     * Stays null until the load callback delivers an ad, and is set back to null when loading or
     * showing fails; showInterstitial branches on it.
     */
    private var mInterstitialAd: InterstitialAd? = null
    var nativeAdLoad: NativeUtils? = null




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated first so the findViewById calls below can find their views;
        // loadAd runs early so the ad has the whole reading time to load.
        setContentView(R.layout.terms_activty)

        loadAd()
        agreechkbox = findViewById<CheckBox>(R.id.agreedChkbox)
        agreeBtn = findViewById<Button>(R.id.agreeBtn)
        privacyTv = findViewById<TextView>(R.id.privacyTv)


        // hyperLink dereferences privacyTv with !!, so it has to run after privacyTv is looked up.
        hyperLink()


        // INVISIBLE rather than GONE keeps the button's space in the layout, so ticking and
        // unticking the box does not shift the other views.
        agreechkbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                agreeBtn?.setVisibility(View.VISIBLE)
            } else {
                agreeBtn?.setVisibility(View.INVISIBLE)
            }
        }


        agreeBtn?.setOnClickListener(View.OnClickListener {


            showInterstitial()
        })

    }


    fun hyperLink() {

        // The string needs at least 14 characters for the span bounds below to be valid; for a
        // 40-character string the link covers indices 26 to 40.
        val privacy = SpannableString(resources.getString(R.string.tick_the_box))
        val cs: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(resources.getString(R.string.priv_link))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // no app can open the link; ignore
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super keeps the TextView's normal link colour, and the forced underline marks
                // the tail as a link.
                ds.isUnderlineText = true
            }
        }
        // the last 14 characters of the text form the link
        privacy.setSpan(cs, privacy.length - 14, privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacyTv!!.text = privacy
        // Without LinkMovementMethod the ClickableSpan receives no taps; the highlight colour is
        // what shows behind the link while it is pressed.
        privacyTv!!.movementMethod = LinkMovementMethod.getInstance()
        privacyTv!!.setHighlightColor(Color.WHITE)
    }

    private fun loadAd() {
        var adRequest = AdRequest.Builder().build()

        // The load is asynchronous, so if the user taps agree before onAdLoaded fires,
        // showInterstitial finds the field null and goes straight to MainActivity.
        InterstitialAd.load(
            this,
            resources.getString(R.string.admob_interestitial),
            adRequest,
            object : InterstitialAdLoadCallback() {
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
            // The callback is attached before show so that both dismissal and a failed show end in
            // navigateToMain; onAdShowedFullScreenContent only logs, so navigation waits until the
            // ad closes.
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("showInterstitial", "Ad was dismissed.")

                        navigateToMain()
                    }


                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                        Log.d("showInterstitial", "Ad failed to show.")
                        mInterstitialAd = null
                        navigateToMain()
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("showInterstitial", "Ad showed fullscreen content.")
                    }
                }
            mInterstitialAd?.show(this)
        } else {
            navigateToMain()

        }
    }

    override fun onDestroy() {
        super.onDestroy()




    }

    private fun navigateToMain() {
        // The agreement is stored before MainActivity starts. finish() drops this screen so Back
        // does not return to it.
        PrefsUtil.userIsAgreed(applicationContext)
        startActivity(Intent(applicationContext, MainActivity::class.java))
        finish()
    }
}
