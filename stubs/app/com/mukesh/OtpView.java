package com.mukesh;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Stand-in for the com.mukesh OtpView library, which no registry here serves: a plain numeric
 * text field with what PinChangeActivity calls (getText, length, visibility).
 */
public class OtpView extends AppCompatEditText {

    /**
     * It draws no per-digit boxes and ignores the library's own XML attributes.
     */
    public OtpView(Context context) {
        super(context);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
