/*
 * Paints the whole keyboard itself, without calling super.onDraw. On each draw it reads the theme
 * strings from SessionManager once. Then, for every key, it picks one of four backgrounds from
 * whether the key is special and whether it is pressed. It fills the key's rectangle, shrunk by a
 * 2dp inset, and draws the label over it. Key icons are never drawn here.
 */
package com.android.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.Helper;
import com.quarazo.myanmarkeyboard.zawgyikeyboard.utils.SessionManager;

/**
 * Draws every key in the theme stored in SessionManager as it is at draw time, so
 * invalidateAllKeys() shows a newly chosen theme. Special keys (negative codes) take the special
 * key values. Helper.viewFlag tells how the key values read: 1 as "#RRGGBB" colours, 2 as
 * drawable names.
 */
public class LatinKeyboardView extends KeyboardView {

    /**
     * Both objects are reused for every key of every draw, so onDraw allocates no Paint or Rect
     * per key. Each use of paint sets its colour again and, for labels, its text size.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With centre alignment, the x given to drawText is the middle of the text, so passing
        // bounds.centerX() centres each label across its key.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The theme is read once a draw, not once a key.
        SessionManager sessionManager = new SessionManager(getContext());
        String normal = sessionManager.getNormalKeyColor();
        String pressed = sessionManager.getPressedKeyColor();
        String specialNormal = sessionManager.getSpecialNormalKeyColor();
        String specialPressed = sessionManager.getSpecialPressedKeyColor();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so one bad
        // stored foreground value stops the whole draw.
        int foreground = Color.parseColor(sessionManager.getForegroundColor());
        int specialForeground = Color.parseColor(sessionManager.getSpecialKeyForegroundColor());
        // The 2dp inset is converted to pixels and truncated. At density 1.5 it is 3 px, and at
        // density 3 it is 6 px.
        int inset = (int) (2 * getResources().getDisplayMetrics().density);
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            // Only the first code decides the colours. For example, shift (KEYCODE_SHIFT, -1)
            // counts as special, and a letter key does not.
            boolean special = key.codes[0] < 0;
            String background;
            if (special) {
                background = key.pressed ? specialPressed : specialNormal;
            } else {
                background = key.pressed ? pressed : normal;
            }
            // The key rectangle is offset by the view's padding and shrunk by the inset on each
            // side. For example, x 10, width 100, no padding and inset 6 give left 16 and right
            // 104. The gaps between keys show the view's own background.
            bounds.set(getPaddingLeft() + key.x + inset, getPaddingTop() + key.y + inset,
                    getPaddingLeft() + key.x + key.width - inset, getPaddingTop() + key.y + key.height - inset);
            // Any viewFlag other than 1 treats the value as a drawable name. If getIdentifier
            // finds no drawable it returns 0, and getDrawable then throws
            // Resources.NotFoundException.
            if (Helper.viewFlag == 1) {
                paint.setColor(Color.parseColor(background));
                canvas.drawRect(bounds, paint);
            } else {
                Drawable drawable = getResources().getDrawable(getResources().getIdentifier(background, "drawable", getContext().getPackageName()), null);
                drawable.setBounds(bounds);
                drawable.draw(canvas);
            }
            if (key.label != null) {
                paint.setColor(special ? specialForeground : foreground);
                // The text size is 40% of the key height. drawText's y is the baseline, so the
                // baseline is moved 14% of the height below the centre to bring the glyphs to the
                // middle. With a key height of 100, the size is 40 and the baseline is centerY +
                // 14.
                paint.setTextSize(key.height * 0.4f);
                canvas.drawText(key.label.toString(), bounds.centerX(), bounds.centerY() + key.height * 0.14f, paint);
            }
        }
    }
}
