/*
 * Custom action bar layout that inflates view_actionbar, shakes the gift icon, and gives its two
 * icons actions. The gift shows an AppLovin MAX interstitial unless the remove-ads preference is
 * set. The second icon opens a menu for rating, other apps, sharing and an about dialog. Ads pass
 * through two fields: interstitialAd holds the ad that is loading or ready, and each showing moves
 * it into shownAd and starts a fresh load. Both ads are destroyed when the view is detached.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;

public class ActionbarView extends RelativeLayout implements View.OnClickListener {
    private ImageView gift_box;
    private TextView titleTextView;
    SessionManager sessionManager;
    /**
     * Holds the ad being loaded or ready to show; each call to loadInterstitialAds replaces it
     * with a new instance.
     */
    MaxInterstitialAd interstitialAd;
    /** The last ad shown: destroyed once the next one shows or the bar leaves the window. */
    MaxInterstitialAd shownAd;
    Dialog dialog;
    private ImageView view_actionbar_second;

    public ActionbarView(Context context) {
        super(context);
        init(context);
    }

    public ActionbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor runs this, so the ad load starts as soon as the bar is created, whether
     * from code or from a layout.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_actionbar, this);
        gift_box = view.findViewById(R.id.gift_box);
        view_actionbar_second = view.findViewById(R.id.view_actionbar_second);
        titleTextView = view.findViewById(R.id.view_actionbar_title);
        sessionManager = new SessionManager(context);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        gift_box.startAnimation(animation);

        loadInterstitialAds();
        if (!sessionManager.getRemoveAds()) {
            loadInterstitialAds();

        }
        gift_box.setOnClickListener(this);
        view_actionbar_second.setOnClickListener(this);

    }

    private void requestNewInterstitial() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Non-null here because init and every gift tap leave a newly created ad in this field.
        interstitialAd.destroy();
        if (shownAd != null) {
            shownAd.destroy();
        }
    }

    /**
     * Destroys any previous pending ad before creating its replacement, so only one pending ad is
     * held at a time. The cast requires the view's context to be an Activity; any other context
     * throws ClassCastException here.
     */
    private void loadInterstitialAds() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MaxInterstitialAd("YOUR_AD_UNIT_ID", (Activity) getContext());
        interstitialAd.loadAd();
    }

    protected void moreOptionsDialog() {

        // Actions are chosen by index in onClick below, so reordering these labels changes which
        // action each one runs.
        final CharSequence[] options_array = {"Rate us", "More Apps", "Share App", "About Us"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.app_name);
        builder.setItems(options_array, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    try {
                        // Tries the Play Store app's market scheme first; if no activity handles
                        // it, falls back to the web listing for the same package.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                    }
                } else if (item == 1) {

                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));

                } else if (item == 2) {
                    shareApp();

                } else if (item == 3) {
                    aboutUs();
                }


            }
        });
        builder.create().show();
    }

    private void aboutUs() {
        // Each call builds a new dialog and stores it in the field, so the close button dismisses
        // the dialog just shown.
        dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.about_dialog);
        dialog.setCancelable(true);
        Button button_close = dialog.findViewById(R.id.btnClose);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void shareApp() {
        // Any failure while building or launching the share chooser is swallowed, so the menu item
        // then does nothing visible.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "QuaraZo | Zawgyi Myanmar Keyboard";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "QuaraZo | Zawgyi Myanmar Keyboard");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + shareBody + " \n\nhttps://play.google.com/store/apps/details?id=" + getContext().getPackageName() + " \n\n");
            getContext().startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_box:
                // With the remove-ads preference set, a tap on the gift does nothing at all.
                if (!sessionManager.getRemoveAds()) {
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
                        // An ad that is not ready yet is destroyed and a new load starts; this tap
                        // shows nothing.
                        loadInterstitialAds();
                    }
                }
                break;
            case R.id.view_actionbar_second:
                moreOptionsDialog();
                break;
            default:
                break;
        }
    }
}
