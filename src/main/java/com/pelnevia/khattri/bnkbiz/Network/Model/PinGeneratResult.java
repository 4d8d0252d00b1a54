/*
 * Gson fills message from the same-named key; it is null when that key is absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to mPIN generation: the screens compare message with the success text.
 */
public class PinGeneratResult {

    private String message;

    public String getMessage() {
        return message;
    }
}
