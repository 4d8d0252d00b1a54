/*
 * Restricts an AppCompatEditText to one centred line of at most four digits and reports the code
 * through an OtpListener. A TextWatcher added in init checks the length after every edit, so
 * typing and setOTP can both trigger the listener.
 */
package com.pelnevia.khattri.bnkbiz.OtpText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Entry for a 4-digit code. The listener is called each time the fourth digit is typed.
 */
public class OtpView extends AppCompatEditText {

    /**
     * Serves as both the length filter and the completion test, so changing it changes both.
     */
    private static final int LENGTH = 4;
    private OtpListener listener;

    public OtpView(Context context) {
        super(context);
        init();
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters set from XML attributes, so only this limit applies; longer pasted
        // text is cut to four characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setMinEms(LENGTH);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last digit and typing it again calls the listener a second time;
                // nothing happens while no listener is set.
                if (s.length() == LENGTH && listener != null) {
                    listener.onOtpEntered(s.toString());
                }
            }
        });
    }

    /**
     * The digits entered so far; "" when cleared.
     */
    public String getOTP() {
        return getText().toString().trim();
    }

    /**
     * A space stands for an empty box, so "    " clears the entry.
     */
    public void setOTP(String otp) {
        // Spaces are stripped before the text is set, so "12 4" becomes "124", which is too short
        // to reach the listener.
        setText(otp.replace(" ", ""));
    }

    public void setListener(OtpListener listener) {
        this.listener = listener;
    }
}
