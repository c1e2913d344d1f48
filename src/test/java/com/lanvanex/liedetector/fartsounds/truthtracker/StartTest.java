/*
 * Checks the splash screen's timing. At 3800 ms only the loading text shows, and by 4100 ms the
 * start button has replaced the text and the progress bar. On a first run, tapping start must open
 * the terms screen and finish the splash.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AgreementActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class StartTest extends ScreenTest {

    @Test
    public void startShowsAfterFourSecondsAndFirstRunOpensTerms() {
        // Paused before the activity is built, so the Choreographer cannot move the clock during
        // setup and 3800 ms is the real elapsed time.
        ShadowChoreographer.setPaused(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        View start = splash.findViewById(R.id.start_button);

        step(3800);
        assertFalse(start.isShown());
        assertTrue(splash.findViewById(R.id.text_loading).isShown());
        step(300);
        assertTrue(start.isShown());
        assertEquals(View.GONE, splash.findViewById(R.id.text_loading).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());

        start.performClick();
        assertStarted(splash, AgreementActivity.class);
        assertTrue(splash.isFinishing());
    }
}
