/*
 * Lists music clips in a RecyclerView and plays the one tapped, with one MediaPlayer field holding
 * the current player. onCreate takes the item list from the hosting FartMusicActivity, and
 * onCreateView hands it to MySoundAdapter with a click callback. Each tap maps the item's name to
 * a raw resource, releases the old player through closeMP and starts a new one via playFartSound.
 * onDetach releases whatever player is left.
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
import com.lanvanex.liedetector.fartsounds.truthtracker.Ui.FartMusicActivity;

import java.util.List;

public class FartMusicFragmentRV extends Fragment {
    OnItemClickListner onItemClickListner;
    private RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    private List<Object> mRecyclerViewItems;
    private MediaPlayer mp;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a FartMusicActivity or this cast throws; onCreate runs before
        // onCreateView, so the list is set by the time the adapter is built.
        mRecyclerViewItems = ((FartMusicActivity) getActivity()).getRecyclerViewItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fart_music_r_v, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MySoundAdapter(getActivity(), mRecyclerViewItems, new OnItemClickListner() {
            @Override
            public void OnItemClick(View view, int position, FartModel fartModel) {

                // Names are matched exactly and case-sensitively; a name matching no case keeps
                // this default, jingle_farts, which is also what "Jingle Bingal" maps to.
                int id = R.raw.jingle_farts;
                switch (fartModel.getFartName()) {
                    case "Jingle Bingal":
                        id = R.raw.jingle_farts;
                        break;
                    case "Fartoline Chuss":
                        id = R.raw.fart_uverture;
                        break;
                    case "Faty Farty":
                        id = R.raw.farting_xmas;
                        break;
                    case "Hiphop Fart":
                        id = R.raw.fartoline;
                        break;
                    case "Remix Fart":
                        id = R.raw.humoresque_fart;
                        break;
                    case "Gastric Music":
                        id = R.raw.farture;
                        break;
                    case "Scooty Fart":
                        id = R.raw.bohemian_fartsody;
                        break;
                    case "Pronk Fart":
                        id = R.raw.swan_fartody;
                        break;
                    case "Dongli Fart":
                        id = R.raw.rhythms_of_fartland;
                        break;
                }

                // The previous player is released whether it is still playing or has finished.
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
     * Does nothing beyond the superclass call, so playback continues while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    private void playFartSound(int id) {

        // MediaPlayer.create loads the raw resource and returns a prepared player, so start can
        // follow directly.
        mp = MediaPlayer.create(getContext(), id);
        mp.start();
    }


    /**
     * Callers must check mp for null first; both branches end with reset and release, so
     * afterwards mp refers to a released player until playFartSound assigns a new one.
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
        // Releases the last player so its sound stops once the fragment leaves its activity.
        if (mp != null) {

            closeMP();
        }
        super.onDetach();
    }
}
