/*
 * Lets the user pick a preset keyboard theme from a grid of sample images and see it on a preview
 * keyboard. A tap on grid position p reads entry p of seven parallel string lists and stores them
 * through SessionManager. It then slides the preview panel up, redraws its keys and sets the panel
 * background from the stored value; the close button slides the panel down. Unless ads are
 * removed, every second tap shows the loaded interstitial if it is ready. interstitialAd holds the
 * instance being loaded, shownAd holds the one last shown, and onDestroy releases both.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.android.keyboard.LatinKeyboard;
import com.android.keyboard.LatinKeyboardView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter.ImagesThemesAdapter;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.Helper;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class HotThemeFragment extends Fragment
{
    View view;
    /**
     * Background value for each theme. After a tap, the stored value is read back and resolved as
     * a drawable name.
     */
    private ArrayList<String> keyboardColorThemes;
    /**
     * Key text colour for each theme. This list and the five below are indexed like
     * keyboardColorThemes, so a tap on position p reads entry p of all seven.
     */
    private ArrayList<String> keyTextColor;
    private ArrayList<String> specialkeyTextColor;
    private ArrayList<String> key_normal;
    private ArrayList<String> key_pressed;
    private ArrayList<String> special_key_normal;
    private ArrayList<String> special_key_pressed;
    RelativeLayout rl_parent,parent_keyboard;
    Integer[] images;
    String[] images_names;
    SessionManager sessionManager;
    ImageView btn_close,btn_gift;
    LinearLayout ll_keyboard;
    private LatinKeyboardView latinKeyboardView;
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: it is destroyed once the next one shows or the screen ends. */
    MaxInterstitialAd shownAd;
    /**
     * Counts every grid tap for the fragment's life, including taps made while ads are removed.
     */
    private int adCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.themes_layout, container, false);

        sessionManager = new SessionManager(getContext());
        Helper.viewFlag = 2;

        if(!sessionManager.getRemoveAds()) {
            loadInterstitialAds();
        }

        images = new Integer[]{R.drawable.hot_sample1,
                R.drawable.hot_sample2,
                R.drawable.hot_sample3,
                R.drawable.hot_sample4,
                R.drawable.hot_sample5,
                R.drawable.hot_sample6,
                R.drawable.hot_sample7,
                R.drawable.hot_sample8
        };

        // Runs whatever the remove-ads setting is, so interstitialAd is non-null once the view
        // exists, and onDestroy calls destroy on it without a check. When ads are allowed, the
        // instance started above is destroyed here and replaced.
        loadInterstitialAds();

        // Each resource array is copied into a new ArrayList. The seven arrays must list themes in
        // the same order and have an entry for every position the grid can report; otherwise
        // get(position) throws IndexOutOfBoundsException.
        keyboardColorThemes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_background)));
        keyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_foreground)));
        specialkeyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_foreground)));
        key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_normal)));
        key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_pressed)));
        special_key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_normal)));
        special_key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_pressed)));

        GridView colorPalette = view.findViewById(R.id.color_palette);
        rl_parent =  view.findViewById(R.id.rl_parent);
        latinKeyboardView =  view.findViewById(R.id.keyboard);
        parent_keyboard =  view.findViewById(R.id.parent_keyboard);
        ll_keyboard =  view.findViewById(R.id.ll_keyboard);
        btn_close=  view.findViewById(R.id.btn_close);

        btn_gift =  view.findViewById(R.id.btn_gift);

        //Loading animation
        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        //Applying animation
        btn_gift.startAnimation(shakeAnimation);

        latinKeyboardView.setPreviewEnabled(false);

        LatinKeyboard latinKeyboard = new LatinKeyboard(getActivity(), R.xml.qwerty, R.integer.keyboard_normal);
        latinKeyboardView.setKeyboard(latinKeyboard);

        // Every callback is empty, so touches on the preview keyboard produce no text or action.
        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

            }

            @Override
            public void onText(CharSequence text) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });

        final ImagesThemesAdapter imagesThemesAdapter = new ImagesThemesAdapter(getActivity(), keyboardColorThemes, images, keyTextColor);
        colorPalette.setAdapter(imagesThemesAdapter);
        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {

                // Counted before the remove-ads check, so taps 2, 4, 6 and so on try to show an
                // ad, while taps 1, 3 and 5 never do.
                adCount++;
                if(!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        // If the pending ad is not ready yet, the else branch discards it and
                        // starts a fresh load, and this tap shows nothing.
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
                            loadInterstitialAds();
                        }
                    }
                }

                // The theme is stored whether or not an ad was shown; only the block above depends
                // on the remove-ads setting.
                sessionManager.setBackgroundColor(keyboardColorThemes.get(position));
                sessionManager.setForegroundColor(keyTextColor.get(position));
                sessionManager.setSpecialKeyForegroundColor(specialkeyTextColor.get(position));
                sessionManager.setNormalKeyColor(key_normal.get(position));
                sessionManager.setPressedKeyColor(key_pressed.get(position));
                sessionManager.setSpecialNormalKeyColor(special_key_normal.get(position));
                sessionManager.setSpecialPressedKeyColor(special_key_pressed.get(position));

                imagesThemesAdapter.notifyDataSetChanged();

                slideUp(parent_keyboard);
                // Forces a full redraw of the preview keys so they are painted again after the new
                // theme was stored.
                latinKeyboardView.invalidateAllKeys();

                String drawable = sessionManager.getBackgroundColor();
                // Resolves the stored background string as a drawable name in this package.
                // getIdentifier returns 0 when no drawable has that name, and
                // setBackgroundResource(0) clears the background.
                int resId = getResources().getIdentifier(drawable, "drawable", getActivity().getPackageName());
                ll_keyboard.setBackgroundResource(resId);
            }

        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                slideDown(parent_keyboard);
            }
        });

        return view;
    }

    // slide the view from below itself to the current position
    public void slideUp(View view){
        // Made visible before the animation starts so the panel is drawn while it moves.
        view.setVisibility(View.VISIBLE);
        // Moves from one view height below to the laid-out position; for example, a 300 px panel
        // starts 300 px lower. A view not yet laid out has height 0 and appears without sliding.
        TranslateAnimation animate = new TranslateAnimation(0,0,view.getHeight(),0);
        animate.setDuration(500);
        // With fill-after off, the view is drawn at its laid-out position once the 500 ms
        // animation ends.
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    public void slideDown(View view){

        TranslateAnimation animate = new TranslateAnimation(0,0,0,view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shownAd is null until the first ad is shown, hence the check below.
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    /**
     * Each call destroys interstitialAd, replaces it with a new instance and starts loading it.
     */
    private void loadInterstitialAds() {
        // Null on the first call and right after a show, when the shown instance has moved to
        // shownAd.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Each instance is bound to the hosting activity, and loadAd starts a load whose result
        // the tap handler checks later through isReady.
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", getActivity());
        interstitialAd.loadAd();
    }
}
