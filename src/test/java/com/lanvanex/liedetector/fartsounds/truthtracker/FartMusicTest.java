/*
 * Checks the music screen opened from the main menu. Its list has 10 rows, and tapping a row plays
 * that row's raw track. Each tap first releases the previous player, whether it is still playing
 * or has already finished. The back arrow must start the main menu and finish the screen.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class FartMusicTest extends ScreenTest {

    @Test
    public void tapPlaysItsTrackAfterReleasingThePlayingOrFinishedOneAndBackOpensMainMenu() {
        FartMusicActivity music = clickOpen(mainMenu(), R.id.fart_music_button);
        // Lets posted work run so the list is filled before its count is read.
        idle(100);
        RecyclerView list = music.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());

        row(list, 2).performClick();
        assertEquals(R.raw.farting_xmas, playingSound());
        MediaPlayer first = newestPlayer();
        row(list, 5).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.humoresque_fart, playingSound());
        MediaPlayer finished = newestPlayer();
        // ScreenTest gives every sound 1000 ms, so after 1500 ms the second track has finished
        // before the next tap.
        idle(1500);
        row(list, 3).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());

        music.findViewById(R.id.back_arrow_iv).performClick();
        assertStarted(music, MainActivity.class);
        assertTrue(music.isFinishing());
    }
}
