/*
 * Shows a grid of color keyboard themes next to a sample keyboard, and saves the picked theme's
 * colors through SessionManager. onCreateView loads eight parallel lists: seven string arrays from
 * resources plus the drawable list. A grid click copies the values at the clicked position into
 * the session, redraws the sample keyboard and slides it into view. Every second click may also
 * show an interstitial ad unless ads were removed. Two ad fields keep the instance still loading
 * apart from the one last shown, so a reload never destroys an ad on screen, and onDestroy
 * releases both.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.graphics.Color;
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
import com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter.ColorThemesAdapter;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.Helper;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

public class ColorThemeFragment extends Fragment {
    /**
     * Position i in this array is the theme whose colors sit at index i of every string list
     * below. All eight lists must keep one order, and each string list needs at least 22 entries.
     */
    Integer[] images;//array of keyboard themes background images
    private ArrayList<String> keyboardColorThemes;//array of keyboard themes background colors
    private ArrayList<String> keyTextColor;//array of keyboard themes text colors
    private ArrayList<String> specialkeyTextColor;//array of keyboard themes special key text colors
    private ArrayList<String> key_normal;//array of normal key colors to be applied
    private ArrayList<String> key_pressed;//array of normal key pressed  colors to be applied
    private ArrayList<String> special_key_normal;//array of special key colors to be applied
    private ArrayList<String> special_key_pressed;//array of special key colors to be applied

    SessionManager sessionManager;//class for storing essential variables for the app
    LatinKeyboardView latinKeyboardView;//For showing sample real keyboard
    LinearLayout ll_keyboard;
    RelativeLayout rl_parent, parent_keyboard;
    ImageView btn_close, btn_gift;
    View view; //For inflating this fragment

    /**
     * Replaced by a fresh instance on every load call, which destroys the old one.
     */
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: it is destroyed once the next one shows or the screen ends. */
    MaxInterstitialAd shownAd;
    /**
     * Counts palette clicks for this fragment's life; an ad is tried only when the count is even,
     * so on the 2nd, 4th, 6th click and so on.
     */
    private int adCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.themes_layout, container, false);
        sessionManager = new SessionManager(getContext());
        Helper.viewFlag = 1;

        // Starts loading an ad up front only for users who have not removed ads.
        if(!sessionManager.getRemoveAds()){
            loadInterstitialAds();
        }

        /**
         * Image Array list for initializing ColorThemesAdapter
         */
        images = new Integer[]{R.drawable.color_1, R.drawable.color_2, R.drawable.color_3, R.drawable.color_4, R.drawable.color_5,
                R.drawable.color_6, R.drawable.color_7, R.drawable.color_8, R.drawable.color_9, R.drawable.color_10, R.drawable.color_11,
                R.drawable.color_12, R.drawable.color_13, R.drawable.color_14, R.drawable.color_15, R.drawable.color_16, R.drawable.color_17,
                R.drawable.color_18, R.drawable.color_19, R.drawable.color_20, R.drawable.color_21, R.drawable.color_22
        };

        /**
         * String Array list for initializing ColorThemesAdapter
         */
        keyboardColorThemes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.background)));

        keyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.foreground)));
        specialkeyTextColor = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.special_key_foreground)));
        key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.key_normal)));
        key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.key_pressed)));
        special_key_normal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.special_key_normal)));
        special_key_pressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.special_key_pressed)));

        /**
         * Importing widgets and view
         */
        GridView colorPalette = view.findViewById(R.id.color_palette);

        // Runs whatever the remove-ads setting, so interstitialAd is non-null by the time the
        // click handler or onDestroy reads it; if the call above already ran, that first instance
        // is destroyed and replaced.
        loadInterstitialAds();

        // The adapter sizes the grid by images, 22 rows, and reads the background string at the
        // same index to decide which row shows the check mark.
        final ColorThemesAdapter colorThemesAdapter = new ColorThemesAdapter(getContext(), keyboardColorThemes, images, keyTextColor);//ColorAdapter is for getting colors;
        colorPalette.setAdapter(colorThemesAdapter);

        rl_parent = view.findViewById(R.id.rl_parent);

        latinKeyboardView = view.findViewById(R.id.keyboard);

        parent_keyboard = view.findViewById(R.id.parent_keyboard);

        ll_keyboard = view.findViewById(R.id.ll_keyboard);

        btn_close = view.findViewById(R.id.btn_close);
        btn_gift = view.findViewById(R.id.btn_gift);

        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        btn_gift.startAnimation(animation);
        /**
         * implementation
         */
        latinKeyboardView.setPreviewEnabled(false);
        // Builds the sample keyboard from the qwerty layout XML; setPreviewEnabled(false) above
        // stops key-press popups on it.
        LatinKeyboard latinKeyboard = new LatinKeyboard(getActivity(), R.xml.qwerty, R.integer.keyboard_normal);
        latinKeyboardView.setKeyboard(latinKeyboard);
        // Every callback is empty, so the sample keyboard takes taps and swipes without typing or
        // changing anything.
        latinKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int i, int[] ints) {
            }

            @Override
            public void onPress(int i) {
            }

            @Override
            public void onRelease(int i) {
            }

            @Override
            public void onText(CharSequence charSequence) {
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

        /**
         * Button and other widget action listeners here
         */


        colorPalette.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, adCount 1 skips ads; adCount 2 shows the ready ad or, if it is not
                // ready, restarts loading.
                adCount++;
                if (!sessionManager.getRemoveAds() && adCount % 2 == 0) {
                    if (interstitialAd.isReady()) {

                        interstitialAd.showAd();

                        // The ad on screen is kept, not destroyed by the load below.
                        if (shownAd != null) {
                            shownAd.destroy();
                        }
                        // The shown ad moves to shownAd and interstitialAd is cleared before the
                        // load call, so that call skips its destroy step and only builds a fresh
                        // instance.
                        shownAd = interstitialAd;
                        interstitialAd = null;
                        loadInterstitialAds();
                    } else {
                        // The pending instance is destroyed and a new load begins, so an ad is
                        // tried again at the next even click.
                        loadInterstitialAds();
                    }
                }

                // Copies the seven values at the clicked index into the session; an index past the
                // end of any list throws IndexOutOfBoundsException.
                sessionManager.setBackgroundColor(keyboardColorThemes.get(position));
                sessionManager.setForegroundColor(keyTextColor.get(position));
                sessionManager.setSpecialKeyForegroundColor(specialkeyTextColor.get(position));
                sessionManager.setNormalKeyColor(key_normal.get(position));
                sessionManager.setPressedKeyColor(key_pressed.get(position));
                sessionManager.setSpecialNormalKeyColor(special_key_normal.get(position));
                sessionManager.setSpecialPressedKeyColor(special_key_pressed.get(position));

                slideUp(parent_keyboard);
                // Comes after the seven setters, so the preview's keys are redrawn once the new
                // values are stored.
                latinKeyboardView.invalidateAllKeys();
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, so every background entry must be in
                // such a form.
                ll_keyboard.setBackgroundColor(Color.parseColor(sessionManager.getBackgroundColor()));
                // Makes the grid rebind its rows so the check mark moves to the row whose
                // upper-cased background equals the stored one.
                colorThemesAdapter.notifyDataSetChanged();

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


    //Animation for keyboard

    public void slideUp(View view) {
        // The panel is made visible before the animation, since the close button leaves it GONE.
        view.setVisibility(View.VISIBLE);
        // Slides from one full view height below its place up to its place over 500 ms; with a
        // height of 400 px the Y offset starts at 400 and ends at 0.
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(500);
        // With fill-after off, the view keeps no translated state once the animation ends and is
        // drawn at its laid-out place.
        animate.setFillAfter(false);
        view.startAnimation(animate);
    }

    public void slideDown(View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);
        animate.setFillAfter(false);
        view.startAnimation(animate);
        // The view is set GONE right after the slide-down animation is started.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interstitialAd is set by onCreateView's unconditional load and set again after every
        // show, so it holds an instance here once the view was created.
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    /**
     * Destroys the pending instance, if any, then creates a new one and starts loading it; callers
     * that must keep an ad alive clear interstitialAd first.
     */
    private void loadInterstitialAds(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", getActivity());
        interstitialAd.loadAd();
    }


}
