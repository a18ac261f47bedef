/*
 * Checks that ImagePaletteAdapter shows the checked mark only on the row whose name equals the
 * stored background. Row views are built directly through getView, with no list.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.adapter;

import android.content.Context;
import android.view.View;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.R;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImagePaletteAdapterTest {

    @Test
    public void marksTheRowWhoseNameIsTheStoredBackground() {
        Context context = RuntimeEnvironment.getApplication();
        // What is stored is a name string, not a drawable id, so the mark follows the name list
        // passed in as the third argument.
        new SessionManager(context).setBackgroundColor("keyboard_bg2");
        ImagePaletteAdapter adapter = new ImagePaletteAdapter(context,
                new ArrayList<>(Arrays.asList(R.drawable.keyboard_bg1, R.drawable.keyboard_bg2)),
                new ArrayList<>(Arrays.asList("keyboard_bg1", "keyboard_bg2")));
        // The count follows the two parallel lists, so there are two rows.
        assertEquals(2, adapter.getCount());
        assertEquals(View.GONE, adapter.getView(0, null, null).findViewById(R.id.checked).getVisibility());
        View second = adapter.getView(1, null, null);
        // Building the second row fresh shows its mark. That row is then handed back as
        // convertView below.
        assertEquals(View.VISIBLE, second.findViewById(R.id.checked).getVisibility());
        // A recycled row drops the mark of the row it showed before.
        assertEquals(View.GONE, adapter.getView(0, second, null).findViewById(R.id.checked).getVisibility());
    }
}
