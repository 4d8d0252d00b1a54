/*
 * Loads the CriqueGrotesk font from assets once, under a class lock, and shares it through a
 * single instance. Later calls ignore their context.
 */
package com.pelnevia.khattri.bnkbiz.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;

public class CriqueGrotesk {

    private static CriqueGrotesk instance;
    private static Typeface typeface;

    public static CriqueGrotesk getInstance(Context context) {
        // The lock ensures that concurrent first calls create a single instance and load the font
        // only once.
        synchronized(CriqueGrotesk.class) {
            if (instance == null) {
                instance = new CriqueGrotesk();
                typeface = Typeface.createFromAsset(context.getResources().getAssets(),  "font/CriqueGrotesk.otf");
            }
            return instance;
        }
    }

    public Typeface getTypeFace() {
        return typeface;
    }
}
