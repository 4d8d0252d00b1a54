/*
 * Gson fills result from the same-named key; it is null when that key is absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to a stop payment request: result is the message shown to the user.
 */
public class StopPaymentResult {

    private String result;

    public String getResult() {
        return result;
    }
}
