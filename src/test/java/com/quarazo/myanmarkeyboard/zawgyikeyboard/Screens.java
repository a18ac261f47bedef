package com.quarazo.myanmarkeyboard.zawgyikeyboard;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.ads.MaxInterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would and taps through it as a user does.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the button of a screen and returns the screen's fragment. */
    public static Fragment open(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.screen_container);
    }

    /** Taps the row or tile at position, then lets the views catch up. */
    public static void tap(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, 0);
        idle();
    }

    public static View row(AdapterView<?> list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The ad SDK's own state of an interstitial: IDLE, LOADING, READY, SHOWING or DESTROYED. */
    public static String adState(MaxInterstitialAd ad) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(ad, "b"), "f").toString();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
