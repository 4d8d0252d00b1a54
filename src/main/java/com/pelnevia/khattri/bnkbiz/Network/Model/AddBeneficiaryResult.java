/*
 * Gson fills status and result from same-named keys; both stay null when those keys are absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to add, update or remove beneficiary: status "200" on success, result is the message.
 */
public class AddBeneficiaryResult {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
