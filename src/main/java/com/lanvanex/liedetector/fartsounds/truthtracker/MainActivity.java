/*
 * Shows the main menu and wires each of its three buttons to start one screen: the lie detector,
 * the sound list or the music list. The menu does not finish itself here, so each screen opens
 * above it.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AllSoundsMain;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.LieDetector;

/**
 * Main menu, reached from the splash and terms screens: opens the lie detector, the fart sounds
 * and the fart music.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each click builds a new explicit Intent with no extras.
        findViewById(R.id.lie_detector_button).setOnClickListener(v -> startActivity(new Intent(this, LieDetector.class)));
        findViewById(R.id.fart_sounds_button).setOnClickListener(v -> startActivity(new Intent(this, AllSoundsMain.class)));
        findViewById(R.id.fart_music_button).setOnClickListener(v -> startActivity(new Intent(this, FartMusicActivity.class)));
    }
}
