/*
 * Request body for getForgotUsername; it carries only a customer id and device id, with no user
 * name.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ForgotUsernameTask {


    private String customerId;
    private String deviceId;

    public ForgotUsernameTask(String customerId, String deviceId) {
        this.customerId = customerId;
        this.deviceId = deviceId;
    }

}
