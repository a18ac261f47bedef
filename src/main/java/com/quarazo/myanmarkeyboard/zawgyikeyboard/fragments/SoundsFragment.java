/*
 * Shows a grid of keypress sounds and stores the tapped one as the keyboard sound. sounds and
 * sound_names are parallel arrays: index i pairs a res/raw resource name with its display label.
 * Both arrays go to SoundsAdapter, while the click handler indexes sounds by grid position. Each
 * tap also counts toward an interstitial shown on every tenth tap. It uses the same load, show and
 * keep steps as the settings screen, with shownAd held until the next show or onDestroy.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter.SoundsAdapter;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

public class SoundsFragment extends Fragment {
    String[] sounds, sound_names;
    RelativeLayout rl_parent;
    View view;
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: it is destroyed once the next one shows or the screen ends. */
    MaxInterstitialAd shownAd;
    private int adCount = 0;
    SessionManager sessionManager;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.themes_layout, container, false);
        sessionManager = new SessionManager(getContext());
        if (!sessionManager.getRemoveAds()) {
            loadInterstitialAds();
        }
        // The order must match sound_names: tapping position 3 stores "water2", shown as "Water
        // Drop".
        sounds = new String[]{"default_sound","tick","water", "water2","piano","key_drop","switch_btn"};
        sound_names = new String[]{"Default","Tick","Wood", "Water Drop","Piano Button","Key Drop","Switch"};
        rl_parent = view.findViewById(R.id.rl_parent);
        GridView gridView = view.findViewById(R.id.color_palette);
        // Runs even when ads are removed, so interstitialAd is set for onDestroy and the click
        // handler. When ads are not removed, this replaces the instance loaded just above.
        loadInterstitialAds();
        final SoundsAdapter soundsAdapter = new SoundsAdapter(getContext(), sound_names, sounds);
        gridView.setAdapter(soundsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 10 == 0) {
                        // There is no reload here when the ad is not ready, but the count still
                        // resets. If the load is unfinished at tap 10, the next try is tap 20.
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                            // The ad on screen is kept, not destroyed by the load below.
                            if (shownAd != null) {
                                shownAd.destroy();
                            }
                            shownAd = interstitialAd;
                            interstitialAd = null;
                            loadInterstitialAds();
                        }
                        adCount = 0;
                    }
                }
                soundsAdapter.notifyDataSetChanged();
                // The name is stored first and then read back to find the resource, so the preview
                // is looked up by the name the session returns.
                sessionManager.setSoundName(sounds[position]);

                // Play a preview of the chosen sound from res/raw
                int resID = getResources().getIdentifier(sessionManager.getSoundName(), "raw", getActivity().getPackageName());
                // Each tap creates its own player and releases it only on completion, so quick
                // taps can play previews over each other.
                MediaPlayer mediaPlayer = MediaPlayer.create(getActivity(), resID);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    private void loadInterstitialAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", getActivity());
        interstitialAd.loadAd();
    }
}
