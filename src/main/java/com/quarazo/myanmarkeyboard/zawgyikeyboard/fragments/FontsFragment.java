/*
 * Lists bundled fonts, each name drawn in its own typeface, and stores the picked font's asset
 * path through SessionManager. FontsAdapter gets three arrays that it reads by the same index: the
 * asset path, the display name and the loaded Typeface. Clicks follow the same ad rule as the
 * color theme screen: an interstitial is tried on every second click unless ads were removed, and
 * the shown ad stays apart from the loading one until the next show or onDestroy.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter.FontsAdapter;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

public class FontsFragment extends Fragment {
    Typeface[] fonts;
    String[] fonts_names, fonts_list;
    ListView listView;
    View view;
    SessionManager sessionManager;
    public final String TAG = "INTERSTITIAL AD";
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: it is destroyed once the next one shows or the screen ends. */
    MaxInterstitialAd shownAd;
    /**
     * Click counter; ad attempts fall on even counts only.
     */
    private int adCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fonts_fragment, container, false);

        sessionManager = new SessionManager(getContext());
        if (!sessionManager.getRemoveAds()) {
            loadInterstitialAds();
        }

        listView = view.findViewById(R.id.list);

        // The adapter takes its row count from fonts, and row i reads name i, typeface i and path
        // i, so the three arrays must list fonts in one order.
        fonts_names = new String[]{"Default", "You Murderer", "Price Down", "Feast of Flesh Regular", "fighting spirit", "Rounded Text", "Dot Trail", "Skinny Drip", "Font 8", "Font 9", "Font 10", "Font 11"};

        // Typeface.createFromAsset throws a RuntimeException when an asset cannot be loaded, so
        // each path here must exist under assets.
        fonts = new Typeface[]{Typeface.createFromAsset(getContext().getAssets(), "fonts/default.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/youmurdererbb.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/pricedown.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/fofbb_reg.otf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/fighting_spirit.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/rount_text.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/dot_trail.ttf"),
                Typeface.createFromAsset(getContext().getAssets(), "fonts/skinny_drip.ttf")
        };
        /**
         * string array for getting the fonts list from assets dir.
         */
        fonts_list = new String[]{
                "fonts/default.ttf",
                "fonts/youmurdererbb.ttf",
                "fonts/pricedown.ttf",
                "fonts/fofbb_reg.otf",
                "fonts/fighting_spirit.ttf",
                "fonts/rount_text.ttf",
                "fonts/dot_trail.ttf",
                "fonts/skinny_drip.ttf",
        };
        final FontsAdapter fontsAdapter = new FontsAdapter(fonts_list, fonts_names, fonts, getContext());
        listView.setAdapter(fontsAdapter);

        // Runs whatever the remove-ads setting, so interstitialAd holds an instance for the click
        // handler and onDestroy; an instance started above is destroyed and replaced.
        loadInterstitialAds();

        /**
         * listener for setting up the fonts
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    // When ready, the ad is shown, the previously shown ad is destroyed and this
                    // one becomes shownAd; clearing interstitialAd keeps the following load from
                    // destroying it.
                    if (interstitialAd.isReady()) {
                        interstitialAd.showAd();
                        // The ad on screen is kept, not destroyed by the load below.
                        if (shownAd != null) {
                            shownAd.destroy();
                        }
                        shownAd = interstitialAd;
                        interstitialAd = null;
                        loadInterstitialAds();
                    } else {
                        // Not ready yet: the pending instance is dropped and loading restarts for
                        // the next even click.
                        loadInterstitialAds();
                    }
                }

                // Stores the asset path itself, which the adapter compares with
                // SessionManager.getFont() to place the overlay; notifyDataSetChanged then rebinds
                // the rows so the overlay moves to the clicked font.
                sessionManager.setFont(fonts_list[position]);
                fontsAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set by onCreateView's unconditional load and again after each show, so an instance is
        // present here once the view was created.
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    /**
     * Creates a new interstitial and starts loading it; the previous instance is destroyed.
     */
    private void loadInterstitialAds(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", getActivity());
        interstitialAd.loadAd();
    }

}
