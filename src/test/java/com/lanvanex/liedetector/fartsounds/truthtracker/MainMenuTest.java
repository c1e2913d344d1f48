package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AllSoundsMain;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.LieDetector;

import org.junit.Test;

public class MainMenuTest extends ScreenTest {

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity menu = mainMenu();
        menu.findViewById(R.id.lie_detector_button).performClick();
        assertEquals(LieDetector.class.getName(), started(menu).getComponent().getClassName());
        menu.findViewById(R.id.fart_sounds_button).performClick();
        assertEquals(AllSoundsMain.class.getName(), started(menu).getComponent().getClassName());
        menu.findViewById(R.id.fart_music_button).performClick();
        assertEquals(FartMusicActivity.class.getName(), started(menu).getComponent().getClassName());
    }
}
