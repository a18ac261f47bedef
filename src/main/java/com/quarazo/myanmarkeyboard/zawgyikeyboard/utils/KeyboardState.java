/*
 * Static slots sharing two LatinKeyboard instances process-wide; both stay null until assigned.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import com.android.keyboard.LatinKeyboard;

public class KeyboardState {
    public static LatinKeyboard keyboard = null;
    public static LatinKeyboard phoneKeyboard = null;

    public KeyboardState() {
    }
}
