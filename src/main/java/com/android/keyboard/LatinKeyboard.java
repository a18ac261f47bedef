package com.android.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * The keyboard's layout, read from an xml keyboard resource; only the rows of the given mode are
 * taken.
 */
public class LatinKeyboard extends Keyboard {

    public LatinKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    }
}
