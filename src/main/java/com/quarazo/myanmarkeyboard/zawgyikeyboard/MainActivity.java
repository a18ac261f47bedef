/*
 * Switches the single content area among six screens. Each button's click goes through onClick,
 * which builds a new fragment instance and passes it to showScreen. showScreen, in one
 * transaction, removes any fragment sitting in fl_container and replaces whatever is in
 * screen_container. Because each tap builds a fresh fragment, tapping the button of the screen
 * already showing rebuilds that screen and loses its state.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.ColorThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.HotThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.ImagesThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.PolicyFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.SettingFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.TypingFragment;

/**
 * The app's start: the ActionbarView on top, the chosen screen below it and a button for each
 * screen. It opens on the colour themes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_color_themes).setOnClickListener(this);
        findViewById(R.id.btn_hot_themes).setOnClickListener(this);
        findViewById(R.id.btn_image_themes).setOnClickListener(this);
        findViewById(R.id.btn_typing).setOnClickListener(this);
        findViewById(R.id.btn_settings).setOnClickListener(this);
        findViewById(R.id.btn_policy).setOnClickListener(this);
        // When the activity is recreated, for example on rotation, the FragmentManager restores
        // the screen that was showing. Adding one here as well would swap it back to the colour
        // themes.
        if (savedInstanceState == null) {
            showScreen(new ColorThemeFragment());
        }
    }

    @Override
    public void onClick(View view) {
        // Any other view id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_color_themes:
                showScreen(new ColorThemeFragment());
                break;
            case R.id.btn_hot_themes:
                showScreen(new HotThemeFragment());
                break;
            case R.id.btn_image_themes:
                showScreen(new ImagesThemeFragment());
                break;
            case R.id.btn_typing:
                showScreen(new TypingFragment());
                break;
            case R.id.btn_settings:
                showScreen(new SettingFragment());
                break;
            case R.id.btn_policy:
                showScreen(new PolicyFragment());
                break;
        }
    }

    /**
     * Replaces the screen and drops the Typing screen's Fonts or Sounds list from fl_container, so
     * no list stays behind another screen.
     */
    private void showScreen(Fragment screen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The lookup goes through the activity's own fragment manager, so it finds a list only if
        // that list was added there.
        Fragment typingList = fragmentManager.findFragmentById(R.id.fl_container);
        if (typingList != null) {
            transaction.remove(typingList);
        }
        // The removal and the replacement sit in the same transaction, so both take effect
        // together.
        transaction.replace(R.id.screen_container, screen);
        // commit is asynchronous. The new screen is in place only after the main looper runs the
        // transaction, which is why the tests idle after each click.
        transaction.commit();
    }
}
