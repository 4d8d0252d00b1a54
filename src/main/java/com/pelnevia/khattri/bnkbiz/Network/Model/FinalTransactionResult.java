/*
 * A read-only two-field answer; Gson sets status and result from keys of the same names.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to the IMPS OTP validation: status "200" or "400", result is the message.
 */
public class FinalTransactionResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
