/*
 * Gson sets result from the same-named key; it is null when that key is missing.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to forgot username: result is the message shown to the user.
 */
public class ForgotUsernameResult {

    private String result;

    public String getResult() {
        return result;
    }
}
