/*
 * Two text fields set by Gson from same-named keys, with no setters; each is null when its key is
 * absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to forgot password: status "200" when an OTP was sent, result is the message.
 */
public class ForgotPasswordResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
