/*
 * Gson fills both fields from same-named keys. The reference number stays inside the result text
 * and has no field of its own.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to an IMPS request: status "200" on success, result is the message holding the reference number.
 */
public class IMPSResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
