/*
 * Static helpers that load a font from assets and apply it to one widget. Unlike the singleton
 * font holders, every call creates a new Typeface, and all calls write to the one shared static
 * field.
 */
package com.pelnevia.khattri.bnkbiz.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SetTypeFaceClass {
    /**
     * Holds whichever font the most recent call loaded, so its value depends on which helper ran
     * last.
     */
    public  static Typeface typeface;

    /**
     * Applies the MFDEV010 font, which only this helper loads.
     */
    public static void setMFDEV010TypeFace(TextView textView, Context context){

            typeface = Typeface.createFromAsset(context.getAssets(), "font/MFDEV010.TTF");
            textView.setTypeface(typeface);
    }

    public static void setCriqueGroteskTypeFace(TextView textView, Context context){
            typeface = Typeface.createFromAsset(context.getAssets(), "font/CriqueGrotesk.otf");
            textView.setTypeface(typeface);

    }
    public static void setFallingSkyTypeFace(TextView textView, Context context){
            typeface = Typeface.createFromAsset(context.getAssets(), "font/FallingSky.otf");
            textView.setTypeface(typeface);

    }

    /**
     * The overload is chosen by the argument's declared type. An EditText declared as EditText
     * picks this one, while a variable declared as TextView picks the TextView version.
     */
    public static void setFallingSkyTypeFace(EditText editText, Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "font/FallingSky.otf");
        editText.setTypeface(typeface);

    }
    public static void setFallingSkyTypeFace(TextInputLayout textInputLayout, Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "font/FallingSky.otf");
        textInputLayout.setTypeface(typeface);

    }

    /**
     * The Button overloads add no extra behaviour. They only let callers with a Button-typed
     * variable pick a font by name.
     */
    public static void setCriqueGroteskTypeFace(Button button, Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "font/CriqueGrotesk.otf");
        button.setTypeface(typeface);
    }
    public static void setFallingSkyTypeFace(Button button, Context context){
        typeface = Typeface.createFromAsset(context.getAssets(), "font/FallingSky.otf");
        button.setTypeface(typeface);
    }
}
