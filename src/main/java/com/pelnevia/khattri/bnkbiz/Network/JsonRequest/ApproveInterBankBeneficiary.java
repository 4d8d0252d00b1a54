/*
 * Request body for approveInterBankBeneficiary, pairing a requestType and OTP number with the
 * beneficiary's credit account, amount limit and IFSC, plus user name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ApproveInterBankBeneficiary {

    /**
     * These fields are package-private, so other classes in this package can read or change them
     * after construction.
     */
    String requestType;
    String otpNo;
    String deviceId;
    String userName;
    String creditAccountNo;
    String amountLimit;
    String beneficaryIfsc;

    public ApproveInterBankBeneficiary(String requestType, String otpNo, String deviceId, String userName, String creditAccountNo, String amountLimit, String beneficaryIfsc) {
        this.requestType = requestType;
        this.otpNo = otpNo;
        this.deviceId = deviceId;
        this.userName = userName;
        this.creditAccountNo = creditAccountNo;
        this.amountLimit = amountLimit;
        this.beneficaryIfsc = beneficaryIfsc;
    }
}
