/*
 * Request body for generatePinResult, sending user name, password, the chosen mobilePin and device
 * id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class GeneratePinTasks {

    private String userName;
    private String password;
    private String mobilePin;
    private String deviceId;

    public GeneratePinTasks(String userName, String password, String mobilePin, String deviceId) {
        this.userName = userName;
        this.password = password;
        this.mobilePin = mobilePin;
        this.deviceId = deviceId;
    }
}
