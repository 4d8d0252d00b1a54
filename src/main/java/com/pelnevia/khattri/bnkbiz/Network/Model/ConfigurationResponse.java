/*
 * Gson fills tokenNo from the matching key; it is null when the answer lacks that key.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to a configuration lookup: tokenNo carries the configured value.
 */
public class ConfigurationResponse {

    private String tokenNo;

    public String getTokenNo() {
        return tokenNo;
    }
}
