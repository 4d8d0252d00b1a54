/*
 * Request body for getOtpResult; it has the same fields as OtpRequestTask, in the same order, plus
 * otpNo.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class OtpValidationTask {

    String customerId;
    String accountNo;
    String requestType;
    String otpNo;
    String deviceId;

    public OtpValidationTask(String customerId, String accountNo, String requestType, String otpNo, String deviceId) {

        this.customerId = customerId;
        this.accountNo = accountNo;
        this.requestType = requestType;
        this.otpNo = otpNo;
        this.deviceId = deviceId;
    }
}
