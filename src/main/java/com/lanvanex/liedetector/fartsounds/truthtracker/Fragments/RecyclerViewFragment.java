/*
 * Shows the main sound list and plays the tapped sound, keeping the current MediaPlayer in one
 * field. onCreate reads the shared item list from the hosting AllSoundsMain, which may by then
 * hold NativeAd objects among the FartModel entries. onCreateView gives it to MySoundAdapter with
 * a callback that turns a FartModel's name into a raw resource, releases the previous player with
 * closeMP and starts a new one with playFartSound. onDetach releases the last player.
 */
package com.lanvanex.liedetector.fartsounds.truthtracker.Fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvanex.liedetector.fartsounds.truthtracker.Adapters.MySoundAdapter;
import com.lanvanex.liedetector.fartsounds.truthtracker.Interface.OnItemClickListner;
import com.lanvanex.liedetector.fartsounds.truthtracker.Model.FartModel;
import com.lanvanex.liedetector.fartsounds.truthtracker.R;
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.AllSoundsMain;

import java.util.List;

public class RecyclerViewFragment extends Fragment {
    OnItemClickListner onItemClickListner;
    private RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private List<Object> mRecyclerViewItems;
    private MediaPlayer mp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be an AllSoundsMain; the returned list is the activity's own field, and
        // AllSoundsMain creates this fragment only after inserting any ads, so the list is
        // complete here.
        mRecyclerViewItems = ((AllSoundsMain)getActivity()).getRecyclerViewItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_recycler_view, container, false);
        recyclerView=v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is typed List<Object> because it mixes sound entries and NativeAd objects; the
        // callback is declared with a FartModel parameter for the tapped row.
        adapter = new MySoundAdapter(getActivity(), mRecyclerViewItems, new OnItemClickListner() {
            @Override
            public void OnItemClick(View view, int position, FartModel fartModel) {

                // For example, "Loud Fart" and "Scooty Fart" are in the activity's list but have
                // no case below, so they play fart_1.
                int id = R.raw.fart_1;
                // Labels must match the names in the activity's list exactly, including case and
                // double spaces; names with no case of their own play the default sound.
                switch (fartModel.getFartName()) {
                    case "Flash Fart":
                        id = R.raw.toilet_falshing_fart;
                        break;
                    case "Remix Fart":
                        id = R.raw.remix_fart;
                        break;
                    case "Gastric  Fart":
                        id = R.raw.gastric_fart;
                        break;
                    case "Lose Fart":
                        id = R.raw.losse_fart;
                        break;
                    case "Poon Fart":
                        id = R.raw.poonn_fart;
                        break;
                    case "Quick Fat Fart":
                        id = R.raw.quick_fat_fart;
                        break;
                    case "continues Fart":
                        id = R.raw.continuos_fart;
                        break;
                    case "Faty Fart":
                        id = R.raw.fatty_art;
                        break;
                    case "Relax Fart":
                        id = R.raw.relax_fart;
                        break;
                    case "Funny Fart":
                        id = R.raw.funny_fart;
                        break;
                    case "Sudden Fart":
                        id = R.raw.sudden_fart;
                        break;
                    case "Simple Fart":
                        id = R.raw.simple_fart;
                        break;

                    case "Thick Fart":
                        id = R.raw.thick_fart;
                        break;

                    case "Thin Fart":
                        id = R.raw.thin_fart;
                        break;
                    case "Barr Fart":
                        id=R.raw.brrrrr_fart;
                        break;
                    case "Motion Fart":
                        id = R.raw.motion_fart;
                        break;
                }

                // The previous player is stopped and released first, so taps don't overlap and
                // no player is left unreleased.
                if (mp != null) {
                    closeMP();
                }
                playFartSound(id);
            }
        });

        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * Only calls the superclass, so a playing sound keeps going while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    private void playFartSound(int id) {

        // MediaPlayer.create returns an already prepared player, which is why start is called
        // straight away.
        mp = MediaPlayer.create(getContext(), id);
        mp.start();
    }


    /**
     * Must only be called with mp non-null; a playing player is paused first, then every path
     * resets and releases, leaving mp pointing at a released object until playFartSound replaces
     * it.
     */
    public void closeMP() {
        if (mp.isPlaying()) {
            mp.pause();
            mp.reset();
            mp.release();
        } else {
            mp.reset();
            mp.release();
        }
    }


    @Override
    public void onDetach() {
        // Releases the remaining player so sound stops when the fragment is detached.
        if (mp != null) {

            closeMP();
        }
        super.onDetach();
    }
}
