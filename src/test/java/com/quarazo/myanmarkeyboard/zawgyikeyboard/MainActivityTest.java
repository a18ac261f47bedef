/*
 * Robolectric tests that start MainActivity through Screens.start. The first test checks the
 * action bar, the opening colour-theme screen, and that each of the six worded buttons opens its
 * own fragment. The second test checks the policy page's text.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.ColorThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.HotThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.ImagesThemeFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.PolicyFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.SettingFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.fragments.TypingFragment;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.ActionbarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheBarAndAWordedButtonForEachScreen() {
        MainActivity activity = Screens.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of activity_main, and the bar must
        // be that root's first child.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof ActionbarView);
        TextView title = activity.findViewById(R.id.view_actionbar_title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // A non-null animation means gift_box was given an animation when the activity started.
        assertNotNull(activity.findViewById(R.id.gift_box).getAnimation());
        assertTrue(activity.findViewById(R.id.view_actionbar_second).isShown());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.screen_container) instanceof ColorThemeFragment);

        int[] buttons = {R.id.btn_color_themes, R.id.btn_hot_themes, R.id.btn_image_themes, R.id.btn_typing,
                R.id.btn_settings, R.id.btn_policy};
        Class<?>[] screens = {ColorThemeFragment.class, HotThemeFragment.class, ImagesThemeFragment.class,
                TypingFragment.class, SettingFragment.class, PolicyFragment.class};
        // The loop runs backwards so that every click replaces a different screen. For example, i
        // = 5 first swaps ColorThemeFragment for PolicyFragment, and the colour button is clicked
        // last, when another screen is showing.
        for (int i = buttons.length - 1; i >= 0; i--) {
            Button button = activity.findViewById(buttons[i]);
            assertTrue(button.getText().length() > 0);
            // Screens.open clicks the button, idles the main looper so the commit runs, and then
            // reads screen_container.
            assertEquals(screens[i], Screens.open(activity, buttons[i]).getClass());
        }
    }

    @Test
    public void policyPageShowsItsText() {
        MainActivity activity = Screens.start();
        ViewGroup page = (ViewGroup) Screens.open(activity, R.id.btn_policy).getView();
        // This expects the policy text to be the first child of the fragment's root view.
        TextView text = (TextView) page.getChildAt(0);
        assertEquals(activity.getString(R.string.policy_text), text.getText().toString());
        // isShown holds only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(text.isShown());
    }
}
