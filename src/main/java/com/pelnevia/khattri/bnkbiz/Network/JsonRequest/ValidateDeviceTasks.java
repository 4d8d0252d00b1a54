/*
 * A four-field request body filled once by the constructor. Gson writes each field under its own
 * name, so renaming a field changes the wire format.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * Device validation body: the OTP typed on the OTP screen, sent with the reason for it in
 * requestType (device mismatch or forgot password).
 */
public class ValidateDeviceTasks {

    private String userName;
    private String requestType;
    private String otpNo;
    private String deviceId;

    public ValidateDeviceTasks(String userName, String requestType, String otpNo, String deviceId) {
        this.userName = userName;
        this.requestType = requestType;
        this.otpNo = otpNo;
        this.deviceId = deviceId;
    }
}
