/*
 * Request body for getConfigurationValue: a user name, a device id and a searchValue string.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ConfigurationTask {

    private String userName;
    private String searchValue;
    private String deviceId;

    public ConfigurationTask(String userName, String searchValue, String deviceId) {
        this.userName = userName;
        this.searchValue = searchValue;
        this.deviceId = deviceId;
    }
}
