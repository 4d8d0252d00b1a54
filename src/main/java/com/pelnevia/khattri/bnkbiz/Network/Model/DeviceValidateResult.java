/*
 * Gson fills status and result from same-named keys; both are null when a key is missing.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to device validation: status "200" on success, result is the message.
 */
public class DeviceValidateResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
