/*
 * Request body for getForgotPinResult, holding user name, password, requestType and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ForgotPinTasks {

    private String userName;
    private String password;
    private String requestType;
    private String deviceId;

    public ForgotPinTasks(String userName, String password, String requestType, String deviceId) {
        this.userName = userName;
        this.password = password;
        this.requestType = requestType;
        this.deviceId = deviceId;
    }

}
