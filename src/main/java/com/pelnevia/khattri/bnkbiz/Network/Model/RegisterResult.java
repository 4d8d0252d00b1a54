/*
 * Gson fills status and message from same-named keys. There are no setters, and each field is null
 * when its key is missing.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to online registration: status "200" when an OTP was sent, message is the text.
 */
public class RegisterResult {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
