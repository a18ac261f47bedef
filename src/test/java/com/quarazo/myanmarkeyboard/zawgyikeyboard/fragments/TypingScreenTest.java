/*
 * Robolectric tests for the typing screen. Its NavigationTabStrip swaps a Fonts or Sounds list
 * fragment in fl_container. MainActivity removes that list when another screen opens. A font tap
 * stores the font's asset path, and a sound tap stores the sound's name and plays it through a new
 * MediaPlayer. Each list moves its mark to the tapped row.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.MainActivity;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.Screens;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypingScreenTest {
    private MainActivity activity;
    private ViewGroup strip;
    private SessionManager session;

    @Before
    public void setUp() {
        activity = Screens.start();
        session = new SessionManager(activity);
        // nts_center is the tab strip, and its children are the two title views.
        strip = Screens.open(activity, R.id.btn_typing).getView().findViewById(R.id.nts_center);
    }

    private Fragment list() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * This assumes exactly two tabs, so 1 - index is always the other one. For example, choosing 0
     * checks that tab 1 is no longer selected.
     */
    private void chooseTab(int index) {
        strip.getChildAt(index).performClick();
        // Idling runs the fragment transaction and the page change that the click started.
        Screens.idle();
        assertTrue(strip.getChildAt(index).isSelected());
        assertFalse(strip.getChildAt(1 - index).isSelected());
    }

    @Test
    public void stripStartsOnSoundsAndSwapsTheListsUntilTheScreenIsLeft() {
        assertEquals("Fonts", ((TextView) strip.getChildAt(0)).getText().toString());
        // The strip opens on Sounds, at index 1, and its list is already in fl_container.
        assertTrue(strip.getChildAt(1).isSelected());
        assertTrue(list() instanceof SoundsFragment);
        chooseTab(0);
        assertTrue(list() instanceof FontsFragment);
        assertTrue(list().getView().isShown());
        chooseTab(1);
        assertTrue(list() instanceof SoundsFragment);

        Screens.open(activity, R.id.btn_settings);
        assertNull(list());
        // Both the fragment and its views must be gone, so no list stays behind the settings
        // screen.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildCount());
    }

    @Test
    public void fontTapStoresItsAssetPathAndMovesTheMark() {
        chooseTab(0);
        FontsFragment fonts = (FontsFragment) list();
        ListView listView = fonts.getView().findViewById(R.id.list);
        // There are eight fonts, but only rows 0 to 3 are checked. Screens.row uses getChildAt,
        // which finds only rows laid out as children.
        assertEquals(8, listView.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            TextView name = Screens.row(listView, i).findViewById(R.id.tv_font);
            assertEquals(fonts.fonts_names[i], name.getText().toString());
            // assertSame requires each row to use the fragment's own Typeface object, not an equal
            // copy.
            assertSame(fonts.fonts[i], name.getTypeface());
        }
        assertEquals(VISIBLE, Screens.row(listView, 0).findViewById(R.id.overlay).getVisibility());
        Screens.tap(listView, 3);
        // Tapping row 3 must store the asset path "fonts/fofbb_reg.otf".
        assertEquals("fonts/fofbb_reg.otf", session.getFont());
        assertEquals(VISIBLE, Screens.row(listView, 3).findViewById(R.id.overlay).getVisibility());
        assertEquals(GONE, Screens.row(listView, 0).findViewById(R.id.overlay).getVisibility());
    }

    @Test
    public void soundTapStoresItsNamePlaysItAndMovesTheMark() throws Exception {
        String[] names = {"default_sound", "tick", "water", "water2", "piano", "key_drop", "switch_btn"};
        for (String name : names) {
            int id = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
            // Each raw sound is registered under its android.resource URI with a 50 ms duration
            // and no preparation delay, so a player given one of these URIs can prepare and start.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(50, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created adds its shadow to the list, so the list size counts the
        // players made.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
        SoundsFragment sounds = (SoundsFragment) list();
        GridView grid = sounds.getView().findViewById(R.id.color_palette);
        assertEquals(7, grid.getAdapter().getCount());

        Screens.tap(grid, 4);
        assertEquals("piano", session.getSoundName());
        // One tap creates exactly one player, and that player must already be started.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(VISIBLE, Screens.row(grid, 4).findViewById(R.id.checked).getVisibility());
        assertEquals(GONE, Screens.row(grid, 0).findViewById(R.id.checked).getVisibility());

        // Every tenth tap tries an interstitial and starts the count again; with ads removed the
        // count runs on.
        Field adCount = SoundsFragment.class.getDeclaredField("adCount");
        // adCount is private, so reflection reads it.
        adCount.setAccessible(true);
        for (int i = 0; i < 9; i++) {
            Screens.tap(grid, i % 7);
        }
        // One earlier tap plus nine more make ten, so the count must be back at 0. The index i % 7
        // cycles through the seven tiles.
        assertEquals(0, adCount.getInt(sounds));
        session.setRemoveAds(true);
        for (int i = 0; i < 10; i++) {
            Screens.tap(grid, i % 7);
        }
        // With ads removed, ten taps raise the count from 0 to 10 with no reset.
        assertEquals(10, adCount.getInt(sounds));
    }
}
