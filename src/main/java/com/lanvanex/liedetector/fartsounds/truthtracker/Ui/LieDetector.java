/*
 * Runs the lie-detector screen: holding the scan button for five seconds plays a GIF, vibrates
 * about every second and fills a circular progress bar, then shows TRUE or LIE with a matching
 * sound. If the user tapped the correct or wrong control beforehand, that choice decides the next
 * result once; otherwise a random boolean does. Lifting the finger early cancels the timer and
 * resets the bar. An interstitial ad is loaded at start and shown on back press, and a new one is
 * requested after each show.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Random;

public class LieDetector extends AppCompatActivity  {
    /**
     * userChooseAnswer marks a pending manual choice; selectedAnswer is only read while it is
     * true, and both are always set together, so the Boolean is never unboxed while null.
     */
    Boolean userChooseAnswer = false, selectedAnswer;

    /**
     * Cycles 0, 1, 2, then back to 0 through showAd after each finished scan.
     */
    int adTimes = 0;

    Boolean testMode = false;
    String unityGameID = "YOUR_UNITY_GAME_ID";
    String bannerAdID = "Banner_Android";

    TextView status, fullStatus;
    ImageView correct, wrong, scanBtn, gifView;

    CircularProgressBar circularProgressBar;
    /**
     * The timer of the current scan, replaced on each touch-down; onDestroy and a short touch
     * cancel it.
     */
    CountDownTimer cT;


    private InterstitialAd mInterstitialAd;

    Vibrator vibrator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_lie_detector);

        makeFullScreen();
        // Requested before the views are bound so the ad can load while the user scans.
        loadads();



        status = findViewById(R.id.status);
        fullStatus = findViewById(R.id.full_status);
        correct = findViewById(R.id.correct);
        wrong = findViewById(R.id.wrong);
        scanBtn = findViewById(R.id.scan_btn);
        circularProgressBar = findViewById(R.id.circularProgressBar);
        gifView = findViewById(R.id.gifView);

        // Used by the timer ticks; the API level decides which vibrate overload is called.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // A touch listener rather than a click listener, because the result depends on how long
        // the finger stays down.
        scanBtn.setOnTouchListener(onTouchListener);


    }

    /**
     * Only advances adTimes, with 2 wrapping to 0.
     */
    public void showAd(){
        if (adTimes < 2) {
            adTimes++;
        } else {
            adTimes = 0;
        }
    }

    /**
     * The layout always extends under the status bar. Below Lollipop the translucent flag makes
     * the bar see-through; from Lollipop on that flag is cleared and the bar colour is set to
     * transparent instead.
     */
    private void makeFullScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, true);
        }

        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, false);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // Sets or clears the translucent status bar flag
    private static void setWindowFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Bitwise OR sets just this flag, and AND with the complement clears it, so other window
        // flags are kept.
        if (on) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        win.setAttributes(winParams);
    }

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Glide loads the animated drawable into gifView for the length of the scan;
                    // onFinish and a short touch both replace it with the empty image.
                    Glide.with(getApplicationContext()).load(R.drawable.animation).into(gifView);
                    status.setTextColor(getResources().getColor(R.color.colorPrimary));
                    correct.setImageResource(R.drawable.correct);
                    wrong.setImageResource(R.drawable.wrong_circle);
                    // Five thousand ms matches the CountDownTimer length, so the bar is full when
                    // the result appears.
                    circularProgressBar.setProgressWithAnimation(100, (long) 5000);
                    status.setText("Scanning");
                    fullStatus.setText("Don't remove your finger");

                    // Stored so ACTION_UP can tell whether the full five seconds passed.
                    touchStart = System.currentTimeMillis();

                    // The timer ticks about once per second over 5000 ms, giving roughly five
                    // vibrations before onFinish.
                    cT = new CountDownTimer(5000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                //deprecated in API 26
                                vibrator.vibrate(100);
                            }
                        }

                        @Override
                        public void onFinish() {

                            // A new Random is drawn on every scan; its value is used only when no
                            // manual choice is pending.
                            Random r = new Random();
                            Boolean randomValue = r.nextBoolean();
                            // Both sounds are created on every scan; the one that plays is
                            // released when it ends, the other below.
                            MediaPlayer correctS = MediaPlayer.create(getApplicationContext(), R.raw.correct);
                            MediaPlayer wrongS = MediaPlayer.create(getApplicationContext(), R.raw.wrong);
                            gifView.setImageResource(R.drawable.empty);

                            // A manual choice is used once: the flag is cleared so the next scan
                            // is random again unless the user taps again.
                            if (userChooseAnswer) {
                                userChooseAnswer = false;
                                if (selectedAnswer) {
                                    correct.setImageResource(R.drawable.correct_circle);
                                    status.setText("TRUE");
                                    status.setTextColor(getResources().getColor(R.color.green));
                                    fullStatus.setText("You are Correct!");
                                    correctS.start();
                                } else {
                                    wrong.setImageResource(R.drawable.wrong);
                                    status.setText("LIE");
                                    status.setTextColor(getResources().getColor(R.color.red));
                                    fullStatus.setText("You are Lying!");
                                    wrongS.start();
                                }
                            } else {
                                if (randomValue) {
                                    correct.setImageResource(R.drawable.correct_circle);
                                    status.setText("TRUE");
                                    status.setTextColor(getResources().getColor(R.color.green));
                                    fullStatus.setText("You are Correct!");
                                    correctS.start();
                                } else {
                                    wrong.setImageResource(R.drawable.wrong);
                                    status.setText("LIE");
                                    status.setTextColor(getResources().getColor(R.color.red));
                                    fullStatus.setText("You are Lying!");
                                    wrongS.start();
                                }
                            }
                            for (MediaPlayer sound : new MediaPlayer[]{correctS, wrongS}) {
                                if (sound.isPlaying()) {
                                    sound.setOnCompletionListener(MediaPlayer::release);
                                } else {
                                    sound.release();
                                }
                            }
                            // Counted once per finished scan; cancelled scans never reach
                            // onFinish.
                            showAd();

                            // Resets the bar over half a second so the next touch starts from
                            // zero.
                            circularProgressBar.setProgressWithAnimation(0, (long) 500);

                        }
                    }.start();

                    // Returning true on down is what lets this listener receive the later
                    // ACTION_UP for the same touch.
                    return true;
                case MotionEvent.ACTION_UP:
                    long touchDuration = System.currentTimeMillis() - touchStart;
                    // A hold of 4999 ms or more is left alone, because by then onFinish has run or
                    // is about to run.
                    if (touchDuration < 4999) {
                        gifView.setImageResource(R.drawable.empty);
                        circularProgressBar.setProgressWithAnimation(0, (long) 500);
                        status.setText("Canceled");
                        fullStatus.setText("Why did you remove the finger");
                        cT.cancel();
                    }
                    return true;
            }
            // Other actions such as move are not consumed.
            return false;
        }
    };


    /**
     * Declared after the listener but still an instance field, so the listener reads and writes
     * this value.
     */
    long touchStart = 0;

    /**
     * Sets a pending LIE result for the next completed scan; the View parameter fits a layout
     * onClick handler.
     */
    public void wrong(View view) {
        userChooseAnswer = true;
        selectedAnswer = false;

    }

    /**
     * Same as wrong but makes the next completed scan show TRUE.
     */
    public void correct(View view) {
        userChooseAnswer = true;
        selectedAnswer = true;

    }


    @Override
    protected void onDestroy() {
        // A running scan must not finish on a closed screen.
        if (cT != null) {
            cT.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown before the activity finishes, so it covers whatever screen comes next.
        showads();
        super.onBackPressed();
    }

    public void loadads(){

            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad unit id is written inline here rather than taken from resources as in
            // FartMusicActivity.
            InterstitialAd.load(LieDetector.this,"ca-app-pub-3940256099942544/1033173712", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            LieDetector.this.mInterstitialAd = interstitialAd;
                            Log.i("FadeMove", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("FadeMove", loadAdError.toString());
                            mInterstitialAd = null;
                        }
                    });


    }

    public void showads(){
        // A loaded interstitial is shown only if one is ready; otherwise no ad appears on this
        // back press.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(LieDetector.this);
        } else {
            loadads();
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
            // Requests a fresh ad after the check, since an interstitial can be shown only once.
            loadads();
    }
}
