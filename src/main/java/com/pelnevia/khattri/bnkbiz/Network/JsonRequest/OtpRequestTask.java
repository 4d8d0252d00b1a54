/*
 * Request body for generateOtp, sending customer id, account number, requestType and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class OtpRequestTask {

    String customerId;
    String accountNo;
    String requestType;
    String deviceId;

    public OtpRequestTask(String customerId, String accountNo, String requestType, String deviceId) {
        //Otp Request
        this.customerId = customerId;
        this.accountNo = accountNo;
        this.requestType = requestType;
        this.deviceId = deviceId;
    }
}
