package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AgreementActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.SplashScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Moves through the app's screens as a person does: each screen is built from the Intent that
 * the previous one started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * This holds every MediaPlayer created in the test, oldest first, released ones included.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void hostMedia() {
        // The host's part: it tells Robolectric how long each sound is, so MediaPlayer.create works.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Keeping released players lets tests check that they reached END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    static void idle(long millis) {
        // This runs main-looper tasks due within millis and advances the clock that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Pauses Robolectric's Choreographer, which else moves the clock by itself, and idles in frame
     * steps, so that animations and timers keep their own pace.
     */
    static void step(long millis) {
        // Steps are 16 ms each and millis is rounded up to whole steps: 100 runs 7 steps, that is
        // 112 ms.
        ShadowChoreographer.setPaused(true);
        for (long t = 0; t < millis; t += 16) {
            idle(16);
        }
    }

    static Intent started(Activity from) {
        // getNextStartedActivity takes the Intent off the queue, so each started Intent can be
        // read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    static void assertStarted(Activity from, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), started(from).getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The cast is unchecked, so a caller's T that differs from the started class fails
            // only where the result is used.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T clickOpen(Activity from, int buttonId) {
        from.findViewById(buttonId).performClick();
        return open(started(from));
    }

    static SplashScreen splashAfterFourSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // This is the splash's 4 s wait before Start shows.
        idle(4000);
        return splash;
    }

    /** Splash, Start, terms, tick, Agree: the first run's way to the main menu. */
    static MainActivity mainMenu() {
        AgreementActivity terms = clickOpen(splashAfterFourSeconds(), R.id.start_button);
        terms.findViewById(R.id.agreedChkbox).performClick();
        return clickOpen(terms, R.id.agreeBtn);
    }

    static View row(RecyclerView list, int position) {
        // A row is found only once laid out, so the idle after scrolling is needed. Otherwise
        // findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Glide decodes on its own threads: waits until the image is set. */
    static void awaitImage(ImageView image) throws InterruptedException {
        // The wait is at most 200 tries of 10 ms, about 2 s, with each try running what Glide
        // posted to the main looper.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no image", image.getDrawable());
    }

    /** The raw sound of the newest player that is playing. */
    int playingSound() {
        // Searching newest first makes a just-started sound win over an older one still playing.
        for (int i = players.size() - 1; i >= 0; i--) {
            if (players.get(i).isPlaying()) {
                return shadowOf(players.get(i)).getSourceResId();
            }
        }
        throw new AssertionError("no sound is playing");
    }

    boolean anyPlaying() {
        return players.stream().anyMatch(MediaPlayer::isPlaying);
    }

    boolean allReleased() {
        // END is the state a player reaches after release().
        return players.stream().allMatch(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.END);
    }

    MediaPlayer newestPlayer() {
        assertTrue("no player", players.size() > 0);
        return players.get(players.size() - 1);
    }
}
