/*
 * Request body for getBankLogo, holding only a user name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class BankLogoTasks  {

    private String userName;
    private String deviceId;

    public BankLogoTasks(String userName, String deviceId) {
        this.userName = userName;
        this.deviceId = deviceId;
    }
}
