/*
 * Robolectric tests for the settings screen. Tapping a row flips both its stored preference and
 * its checkbox icon, and voice flips only once RECORD_AUDIO is granted. The change-keyboard action
 * opens the input-method picker, and isInputMethodEnabled follows
 * Settings.Secure.DEFAULT_INPUT_METHOD. The screen's interstitial is destroyed both when it is
 * replaced and when the screen is left. PickerShadow stands in for InputMethodManager so that the
 * picker call can be observed.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.MainActivity;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.Screens;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingScreenTest.PickerShadow.class)
public class SettingScreenTest {
    /**
     * ROWS, BOXES and stored() are parallel: index i in each names the same preference. Reordering
     * one of them alone breaks every comparison.
     */
    private static final int[] ROWS = {R.id.rl_auto_capitalize, R.id.rl_suggestions, R.id.rl_voice, R.id.rl_vibrate,
            R.id.rl_popup, R.id.rl_sound};
    private static final int[] BOXES = {R.id.checkbox_auto_capitalize, R.id.checkbox_suggestions, R.id.checkbox_voice,
            R.id.checkbox_vibrate, R.id.checkbox_popup, R.id.checkbox_sound};

    /** Records that the system's input-method picker was asked for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * This flag is static so the test can read it without the shadow instance. The test clears
         * it just before the tap, so a true left from earlier cannot pass the check.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    private MainActivity activity;
    private SessionManager session;

    @Before
    public void setUp() {
        activity = Screens.start();
        // A SessionManager built on the activity reads the same stored preferences that the screen
        // writes.
        session = new SessionManager(activity);
    }

    private boolean[] stored() {
        return new boolean[]{session.isAutoCapitalize(), session.isSuggestionEnabled(), session.isSpeechToText(),
                session.getVibration(), session.getPopup(), session.getSound()};
    }

    private void assertShown(View screen, boolean[] states) {
        for (int i = 0; i < BOXES.length; i++) {
            ImageView box = screen.findViewById(BOXES[i]);
            int icon = states[i] ? R.drawable.ic_check_box : R.drawable.ic_check_box_outline;
            // getCreatedFromResId reports which resource the ImageView's drawable was loaded from,
            // so this compares icons by resource id rather than by pixels.
            assertEquals(icon, shadowOf(box.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void eachRowFlipsItsPreferenceAndIconAndTheIconsShowTheStoredState() {
        // Two preferences are set to opposite values before the screen opens, so the starting
        // icons must come from storage and cannot all match one default.
        session.setPopup(true);
        session.setSuggestion(false);
        View screen = Screens.open(activity, R.id.btn_settings).getView();
        boolean[] before = stored();
        assertShown(screen, before);
        // Each row is clicked exactly once. Every stored value must then be the opposite of what
        // it was before, so a row that also changed another preference would show up as a
        // mismatch.
        for (int row : ROWS) {
            screen.findViewById(row).performClick();
        }
        boolean[] after = stored();
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(!before[i], after[i]);
        }
        assertShown(screen, after);
    }

    @Test
    public void voiceFlipsOnlyOnceRecordAudioIsGranted() {
        PackageInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The package manager counts the app's own requested permissions as granted.
        app.requestedPermissions = new String[0];
        View voice = Screens.open(activity, R.id.btn_settings).getView().findViewById(R.id.rl_voice);
        // The first click comes without the permission and must leave speech-to-text off.
        voice.performClick();
        assertFalse(session.isSpeechToText());

        // Once RECORD_AUDIO is granted, the same click turns speech-to-text on.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        voice.performClick();
        assertTrue(session.isSpeechToText());
    }

    @Test
    public void changeKeyboardOpensThePickerAndTheDefaultInputMethodIsTold() {
        SettingFragment settings = (SettingFragment) Screens.open(activity, R.id.btn_settings);
        PickerShadow.shown = false;
        settings.getView().findViewById(R.id.tv_change_keyboard).performClick();
        assertTrue(PickerShadow.shown);

        // A default input method of this package's ".SoftKeyboard" component counts as enabled.
        // Another package's component does not, and neither does a null value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                activity.getPackageName() + "/.SoftKeyboard");
        assertTrue(settings.isInputMethodEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.other/.Ime");
        assertFalse(settings.isInputMethodEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, null);
        assertFalse(settings.isInputMethodEnabled());
    }

    @Test
    public void anInterstitialIsDestroyedWhenReplacedAndWhenTheScreenEnds() {
        SettingFragment settings = (SettingFragment) Screens.open(activity, R.id.btn_settings);
        // The test reads the fragment's interstitialAd field directly, so the field must stay
        // reachable from this package.
        MaxInterstitialAd ad = settings.interstitialAd;
        settings.getView().findViewById(R.id.rl_auto_capitalize).performClick();
        settings.getView().findViewById(R.id.rl_auto_capitalize).performClick();
        // After two taps on one row, the screen holds a different interstitial object.
        assertNotSame(ad, settings.interstitialAd);
        // adState reads the ad SDK's internal state through reflection.
        assertEquals("DESTROYED", Screens.adState(ad));

        ad = settings.interstitialAd;
        // Opening the policy screen replaces SettingFragment, and the ad it held at that moment
        // must end up destroyed.
        Screens.open(activity, R.id.btn_policy);
        assertEquals("DESTROYED", Screens.adState(ad));
    }
}
