/*
 * Request body for getRegisterResult, holding customer id, account number and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class RegisterationTask {

    private String customerId;
    private String accountNo;
    private String deviceId;

    public RegisterationTask(String customerId, String accountNo, String deviceId) {
        this.customerId = customerId;
        this.accountNo = accountNo;
        this.deviceId = deviceId;
    }


}
