/*
 * A callback that receives the four typed digits as one string.
 */
package com.pelnevia.khattri.bnkbiz.OtpText;

/**
 * Told by OtpView once all four digits are in.
 */
public interface OtpListener {
    void onOtpEntered(String otp);
}
