/*
 * A one-field answer; Gson leaves result null when the key is missing.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to OTP generation and validation: result is the code, "200" on success.
 */
public class OtpResult {

    private String result;

    public String getResult() {
        return result;
    }
}
