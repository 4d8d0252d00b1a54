/*
 * Request body for forgotPasswordResult; the constructor takes userName before customerId, the
 * reverse of the field order, so check call sites.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ForgotPasswordTask {

    private String customerId;
    private String userName;
    private String deviceId;

    public ForgotPasswordTask(String userName, String customerId, String deviceId) {
        this.customerId = customerId;
        this.userName = userName;
        this.deviceId = deviceId;
    }
}
