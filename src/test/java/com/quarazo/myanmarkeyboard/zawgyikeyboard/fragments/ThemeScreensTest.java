/*
 * Robolectric tests for the colour, hot and picture theme grids. Each theme is the same position
 * across seven parallel string arrays. Tapping a tile must store those seven values in
 * SessionManager, move the checked mark, and draw the preview from them. Helper.viewFlag must be 1
 * on the colour screen and 2 on the other two, so the preview reads the values as colours or as
 * drawable names. The last test covers how often tile taps load a new interstitial.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.GridView;

import com.android.keyboard.LatinKeyboardView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.MainActivity;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.Screens;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.Helper;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * Native graphics mode makes draw calls produce real pixels, which drawnKeys and the background
 * checks read back from bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeScreensTest {
    private MainActivity activity;
    private SessionManager session;

    @Before
    public void setUp() {
        activity = Screens.start();
        session = new SessionManager(activity);
    }

    private String[] array(int id) {
        return activity.getResources().getStringArray(id);
    }

    private String[] stored() {
        // The order matches the array order passed to theme(): background, foreground, special
        // foreground, key normal, key pressed, special normal, special pressed. This is why index
        // 3 is the normal key and index 5 the special normal key.
        return new String[]{session.getBackgroundColor(), session.getForegroundColor(), session.getSpecialKeyForegroundColor(),
                session.getNormalKeyColor(), session.getPressedKeyColor(), session.getSpecialNormalKeyColor(),
                session.getSpecialPressedKeyColor()};
    }

    /**
     * Takes the item at position from each array, in the order given. For example, theme(2,
     * background, foreground) gives {background[2], foreground[2]}.
     */
    private String[] theme(int position, int... arrays) {
        String[] values = new String[arrays.length];
        for (int i = 0; i < arrays.length; i++) {
            values[i] = array(arrays[i])[position];
        }
        return values;
    }

    /** The colour of the preview's first letter key and of its shift key, as drawn. */
    private int[] drawnKeys(View screen) {
        LatinKeyboardView keyboard = screen.findViewById(R.id.keyboard);
        Bitmap bitmap = Bitmap.createBitmap(keyboard.getWidth(), keyboard.getHeight(), Bitmap.Config.ARGB_8888);
        keyboard.draw(new Canvas(bitmap));
        int[] colours = new int[2];
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // This samples a point 5 px right of and below the key's corner. The point lies inside
            // the drawn key while the 2dp inset stays under 5 px, as it does at density 1 or 2.
            int colour = bitmap.getPixel(keyboard.getPaddingLeft() + key.x + 5, keyboard.getPaddingTop() + key.y + 5);
            // 'q' is a letter key, so it is drawn with key_normal. KEYCODE_SHIFT is negative, so
            // shift is drawn with special_key_normal. A key not found leaves its slot at 0.
            if (key.codes[0] == 'q') colours[0] = colour;
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) colours[1] = colour;
        }
        return colours;
    }

    private int drawableColour(String name) {
        int id = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
        // Uses the decoded bitmap's top-left pixel as the drawable's colour, which holds only for
        // a drawable of one uniform colour.
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    private void assertChecked(GridView grid, int position, int before) {
        assertEquals(View.VISIBLE, Screens.row(grid, position).findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, Screens.row(grid, before).findViewById(R.id.checked).getVisibility());
    }

    @Test
    public void colourThemeTapStoresItsColoursAndPreviewsThem() {
        View screen = activity.getSupportFragmentManager().findFragmentById(R.id.screen_container).getView();
        // The colour screen is the one shown at start, and it must have set viewFlag to 1.
        assertEquals(1, Helper.viewFlag);
        GridView grid = screen.findViewById(R.id.color_palette);
        assertEquals(22, grid.getAdapter().getCount());
        // Two positions are tapped so the second tap must move the mark off the first.
        // assertChecked is given the other position as the one to be cleared.
        for (int position : new int[]{2, 5}) {
            Screens.tap(grid, position);
            String[] theme = theme(position, R.array.background, R.array.foreground, R.array.special_key_foreground,
                    R.array.key_normal, R.array.key_pressed, R.array.special_key_normal, R.array.special_key_pressed);
            assertEquals(String.join(",", theme), String.join(",", stored()));
            assertChecked(grid, position, position == 2 ? 5 : 2);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.parent_keyboard).getVisibility());
            // A colour theme's background is set on ll_keyboard as a ColorDrawable of the stored
            // "#RRGGBB" value.
            assertEquals(Color.parseColor(theme[0]), ((ColorDrawable) screen.findViewById(R.id.ll_keyboard).getBackground()).getColor());
            int[] keys = drawnKeys(screen);
            assertEquals(Color.parseColor(theme[3]), keys[0]);
            assertEquals(Color.parseColor(theme[5]), keys[1]);
        }
        screen.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.parent_keyboard).getVisibility());
    }

    @Test
    public void hotThemeTapStoresItsDrawablesAndPreviewsThem() {
        View screen = Screens.open(activity, R.id.btn_hot_themes).getView();
        assertEquals(2, Helper.viewFlag);
        GridView grid = screen.findViewById(R.id.color_palette);
        assertEquals(8, grid.getAdapter().getCount());
        // Before any tap, row 3 of the hot grid carries the mark. After each tap it must be
        // cleared.
        assertEquals(View.VISIBLE, Screens.row(grid, 3).findViewById(R.id.checked).getVisibility());
        for (int position : new int[]{1, 6}) {
            Screens.tap(grid, position);
            String[] theme = theme(position, R.array.hot_theme_background, R.array.hot_theme_foreground,
                    R.array.hot_theme_special_key_foreground, R.array.hot_theme_key_normal, R.array.hot_theme_key_pressed,
                    R.array.hot_theme_special_key_normal, R.array.hot_theme_special_key_pressed);
            assertEquals(String.join(",", theme), String.join(",", stored()));
            assertChecked(grid, position, 3);
            View background = screen.findViewById(R.id.ll_keyboard);
            Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // The background is drawable-based here, so it is drawn into a 4×4 bitmap and an inner
            // pixel is compared with the named drawable's own pixel.
            background.getBackground().setBounds(0, 0, 4, 4);
            background.getBackground().draw(new Canvas(drawn));
            assertEquals(drawableColour(theme[0]), drawn.getPixel(1, 1));
            int[] keys = drawnKeys(screen);
            assertEquals(drawableColour(theme[3]), keys[0]);
            assertEquals(drawableColour(theme[5]), keys[1]);
        }
    }

    @Test
    public void pictureThemeTapStoresItsValuesAndDimsThePicture() {
        View screen = Screens.open(activity, R.id.btn_image_themes).getView();
        assertEquals(2, Helper.viewFlag);
        GridView grid = screen.findViewById(R.id.color_palette);
        assertEquals(20, grid.getAdapter().getCount());
        for (int position : new int[]{0, 4}) {
            Screens.tap(grid, position);
            String[] theme = theme(position, R.array.image_theme_background, R.array.image_theme_foreground,
                    R.array.image_theme_special_key_foreground, R.array.image_theme_key_normal, R.array.image_theme_key_pressed,
                    R.array.image_theme_special_key_normal, R.array.image_theme_special_key_pressed);
            assertEquals(String.join(",", theme), String.join(",", stored()));
            assertChecked(grid, position, position == 0 ? 4 : 0);
            // An alpha of 87 out of 255, about 34% opacity, dims the picture behind the keys.
            assertEquals(87, screen.findViewById(R.id.ll_keyboard).getBackground().getAlpha());
            int[] keys = drawnKeys(screen);
            assertEquals(drawableColour(theme[3]), keys[0]);
            assertEquals(drawableColour(theme[5]), keys[1]);
        }
        // The last tap was position 4, so image_theme_background must hold keyboard_bg9 at that
        // position.
        assertEquals("keyboard_bg9", session.getBackgroundColor());
    }

    @Test
    public void everySecondTileTapLoadsANewInterstitialWhileAdsAreNotRemoved() {
        ColorThemeFragment colours = (ColorThemeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.screen_container);
        GridView grid = colours.getView().findViewById(R.id.color_palette);
        MaxInterstitialAd ad = colours.interstitialAd;
        Screens.tap(grid, 0);
        // The first tap keeps the current interstitial. The second tap replaces it and destroys
        // the old one.
        assertSame(ad, colours.interstitialAd);
        Screens.tap(grid, 1);
        assertNotSame(ad, colours.interstitialAd);
        assertEquals("DESTROYED", Screens.adState(ad));

        // With ads removed, two more taps, which would otherwise reload, keep the same
        // interstitial.
        session.setRemoveAds(true);
        ad = colours.interstitialAd;
        Screens.tap(grid, 2);
        Screens.tap(grid, 3);
        assertSame(ad, colours.interstitialAd);
    }
}
