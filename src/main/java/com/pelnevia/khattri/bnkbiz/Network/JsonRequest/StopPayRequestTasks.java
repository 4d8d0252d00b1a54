/*
 * Holds the nine values of a stop payment request as private fields. They are set once in the
 * constructor and read only by the Gson converter, which uses the field names as JSON keys.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * Stop payment body. chequeSeries is "Single" or "Multiple"; for Single the end number is sent
 * as typed, possibly empty. accountCode is the code of the chosen account.
 */
public class StopPayRequestTasks {

    private String accountNo;
    private String userName;
    private String requestDate;
    private String startChequeNo;
    private String endChequeNo;
    private String reason;
    private String chequeSeries;
    private String accountCode;
    private String deviceId;

    /**
     * Arguments are stored as given, with no check or trimming; call sites must pass them in this
     * exact order.
     */
    public StopPayRequestTasks(String accountNo, String userName, String requestDate, String startChequeNo, String endChequeNo, String reason, String chequeSeries, String accountCode, String deviceId) {
        this.accountNo = accountNo;
        this.userName = userName;
        this.requestDate = requestDate;
        this.startChequeNo = startChequeNo;
        this.endChequeNo = endChequeNo;
        this.reason = reason;
        this.chequeSeries = chequeSeries;
        this.accountCode = accountCode;
        this.deviceId = deviceId;
    }
}
