/*
 * Wraps the private keyboard_prefs SharedPreferences file with typed getters and setters for
 * keyboard options, theme colors, a sound name, a counter and flags. It also has helpers that
 * store a string list or a string map under a name the caller chooses. Each getter reads the file
 * directly and returns its fallback when the key is absent, so a fresh install sees those defaults
 * until a setter runs. Most setters share one editor created in the constructor and write with
 * apply, which updates memory at once and disk in the background; saveArray instead commits
 * synchronously and reports success. Separate instances see each other's writes because
 * getSharedPreferences returns one shared object per file name within a process.
 */
package com.quarazo.myanmarkeyboard.zawgyikeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SessionManager {
    /**
     * All values of every instance live in this one file, so renaming any key below orphans values
     * users have already saved.
     */
    private static final String PREFS_NAME = "keyboard_prefs";
    private static final String AUTO_CAPITALIZE_KEY = "auto_capitalize";
    /**
     * Stored under "enable", but only getFirstRun and setFirstRun read or write it.
     */
    private static final String ENABLE_KEY = "enable";
    private static final String SUGGESTION_KEY = "suggestion";
    private static final String SPEECH_TO_TEXT_KEY = "speech_to_text";
    private static final String SOUND_KEY = "sound";
    private static final String TRANSLITERATION_KEY = "transliteration";
    private static final String VIBRATION_KEY = "vibration";
    private static final String POPUP_KEY = "popup";
    private static final String FONT_KEY = "key_font";
    /**
     * Color values are stored exactly as given, whether a code such as #1dd4e3 or a name such as
     * hot_theme4; nothing here checks their form.
     */
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String FOREGROUND_COLOR = "foreground_color";
    private static final String NORMAL_KEY_COLOR = "normal_key_color";


    private static final String PRESSED_KEY_COLOR = "pressed_key_color";
    private static final String SPECIAL_NORMAL_KEY_COLOR = "special_normal_key_color";
    private static final String SPECIAL_PRESSED_KEY_COLOR = "special_pressed_key_color";

    private static final String SPECIAL_KEY_FOREGROUND_COLOR = "special_foreground_color";
    private static final String SOUND_NAME_KEY = "sound_name";
    private static final String OPEN_COUNT = "open_count";
    private static final String TRANSLITERATION_ON_COLOR = "transliteration_on_color";
    private static final String TRANSLITERATION_OFF_COLOR = "transliteration_off_color";
    /**
     * Both fields cache the last value written, and removeAds also the last value read, but
     * nothing in this class reads them back; the getters always go to the preferences.
     */
    private Boolean removeAds;
    private Boolean keyboard;
    private String removeAdsKey = "REMOVE_ADS";
    private String keyboardKey = "KEYBOARD";
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor editor;
    /**
     * Set only by setRequestCompleted. Unlike isRequestCompleted(), it starts false in each new
     * instance, whatever is stored.
     */
    public boolean isRequestCompleted = false;

    public SessionManager(Context context) {


        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Most setters reuse this editor; each applies right after its put, so no pending change
        // is left for another setter to flush.
        editor = mPrefs.edit();

    }

    /**
     * Defaults to on, as suggestions do; speech to text, sound, transliteration, vibration and
     * popup default to off.
     */
    public Boolean isAutoCapitalize() {
        return mPrefs.getBoolean(AUTO_CAPITALIZE_KEY, true);
    }

    public void setAutoCapitalize(Boolean autoCapitalize) {
        editor.putBoolean(AUTO_CAPITALIZE_KEY, autoCapitalize);
        editor.apply();
    }

    public Boolean isSuggestionEnabled() {
        return mPrefs.getBoolean(SUGGESTION_KEY, true);
    }

    public void setSuggestion(Boolean bool) {
        editor.putBoolean(SUGGESTION_KEY, bool);
        editor.apply();
    }

    public Boolean isSpeechToText() {
        return mPrefs.getBoolean(SPEECH_TO_TEXT_KEY, false);
    }

    public void setSpeechToText(Boolean bool) {
        editor.putBoolean(SPEECH_TO_TEXT_KEY, bool);
        editor.apply();
    }

    public Boolean getSound() {
        return mPrefs.getBoolean(SOUND_KEY, false);
    }


    public void setSound(Boolean bool) {
        editor.putBoolean(SOUND_KEY, bool);
        editor.apply();
    }
    public String getSoundName() {
        // Returns "default_sound" until a name is saved; any string is accepted by the setter.
        return mPrefs.getString(SOUND_NAME_KEY, "default_sound");
    }

    public void setSoundName(String soundName) {
        editor.putString(SOUND_NAME_KEY, soundName);
        editor.apply();
    }

    public Boolean getTransliteration() {
        return mPrefs.getBoolean(TRANSLITERATION_KEY, false);
    }

    public void setTransliteration(Boolean bool) {
        editor.putBoolean(TRANSLITERATION_KEY, bool);
        editor.apply();
    }

    public Boolean getVibration() {
        return mPrefs.getBoolean(VIBRATION_KEY, false);
    }

    public void setVibration(Boolean bool) {
        editor.putBoolean(VIBRATION_KEY, bool);
        editor.apply();
    }

    public Boolean getPopup() {
        return mPrefs.getBoolean(POPUP_KEY, false);
    }

    public void setPopup(Boolean bool) {
        editor.putBoolean(POPUP_KEY, bool);
        editor.apply();
    }

    public String getFont() {
        return mPrefs.getString(FONT_KEY, "fonts/default.ttf");
    }

    public void setFont(String font) {
        editor.putString(FONT_KEY, font);
        editor.apply();
    }

    public String getBackgroundColor() {
        return mPrefs.getString(BACKGROUND_COLOR, "hot_theme4");
    }

    public void setBackgroundColor(String color) {
        editor.putString(BACKGROUND_COLOR, color);
        editor.apply();
    }
    public String getForegroundColor() {
        return mPrefs.getString(FOREGROUND_COLOR, "#1dd4e3");
    }

    public void setForegroundColor(String color) {
        editor.putString(FOREGROUND_COLOR, color);
        editor.apply();
    }

    public String getSpecialKeyForegroundColor() {
        return mPrefs.getString(SPECIAL_KEY_FOREGROUND_COLOR, "#1dd4e3");
    }

    public void setSpecialKeyForegroundColor(String color) {
        editor.putString(SPECIAL_KEY_FOREGROUND_COLOR, color);
        editor.apply();
    }


    public String getNormalKeyColor() {
        return mPrefs.getString(NORMAL_KEY_COLOR, "hot_theme4_key_normal");
    }
    public void setNormalKeyColor(String color) {
        editor.putString(NORMAL_KEY_COLOR, color);
        editor.apply();
    }

    public String getPressedKeyColor() {
        return mPrefs.getString(PRESSED_KEY_COLOR, "hot_theme4_key_pressed");
    }
    public void setPressedKeyColor(String color) {
        editor.putString(PRESSED_KEY_COLOR, color);
        editor.apply();
    }


    public String getSpecialNormalKeyColor() {
        return mPrefs.getString(SPECIAL_NORMAL_KEY_COLOR, "hot_theme4_special_key_normal");
    }
    public void setSpecialNormalKeyColor(String color) {
        editor.putString(SPECIAL_NORMAL_KEY_COLOR, color);
        editor.apply();
    }

    public String getSpecialPressedKeyColor() {
        return mPrefs.getString(SPECIAL_PRESSED_KEY_COLOR, "hot_theme4_special_key_pressed");
    }
    public void setSpecialPressedKeyColor(String color) {
        editor.putString(SPECIAL_PRESSED_KEY_COLOR, color);
        editor.apply();
    }

    public String getBtnOnForegroundColor() {
        return mPrefs.getString(TRANSLITERATION_ON_COLOR, "#09eeb6");
    }

    public void setBtnOnForegroundColor(String color) {
        editor.putString(TRANSLITERATION_ON_COLOR, color);
        editor.apply();
    }
    public String getBtnOffForegroundColor() {
        return mPrefs.getString(TRANSLITERATION_OFF_COLOR, "#F94541");
    }

    public void setBtnOffForegroundColor(String color) {
        editor.putString(TRANSLITERATION_OFF_COLOR, color);
        editor.apply();
    }

    public int getOpenCount() {
        // Returns 0 before any count is saved. The setter stores the exact value given, so
        // counting up means the caller reads, adds and writes back.
        return mPrefs.getInt(OPEN_COUNT, 0);
    }

    public void setOpenCount(int openCount) {
        editor.putInt(OPEN_COUNT, openCount);
        editor.apply();
    }

    public Boolean getFirstRun() {
        // True until setFirstRun(false) is stored, so a fresh install reports a first run.
        return mPrefs.getBoolean(ENABLE_KEY, true);
    }

    public void setFirstRun(Boolean bool) {
        editor.putBoolean(ENABLE_KEY, bool);
        editor.apply();
    }






    public Boolean getRemoveAds() {
        // Read from the preferences on every call, default false, so ads appear until
        // setRemoveAds(true) runs; the result is also cached in removeAds.
        removeAds = mPrefs.getBoolean(removeAdsKey, false);
        return removeAds;
    }

    public void setRemoveAds(Boolean bool) {
        this.removeAds = bool;
        editor.putBoolean(removeAdsKey, bool);
        editor.apply();
    }

    public Boolean getKeyboard() {
        return mPrefs.getBoolean(keyboardKey, false);
    }

    public void setKeyboard(Boolean bool) {
        this.keyboard = bool;
        editor.putBoolean(keyboardKey, bool);
        editor.apply();
    }

    /**
     * Writes the size under arrayName_size and each item under arrayName_index. For the list
     * ["a","b"] and the name "x", that is x_size=2, x_0="a" and x_1="b". Saving a shorter list
     * later leaves the higher-index entries in the file, but loadArray reads only up to the stored
     * size.
     */
    public boolean saveArray(ArrayList<String> array, String arrayName) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(arrayName + "_size", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString(arrayName + "_" + i, array.get(i));
        // Uses its own editor and commit, which blocks until written and returns whether the write
        // succeeded, unlike the apply-based setters.
        return editor.commit();
    }

    public void setRequestCompleted(boolean bool) {
        // Writes through a fresh editor rather than the shared one; the field and the stored flag
        // are updated together.
        SharedPreferences.Editor editor = mPrefs.edit();
        this.isRequestCompleted = bool;
        editor.putBoolean("IS_REQUEST_COMPLETED", bool);
        editor.apply();
    }

    /**
     * Stores the whole map as one JSON object string under key, so a later save under the same key
     * replaces the entire map. Any exception is printed and the save is skipped.
     */
    public void saveMap(Map<String, String> inputMap, String key) {
        try {
            if (mPrefs != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString(key, jsonString);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> loadMap(String key) {
        Map<String, String> outputMap = new HashMap<>();
        try {
            if (mPrefs != null) {
                // A missing key reads as an empty JSON object, so the method returns an empty map.
                String jsonString = mPrefs.getString(key, (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key1 = keysItr.next();
                    // The cast expects every stored value to be a JSON string. A number or nested
                    // value throws, the catch prints it, and the returned map holds only the
                    // entries read before that key.
                    String value = (String) jsonObject.get(key1);
                    outputMap.put(key1, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    public boolean isRequestCompleted() {
        // Reads the stored flag, default false, not the public field of the same name.
        return mPrefs.getBoolean("IS_REQUEST_COMPLETED", false);
    }

    public ArrayList<String> loadArray(String arrayName) {
        // With no stored size the loop never runs and an empty list is returned. An index below
        // the size with no stored item adds null to the list.
        int size = mPrefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            array.add(mPrefs.getString(arrayName + "_" + i, null));
        return array;
    }
}
