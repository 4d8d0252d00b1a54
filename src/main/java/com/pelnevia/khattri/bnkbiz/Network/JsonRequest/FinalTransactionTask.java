/*
 * Request body for getTransactionResult, sending an id, requestType and OTP number with the user
 * name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class FinalTransactionTask {


    String userName;
    String id;
    String requestType;
    String otpNo;
    String deviceId;

    public FinalTransactionTask(String userName, String id, String requestType, String otpNo, String deviceId) {
        this.userName = userName;
        this.id = id;
        this.requestType = requestType;
        this.otpNo = otpNo;
        this.deviceId = deviceId;
    }
}
