/*
 * A read-only pair that Gson sets from the status and message keys; each is null if its key is
 * absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to mPIN update: status "200" on success, message is the text.
 */
public class PinUpdateResult {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
