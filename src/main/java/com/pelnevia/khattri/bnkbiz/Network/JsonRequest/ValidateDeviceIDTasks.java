/*
 * A two-field body whose field names become the JSON keys userName and deviceId.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * Token check body: user and device only.
 */
public class ValidateDeviceIDTasks {

    private String userName;
    private String deviceId;

    public ValidateDeviceIDTasks(String userName, String deviceId) {
        this.userName = userName;
        this.deviceId = deviceId;
    }
}
