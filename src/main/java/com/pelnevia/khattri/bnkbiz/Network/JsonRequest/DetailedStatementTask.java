/*
 * Request body for getDetailedStatement, naming one account and a date range for the user.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class DetailedStatementTask {


    private String userName;
    private String accountNo;
    private String fromDate;
    private String toDate;
    private String deviceId;


    /**
     * fromDate and toDate are plain Strings, so their format is whatever the caller supplies;
     * nothing here parses or orders them.
     */
    public DetailedStatementTask(String userName, String accountNo, String fromDate, String toDate, String deviceId) {
        this.userName = userName;
        this.accountNo = accountNo;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.deviceId = deviceId;
    }
}
