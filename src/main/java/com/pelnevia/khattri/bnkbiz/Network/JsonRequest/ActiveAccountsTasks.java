/*
 * Request body holding a user name and device id, sent to the active-accounts and
 * positive-pay-status endpoints.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ActiveAccountsTasks {


    private String userName;
    private String deviceId;

    public ActiveAccountsTasks(String user, String deviceId) {
        this.userName = user;
        this.deviceId = deviceId;
    }

}
