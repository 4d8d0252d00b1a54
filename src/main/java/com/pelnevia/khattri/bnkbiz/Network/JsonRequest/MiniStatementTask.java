/*
 * Request body for getMiniStat, naming one account number with the user name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class MiniStatementTask {

    private String userName;
    private String accountNo;
    private String deviceId;

    public MiniStatementTask(String userName, String accountNo, String deviceId) {
        this.userName = userName;
        this.accountNo = accountNo;
        this.deviceId = deviceId;
    }
}
