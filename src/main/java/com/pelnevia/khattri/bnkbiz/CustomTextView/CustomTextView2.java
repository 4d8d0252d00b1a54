/*
 * A TextView that applies the shared CriqueGrotesk font in each constructor. This covers creation
 * from code and inflation from XML through the two- and three-argument forms.
 */
package com.pelnevia.khattri.bnkbiz.CustomTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView2 extends TextView
{
    public CustomTextView2(Context context)
    {
        super(context);
        // The first construction loads the font asset, and every later view reuses the same
        // Typeface.
        this.setTypeface(CriqueGrotesk.getInstance(context).getTypeFace());
    }

    public CustomTextView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setTypeface(CriqueGrotesk.getInstance(context).getTypeFace());
    }

    public CustomTextView2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.setTypeface(CriqueGrotesk.getInstance(context).getTypeFace());
    }
}
