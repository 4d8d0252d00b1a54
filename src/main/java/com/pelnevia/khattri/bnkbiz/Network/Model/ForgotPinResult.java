/*
 * The text arrives under message here, not result as in the forgot-password answer, because Gson
 * matches keys by field name.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to forgot mPIN: status "200" when an OTP was sent, message is the text.
 */
public class ForgotPinResult {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
