package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * Cheque-book request body. Counts and date are Strings, so the caller chooses their format.
 */
public class CheckBookRequestTask {
    private String accountNo;
    private String userName;
    private String noOfBook;
    private String noOfLeaves;
    private String requestDate;

    private String deviceId;

    /**
     * Every argument is a String, so swapped arguments still compile; callers must keep this order.
     */
    public CheckBookRequestTask(String accountNo, String userName,  String noOfBook, String noOfLeaves,String requestDate,String deviceId) {
        this.accountNo = accountNo;
        this.userName = userName;
        this.noOfBook = noOfBook;
        this.noOfLeaves = noOfLeaves;
        this.requestDate = requestDate;
        this.deviceId = deviceId;
    }
}
