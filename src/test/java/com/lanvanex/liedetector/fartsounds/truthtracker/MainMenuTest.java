/*
 * Checks that each main menu button starts its own screen. It reads the Intent each click started
 * and does not build the screens.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AllSoundsMain;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.LieDetector;

import org.junit.Test;

public class MainMenuTest extends ScreenTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity menu = mainMenu();
        menu.findViewById(R.id.lie_detector_button).performClick();
        assertStarted(menu, LieDetector.class);
        menu.findViewById(R.id.fart_sounds_button).performClick();
        assertStarted(menu, AllSoundsMain.class);
        menu.findViewById(R.id.fart_music_button).performClick();
        assertStarted(menu, FartMusicActivity.class);
    }
}
