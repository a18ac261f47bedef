/*
 * Shows the keyboard's settings screen. Six rows each toggle one option stored through
 * SessionManager, and a text link opens the system keyboard picker. onCreateView inflates the
 * layout and finds the views. It then calls init so each checkbox image matches the stored value,
 * and registers this fragment as the one click listener for every row. onClick flips the stored
 * flag and swaps the image between ic_check_box (on) and ic_check_box_outline (off), the same
 * mapping init uses. Alongside this, a MaxInterstitialAd is kept loading and is shown from the
 * auto-capitalize row; shownAd holds the displayed one until it is replaced or onDestroy releases
 * both.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import java.util.ArrayList;

public  class SettingFragment extends Fragment implements View.OnClickListener {
    ImageView checkBoxAutoCapitalize, checkbox_suggestions, checkbox_voice, checkBoxVibrate, checkBoxSound, checkBoxPopup;
    TextView tv_change_keyboard;

    private int flag = 0;
    Dialog dialog;

    View view;
    RelativeLayout rl_auto_capitalize, rl_suggestions, rl_voice, rl_vibrate, rl_sound, rl_popup;
    PackageManager pm;
    SessionManager sessionManager;
    static final String ITEM_SKU = "com.quarazo.myanmarkeyboard.zawgyikeyboard.ads.remove";
    boolean isInstalled = false;
    Boolean removeAds;
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: it is destroyed once the next one shows or the screen ends. */
    MaxInterstitialAd shownAd;
    /**
     * All toggle rows share this counter, so clicks on different rows add up. For example,
     * suggestions makes it 1 and auto-capitalize then makes it 2, which shows an ad. While ads are
     * removed, no row resets it and it just keeps growing, with no effect.
     */
    private int adCount = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab1fragment, container, false);
        sessionManager = new SessionManager(getContext());
        pm = getActivity().getPackageManager();
        // Read once for the setup below. onClick calls getRemoveAds again on every click, so a
        // change made while this screen is open affects which ads show but not the load started
        // here.
        removeAds = sessionManager.getRemoveAds();
        checkBoxAutoCapitalize = view.findViewById(R.id.checkbox_auto_capitalize);
        checkbox_suggestions = view.findViewById(R.id.checkbox_suggestions);
        checkbox_voice = view.findViewById(R.id.checkbox_voice);
        checkBoxPopup = view.findViewById(R.id.checkbox_popup);
        checkBoxSound = view.findViewById(R.id.checkbox_sound);
        checkBoxVibrate = view.findViewById(R.id.checkbox_vibrate);
        tv_change_keyboard = view.findViewById(R.id.tv_change_keyboard);
        // This runs whatever removeAds is, so interstitialAd is set once onCreateView returns.
        // onDestroy and the auto-capitalize click call methods on it without a null check.
        loadInterstitialAds();
        rl_auto_capitalize = view.findViewById(R.id.rl_auto_capitalize);
        rl_suggestions = view.findViewById(R.id.rl_suggestions);
        rl_voice = view.findViewById(R.id.rl_voice);
        rl_vibrate = view.findViewById(R.id.rl_vibrate);
        rl_popup = view.findViewById(R.id.rl_popup);
        rl_sound = view.findViewById(R.id.rl_sound);
        // Must come after the findViewById calls, because it sets images on those checkbox views.
        init();

        rl_auto_capitalize.setOnClickListener(this);
        rl_suggestions.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        rl_vibrate.setOnClickListener(this);
        rl_popup.setOnClickListener(this);
        rl_sound.setOnClickListener(this);
        tv_change_keyboard.setOnClickListener(this);
        // When ads are not removed, this loads a second time, destroying the instance created
        // above and starting a new load.
        if (!removeAds) {
            initInterstitial();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interstitialAd is non-null here because onCreateView always loads one, and the click
        // handler reloads right after clearing it.
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    private void requestNewInterstitial() {

    }

    /**
     * True when the id of the system default input method contains this app's package name,
     * meaning this app's keyboard is the current default. False when no default is set.
     */
    public boolean isInputMethodEnabled() {
        final String defaultInputMethod = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (defaultInputMethod != null && defaultInputMethod.contains(getContext().getPackageName()))
            return true;
        return false;
    }

    private void loadInterstitialAds() {
        // Each call destroys the previous instance, then replaces it with a new one and starts
        // loading that.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", getActivity());
        // Loading is asynchronous. onClick asks isReady before showing, so a click that comes
        // before the load finishes shows nothing.
        interstitialAd.loadAd();
    }


    @Override
    public void onClick(View view) {

        // Each toggle case reads the current stored value, stores its opposite and sets the
        // matching image, so the checkbox shows the value just stored.
        switch (view.getId()) {
            case R.id.rl_auto_capitalize:
                adCount++;
                // Only this toggle shows an interstitial, on every second click
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        // If the ad is not ready on the second click, it is discarded and a new
                        // load starts. Either way the count resets, so the next chance comes two
                        // clicks later.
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
                        adCount = 0;
                    }
                }
                // The toggle runs after the ad logic and does not depend on whether an ad showed.
                if (sessionManager.isAutoCapitalize()) {
                    sessionManager.setAutoCapitalize(false);
                    checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setAutoCapitalize(true);
                    checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_suggestions:
                adCount++;
                // This row and the ones below only count and reset; they never show an ad, but
                // they move the shared count. For example, suggestions makes it 1, vibrate makes
                // it 2 and resets it to 0, and auto-capitalize then makes it 1 and shows nothing.
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        adCount = 0;
                    }
                }
                if (sessionManager.isSuggestionEnabled()) {
                    sessionManager.setSuggestion(false);
                    checkbox_suggestions.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setSuggestion(true);
                    checkbox_suggestions.setImageResource(R.drawable.ic_check_box);
                }

                break;
            case R.id.rl_voice:
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        adCount = 0;
                    }
                }
                // Above LOLLIPOP the RECORD_AUDIO grant is checked first. At or below it, the
                // option toggles without any check.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (pm.checkPermission(Manifest.permission.RECORD_AUDIO, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        // Toggle speech-to-text only once the microphone permission is granted
                        PermissionListener permissionlistener = new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (sessionManager.isSpeechToText()) {
                                    sessionManager.setSpeechToText(false);
                                    checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                                } else {
                                    sessionManager.setSpeechToText(true);
                                    checkbox_voice.setImageResource(R.drawable.ic_check_box);
                                }

                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                            }
                        };
                        // TedPermission asks for RECORD_AUDIO and reports through the listener
                        // above, after onClick has already returned. On denial, the empty callback
                        // leaves both the stored value and the image unchanged.
                        TedPermission tedPermission = new TedPermission(getContext());
                        tedPermission.setPermissionListener(permissionlistener);
                        tedPermission.setPermissions(Manifest.permission.RECORD_AUDIO).check();
                    } else {
                        if (sessionManager.isSpeechToText()) {
                            sessionManager.setSpeechToText(false);
                            checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                        } else {
                            sessionManager.setSpeechToText(true);
                            checkbox_voice.setImageResource(R.drawable.ic_check_box);
                        }
                    }
                } else {
                    if (sessionManager.isSpeechToText()) {
                        sessionManager.setSpeechToText(false);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
                    } else {
                        sessionManager.setSpeechToText(true);
                        checkbox_voice.setImageResource(R.drawable.ic_check_box);
                    }
                }

                break;
            case R.id.rl_vibrate:
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        adCount = 0;
                    }
                }
                if (sessionManager.getVibration()) {
                    sessionManager.setVibration(false);
                    checkBoxVibrate.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setVibration(true);
                    checkBoxVibrate.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_popup:
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        adCount = 0;
                    }
                }
                if (sessionManager.getPopup()) {
                    sessionManager.setPopup(false);
                    checkBoxPopup.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setPopup(true);
                    checkBoxPopup.setImageResource(R.drawable.ic_check_box);
                }
                break;
            case R.id.rl_sound:
                adCount++;
                if (!sessionManager.getRemoveAds()) {
                    if (adCount % 2 == 0) {
                        adCount = 0;
                    }
                }
                if (sessionManager.getSound()) {
                    sessionManager.setSound(false);
                    checkBoxSound.setImageResource(R.drawable.ic_check_box_outline);
                } else {
                    sessionManager.setSound(true);
                    checkBoxSound.setImageResource(R.drawable.ic_check_box);
                }
                break;
             case R.id.tv_change_keyboard:

                 // This row neither counts toward adCount nor changes any stored setting.
                 showInputMethodPicker();

                break;
        }


    }

    private void initInterstitial() {
        loadInterstitialAds();
    }

    /**
     * Only sets images from stored values and writes nothing back, so calling it again just
     * redraws the current state.
     */
    private void init() {

        if (sessionManager.isAutoCapitalize()) {
            checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box);
        } else {
            checkBoxAutoCapitalize.setImageResource(R.drawable.ic_check_box_outline);

        }

        if (sessionManager.isSuggestionEnabled()) {
            checkbox_suggestions.setImageResource(R.drawable.ic_check_box);
        } else {
            checkbox_suggestions.setImageResource(R.drawable.ic_check_box_outline);

        }

        if (sessionManager.isSpeechToText()) {
            checkbox_voice.setImageResource(R.drawable.ic_check_box);
        } else {
            checkbox_voice.setImageResource(R.drawable.ic_check_box_outline);
        }

        if (sessionManager.getPopup()) {
            checkBoxPopup.setImageResource(R.drawable.ic_check_box);
        } else {
            checkBoxPopup.setImageResource(R.drawable.ic_check_box_outline);
        }

        if (sessionManager.getSound()) {
            checkBoxSound.setImageResource(R.drawable.ic_check_box);
        } else {
            checkBoxSound.setImageResource(R.drawable.ic_check_box_outline);
        }

        if (sessionManager.getVibration()) {
            checkBoxVibrate.setImageResource(R.drawable.ic_check_box);
        } else {
            checkBoxVibrate.setImageResource(R.drawable.ic_check_box_outline);
        }

    }
   private void showInputMethodPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the picker is requested only when the service was
        // obtained.
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        }
    }
}
