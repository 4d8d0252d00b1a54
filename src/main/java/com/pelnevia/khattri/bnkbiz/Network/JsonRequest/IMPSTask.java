/*
 * Request body for createTransaction: debit and credit accounts, amount, beneficiary IFSC, name
 * and mobile, remarks, a transcationRequestType, user name and device id, all as Strings.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class IMPSTask {

    String userName;
    String debitAccountNo;
    String creditAccountNo;
    String amount;
    String beneficaryIfsc;
    String beneficaryName;
    String beneficaryMobileNo;
    String remarks;
    String transcationRequestType;
    String deviceId;

    /**
     * Ten String parameters in field order, so swapped arguments still compile; amount is a String
     * too, so whether it reads "1500" or "1500.00" is up to the caller.
     */
    public IMPSTask(String userName, String debitAccountNo, String creditAccountNo, String amount, String beneficaryIfsc, String beneficaryName, String beneficaryMobileNo, String remarks, String transcationRequestType, String deviceId) {
        this.userName = userName;
        this.debitAccountNo = debitAccountNo;
        this.creditAccountNo = creditAccountNo;
        this.amount = amount;
        this.beneficaryIfsc = beneficaryIfsc;
        this.beneficaryName = beneficaryName;
        this.beneficaryMobileNo = beneficaryMobileNo;
        this.remarks = remarks;
        this.transcationRequestType = transcationRequestType;
        this.deviceId = deviceId;
    }

}
