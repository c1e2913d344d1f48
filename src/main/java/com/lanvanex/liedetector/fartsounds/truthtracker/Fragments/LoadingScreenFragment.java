/*
 * Shows a layout with a circular progress bar; AllSoundsMain adds it to the fragment container
 * while native ads load and later replaces it with RecyclerViewFragment.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.lanvanex.liedetector.fartsounds.truthtracker.R;

public class LoadingScreenFragment extends Fragment {
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_loading_screen, container, false);
        progressBar=view.findViewById(R.id.progress_circular);
        return view;
    }
}
