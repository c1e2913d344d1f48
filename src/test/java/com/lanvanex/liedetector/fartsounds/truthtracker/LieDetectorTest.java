/*
 * Drives the lie detector's scan button with raw touch events and checks the scan rules. Holding
 * for five seconds vibrates once per second and ends in TRUE or LIE, with matching text, colour,
 * image and sound. Tapping the correct or wrong image presets only the next result, and lifting
 * early cancels the scan. Time moves only through ScreenTest's idle and step, so each check sees
 * the screen at a known moment.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.LieDetector;

import org.junit.Test;

public class LieDetectorTest extends ScreenTest {

    private static void touch(LieDetector lie, int action) {
        // All times and coordinates are zero, so the button must react to the action alone.
        lie.findViewById(R.id.scan_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private static String status(LieDetector lie) {
        return ((TextView) lie.findViewById(R.id.status)).getText().toString();
    }

    private static String fullStatus(LieDetector lie) {
        return ((TextView) lie.findViewById(R.id.full_status)).getText().toString();
    }

    /**
     * Holds the finger down for 5000 ms, then lifts, and returns the status shown after the lift.
     */
    private static String scan(LieDetector lie) {
        touch(lie, MotionEvent.ACTION_DOWN);
        idle(5000);
        touch(lie, MotionEvent.ACTION_UP);
        return status(lie);
    }

    @Test
    public void holdingFiveSecondsVibratesEachSecondAndShowsAResult() {
        LieDetector lie = clickOpen(mainMenu(), R.id.lie_detector_button);
        Vibrator vibrator = (Vibrator) lie.getSystemService(Context.VIBRATOR_SERVICE);

        touch(lie, MotionEvent.ACTION_DOWN);
        assertEquals("Scanning", status(lie));
        assertEquals("Don't remove your finger", fullStatus(lie));
        int vibrations = 0;
        boolean wasVibrating = false;
        // Samples the vibrator once per 16 ms frame and counts only changes from off to on, so one
        // long buzz counts once. Over 5000 ms this must give 5, one per second.
        for (int t = 0; t < 5000; t += 16) {
            step(16);
            boolean vibrating = shadowOf(vibrator).isVibrating();
            if (vibrating && !wasVibrating) {
                vibrations++;
            }
            wasVibrating = vibrating;
        }
        // Extra time so the five-second mark has surely passed before the finger lifts.
        step(100);
        touch(lie, MotionEvent.ACTION_UP);
        assertEquals(5, vibrations);

        boolean truth = status(lie).equals("TRUE");
        assertTrue(truth || status(lie).equals("LIE"));
        assertEquals(truth ? "You are Correct!" : "You are Lying!", fullStatus(lie));
        assertEquals(lie.getColor(truth ? R.color.green : R.color.red), ((TextView) lie.findViewById(R.id.status)).getCurrentTextColor());
        ImageView result = lie.findViewById(truth ? R.id.correct : R.id.wrong);
        assertEquals(truth ? R.drawable.correct_circle : R.drawable.wrong, shadowOf(result.getDrawable()).getCreatedFromResId());
        assertEquals(truth ? R.raw.correct : R.raw.wrong, playingSound());
        // 1500 ms outlasts the 1000 ms that ScreenTest gives every sound, so each player the scan
        // used should be released by now.
        idle(1500);
        assertTrue("a scan's players are not released", allReleased());
    }

    @Test
    public void presetAnswerDecidesTheNextScanOnly() {
        LieDetector lie = clickOpen(mainMenu(), R.id.lie_detector_button);
        lie.findViewById(R.id.correct).performClick();
        assertEquals("TRUE", scan(lie));
        lie.findViewById(R.id.wrong).performClick();
        assertEquals("LIE", scan(lie));
        // Were the preset kept, every later scan would read LIE; 30 random scans all reading LIE
        // happen once in 2^30.
        boolean sawTrue = false;
        // Stops at the first TRUE, so a passing run usually needs only a few scans.
        for (int i = 0; i < 30 && !sawTrue; i++) {
            sawTrue = scan(lie).equals("TRUE");
        }
        assertTrue(sawTrue);
    }

    @Test
    public void liftingBeforeFiveSecondsCancelsTheScan() {
        LieDetector lie = clickOpen(mainMenu(), R.id.lie_detector_button);
        touch(lie, MotionEvent.ACTION_DOWN);
        step(2000);
        touch(lie, MotionEvent.ACTION_UP);
        assertEquals("Canceled", status(lie));
        assertEquals("Why did you remove the finger", fullStatus(lie));
        // Waiting past the full five seconds shows that a canceled scan does not still finish
        // later.
        idle(5000);
        assertEquals("Canceled", status(lie));
        assertFalse(anyPlaying());
    }
}
