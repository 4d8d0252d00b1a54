/*
 * Static checks on the text held by form fields.
 */
package com.pelnevia.khattri.bnkbiz.Validation;

import android.widget.TextView;

public class validation {

    /**
     * True when the field holds something other than white space.
     */
    public static boolean hasText(TextView textView) {
        return textView.getText().toString().trim().length() > 0;
    }

    /**
     * A password needs at least 8 characters.
     */
    public static boolean passwordValidate(TextView textView) {
        // The length counts the untrimmed text. A six-letter word with a space on each side
        // passes, while eight spaces fail hasText first.
        return hasText(textView) && textView.getText().length() >= 8;
    }
}
