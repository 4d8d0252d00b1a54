/*
 * A code and text pair that Gson fills from the purpose and description keys.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * One entry of a master list: purpose is its code, description its text.
 */
public class MasterList {

    private String purpose;
    private String description;

    public String getPurpose() {
        return purpose;
    }

    public String getDescription() {
        return description;
    }
}
