/*
 * Same lazy, locked, load-once pattern as CriqueGrotesk, here for the FallingSky font. The loaded
 * Typeface is shared by every caller.
 */
package com.pelnevia.khattri.bnkbiz.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;

public class FallingSky {
    private static FallingSky instance;
    private static Typeface typeface;

    public static FallingSky getInstance(Context context) {
        synchronized(FallingSky.class) {
            if (instance == null) {
                instance = new FallingSky();
                typeface = Typeface.createFromAsset(context.getResources().getAssets(),  "font/FallingSky.otf");
            }
            return instance;
        }
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
