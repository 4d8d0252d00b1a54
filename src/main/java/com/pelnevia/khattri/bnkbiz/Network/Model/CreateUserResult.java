/*
 * Gson fills this read-only answer; result and message are null whenever the answer omits their
 * keys.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to user creation: result is the code ("200" on success), message the text.
 */
public class CreateUserResult {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
