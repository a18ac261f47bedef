/*
 * Robolectric tests that drive the action bar of a started MainActivity. They check that tapping
 * the gift box replaces the interstitial ad object only while ads are not removed. They also check
 * that tapping the second action bar view opens a list dialog titled with the app name, whose
 * items launch the store, the developer page, the share chooser or an about dialog. The helpers
 * menu() and choose() build on each other: click, let queued work run, take the newest dialog,
 * click an item, run queued work again, then read the next started activity.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.MainActivity;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionbarViewTest {
    private MainActivity activity;
    private ActionbarView bar;
    private String store;

    @Before
    public void setUp() {
        activity = Screens.start();
        // The bar is found as the gift box's parent, so these tests depend on the gift box sitting
        // directly inside ActionbarView.
        bar = (ActionbarView) activity.findViewById(R.id.gift_box).getParent();
        // Web form of this app's store page, used both for the share text check and as the
        // expected fallback address.
        store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    @Test
    public void giftLoadsANewInterstitialOnlyWhileAdsAreNotRemoved() {
        // The first tap must swap in a new ad object, and the replaced one must report DESTROYED.
        MaxInterstitialAd before = bar.interstitialAd;
        activity.findViewById(R.id.gift_box).performClick();
        assertNotSame(before, bar.interstitialAd);
        assertEquals("DESTROYED", Screens.adState(before));

        // A separate SessionManager is enough to switch ads off, because settings persist across
        // instances, so the bar sees the flag on its next tap and keeps the same ad.
        new SessionManager(activity).setRemoveAds(true);
        before = bar.interstitialAd;
        activity.findViewById(R.id.gift_box).performClick();
        assertSame(before, bar.interstitialAd);
    }

    private AlertDialog menu() {
        activity.findViewById(R.id.view_actionbar_second).performClick();
        // Runs queued main-thread work so the dialog exists before the latest dialog is read.
        Screens.idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        TextView title = menu.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        return menu;
    }

    /**
     * The item is a list position: 0 is rate us, 1 is the developer page, 2 is share and 3 is
     * about. Each call consumes the intent it started.
     */
    private Intent choose(int item) {
        menu().getListView().performItemClick(null, item, 0);
        Screens.idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheStoreTheDeveloperPageAndTheShareChooser() {
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), choose(0).getData());
        Intent more = choose(1);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));

        Intent chooser = choose(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("QuaraZo | Zawgyi Myanmar Keyboard", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));
    }

    @Test
    public void rateUsFallsBackToTheWebStoreWhenNoAppTakesMarketLinks() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https store link resolves, to a fake browser. With activity checking on,
        // starting the market link finds no handler and throws, so rate us must fall back to the
        // web address.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        assertEquals(Uri.parse(store), choose(0).getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aboutUsShowsTheAboutDialogThatItsCloseButtonDismisses() {
        menu().getListView().performItemClick(null, 3, 0);
        Screens.idle();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        View close = about.findViewById(R.id.btnClose);
        // Confirms the close button was laid out with a real size before it is clicked.
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertFalse(about.isShowing());
    }
}
