/*
 * Walks the sound screen from the main menu, both online and offline. Online, AllSoundsMain first
 * shows a loading fragment and switches to the list once the activity is resumed and 100 ms have
 * passed. Offline, the list fragment is there right after start, and the music screen likewise
 * shows its list fragment at once. Taps must play the row's raw sound and release the previous
 * player. The back arrow must start the main menu and finish the screen.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.FartMusicFragmentRV;
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.LoadingScreenFragment;
import com.lanvanex.liedetector.fartsounds.truthtracker.Fragments.RecyclerViewFragment;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AllSoundsMain;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class FartSoundsTest extends ScreenTest {

    @Test
    public void loadingThenListPlaysTheRowsSoundAfterReleasingThePreviousAndBackOpensMainMenu() throws Exception {
        MainActivity menu = mainMenu();
        menu.findViewById(R.id.fart_sounds_button).performClick();
        // The screen is built from the Intent the menu actually started and is stopped after
        // start, so the fragment shown before resume can be checked.
        ActivityController<AllSoundsMain> controller = Robolectric.buildActivity(AllSoundsMain.class, started(menu)).create().start();
        AllSoundsMain sounds = controller.get();
        assertTrue(shownFragment(sounds) instanceof LoadingScreenFragment);
        controller.resume().visible();
        idle(100);
        assertTrue(shownFragment(sounds) instanceof RecyclerViewFragment);

        RecyclerView list = sounds.findViewById(R.id.recycler_view);
        // The adapter must hold 21 rows, with "Barr Fart" first.
        assertEquals(21, list.getAdapter().getItemCount());
        View barr = row(list, 0);
        assertEquals("Barr Fart", ((TextView) barr.findViewById(R.id.fart_name)).getText().toString());
        // Glide decodes off the main thread, so this waits until the row's image is really set.
        awaitImage(barr.findViewById(R.id.fart_image));
        barr.performClick();
        assertEquals(R.raw.brrrrr_fart, playingSound());
        MediaPlayer first = newestPlayer();
        row(list, 1).performClick();
        // END is the state after release(), so the first player was released, not only paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        sounds.findViewById(R.id.back_arrow_iv).performClick();
        assertStarted(sounds, MainActivity.class);
        assertTrue(sounds.isFinishing());
    }

    @Test
    public void offlineBothListsShowAtOnceAndNamesWithoutCasePlayTheDefault() {
        MainActivity menu = mainMenu();
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity service reports the device as offline to the
        // app.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        menu.findViewById(R.id.fart_sounds_button).performClick();
        ActivityController<AllSoundsMain> soundsController = Robolectric.buildActivity(AllSoundsMain.class, started(menu)).create().start();
        // Checked before resume: offline, the list is already in place after start, with no
        // loading step.
        assertTrue(shownFragment(soundsController.get()) instanceof RecyclerViewFragment);
        AllSoundsMain sounds = soundsController.resume().visible().get();
        row(sounds.findViewById(R.id.recycler_view), 5).performClick();
        // As the test's name states, row 5 here and row 9 on the music screen fall to their
        // screen's default sound.
        assertEquals(R.raw.fart_1, playingSound());

        menu.findViewById(R.id.fart_music_button).performClick();
        ActivityController<FartMusicActivity> musicController = Robolectric.buildActivity(FartMusicActivity.class, started(menu)).create().start();
        assertTrue(shownFragment(musicController.get()) instanceof FartMusicFragmentRV);
        FartMusicActivity music = musicController.resume().visible().get();
        View firkin = row(music.findViewById(R.id.recycler_view), 9);
        assertEquals("Firkin Fart", ((TextView) firkin.findViewById(R.id.fart_name)).getText().toString());
        firkin.performClick();
        assertEquals(R.raw.jingle_farts, playingSound());
    }

    /**
     * Runs pending fragment transactions first, since commits are asynchronous and
     * findFragmentById could otherwise still see the previous fragment.
     */
    static Fragment shownFragment(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
