/*
 * Tests SessionManager's stored settings: the defaults on a fresh install, values written through
 * one instance and read through another, and list and map storage under named keys. Maps are read
 * back from the same preference file that the test writes raw JSON into.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test object for each method, so every test gets its own manager on the
     * application context.
     */
    private final SessionManager session = new SessionManager(context);

    @Test
    public void freshInstallGetsTheDefaults() {
        assertTrue(session.isAutoCapitalize());
        assertTrue(session.isSuggestionEnabled());
        assertFalse(session.isSpeechToText());
        assertFalse(session.getSound());
        assertEquals("default_sound", session.getSoundName());
        assertEquals("fonts/default.ttf", session.getFont());
        assertEquals("hot_theme4", session.getBackgroundColor());
        assertEquals("hot_theme4_special_key_pressed", session.getSpecialPressedKeyColor());
        assertEquals("#1dd4e3", session.getForegroundColor());
        assertEquals(0, session.getOpenCount());
        assertTrue(session.getFirstRun());
        assertFalse(session.isRequestCompleted());
        assertFalse(session.getRemoveAds());
    }

    @Test
    public void valuesSavedThroughOneManagerAreReadThroughAnother() {
        session.setFont("fonts/pricedown.ttf");
        session.setOpenCount(3);
        session.setRequestCompleted(true);
        session.setRemoveAds(true);
        SessionManager other = new SessionManager(context);
        assertEquals("fonts/pricedown.ttf", other.getFont());
        assertEquals(3, other.getOpenCount());
        assertTrue(other.isRequestCompleted());
        assertTrue(other.getRemoveAds());
    }

    @Test
    public void loadArrayReadsOnlyUpToTheLastSavedSize() {
        // A key that was never saved yields an empty list rather than failing.
        assertEquals(0, session.loadArray("words").size());
        assertTrue(session.saveArray(new ArrayList<>(Arrays.asList("a", "b", "c")), "words"));
        // Saving a one-item list over a three-item list leaves stale entries behind, but loading
        // stops at the stored size, so only x comes back.
        assertTrue(session.saveArray(new ArrayList<>(Arrays.asList("x")), "words"));
        assertEquals(Arrays.asList("x"), session.loadArray("words"));
    }

    @Test
    public void loadMapGivesTheSavedMapAndKeepsEntriesBeforeAValueThatIsNoString() {
        // A map key that was never saved loads as an empty map.
        assertTrue(session.loadMap("ids").isEmpty());
        Map<String, String> ids = new HashMap<>();
        ids.put("a", "1");
        ids.put("b", "2");
        session.saveMap(ids, "ids");
        assertEquals(ids, session.loadMap("ids"));

        // Raw JSON is written straight into keyboard_prefs, where b holds the number 2. Loading
        // keeps a, stops at b and drops c even though c is a string.
        context.getSharedPreferences("keyboard_prefs", Context.MODE_PRIVATE).edit()
                .putString("mixed", "{\"a\":\"1\",\"b\":2,\"c\":\"3\"}").commit();
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        assertEquals(expected, session.loadMap("mixed"));
    }
}
