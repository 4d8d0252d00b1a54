/*
 * Request body for getLoginResult, holding user name, password, a login mode, device id and mobile
 * PIN.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class LoginTask {

    private String userName;
    private String password;
    private String loginMode;
    private String deviceId;
    private String mobilePin;

    /**
     * The channelType argument is stored in loginMode, so the body carries it under the loginMode
     * name.
     */
    public LoginTask(String userName, String password, String channelType, String deviceId, String mobilePin) {
        this.userName = userName;
        this.password = password;
        this.loginMode = channelType;
        this.deviceId = deviceId;
        this.mobilePin = mobilePin;
    }
}
