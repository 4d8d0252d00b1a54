/*
 * Request body for getMasterList, sending a code string with the user name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class MasterListTasks {

    private String userName;
    private String code;
    private String deviceId;

    public MasterListTasks(String userName, String code, String deviceId) {
        this.userName = userName;
        this.code = code;
        this.deviceId = deviceId;
    }
}
