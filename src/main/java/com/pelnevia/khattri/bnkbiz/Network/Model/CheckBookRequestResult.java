/*
 * A single-field answer filled by Gson; message is null when the key is absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to a cheque-book request; the screen shows message whatever the outcome.
 */
public class CheckBookRequestResult {

    private String message;

    public String getMessage() {
        return message;
    }
}
