/*
 * A request body built once by NewPostivePayRequestActivity from the form and the stored user
 * data. Gson serialises it with the field names as JSON keys.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Body of a new positive pay instrument.
 */
public class AddAccount {
    private String accountNo;
    private String chequeNo;
    private String chequeDate;
    private String amount;
    private String payeeName;
    private String userName;
    private String deviceId;

    /**
     * Argument order follows the form: account, cheque number, date, amount and payee, then user
     * and device.
     */
    public AddAccount(String accountNo, String chequeNo, String chequeDate, String amount, String payeeName, String userName, String deviceId) {
        this.accountNo = accountNo;
        this.chequeNo = chequeNo;
        this.chequeDate = chequeDate;
        this.amount = amount;
        this.payeeName = payeeName;
        this.userName = userName;
        this.deviceId = deviceId;
    }
}
