/*
 * Process-wide mutable static flags, starting at 1, false and "eng".
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

public class Helper {

    public static int viewFlag = 1;

    public static boolean isFromKeyboard = false;
    public static String input = "eng";
}
