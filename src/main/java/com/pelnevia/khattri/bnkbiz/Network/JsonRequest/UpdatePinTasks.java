/*
 * Carries an mPIN update request. The six constructor arguments become JSON keys of the same
 * names, and with no setters the object is never changed after construction.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * mPIN update body. The password and the OTP of the forgot-PIN step are sent with the new
 * mobilePin.
 */
public class UpdatePinTasks {

    private String userName;
    private String password;
    private String otpNo;
    private String requestType;
    private String mobilePin;
    private String deviceId;

    /**
     * Values are stored unchecked.
     */
    public UpdatePinTasks(String userName, String password, String otpNo, String requestType, String mobilePin, String deviceId) {
        this.userName = userName;
        this.password = password;
        this.otpNo = otpNo;
        this.requestType = requestType;
        this.mobilePin = mobilePin;
        this.deviceId = deviceId;
    }
}
