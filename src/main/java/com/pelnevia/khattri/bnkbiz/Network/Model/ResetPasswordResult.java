/*
 * Two text fields set by Gson from the keys result and message; each is null if its key is absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to a password update: result is the code ("200" on success), message the text.
 */
public class ResetPasswordResult {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
