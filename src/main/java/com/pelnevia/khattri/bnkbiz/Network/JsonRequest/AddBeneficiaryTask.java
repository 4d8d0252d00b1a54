/*
 * Request body for getBeneStatus: fourteen string fields covering user, function, customer and
 * corporate ids, the beneficiary's account, IFSC, name, mobile, email, an amount limit, three
 * address lines and the device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class AddBeneficiaryTask {


    private String userName;

    private String function;
    private String customerId;
    private String corporateId;
    private String creditAccountNo;
    private String beneficaryIfsc;
    private String beneficaryName;
    private String beneficaryMobileNo;
    private String beneficaryEmailId;
    private String amountLimit;
    private String beneAddressLine1;
    private String beneAddressLine2;
    private String beneAddressLine3;
    private String deviceId;

    /**
     * All fourteen parameters are Strings in field order, so a swapped pair still compiles;
     * amountLimit is also a String, so its format is whatever the caller passes, and nothing here
     * parses or checks it.
     */
    public AddBeneficiaryTask(String userName, String function, String customerId, String corporateId, String creditAccountNo, String beneficaryIfsc, String beneficaryName, String beneficaryMobileNo, String beneficaryEmailId, String amountLimit, String beneAddressLine1, String beneAddressLine2, String beneAddressLine3,String deviceId) {
        this.userName = userName;
        this.function = function;
        this.customerId = customerId;
        this.corporateId = corporateId;
        this.creditAccountNo = creditAccountNo;
        this.beneficaryIfsc = beneficaryIfsc;
        this.beneficaryName = beneficaryName;
        this.beneficaryMobileNo = beneficaryMobileNo;
        this.beneficaryEmailId = beneficaryEmailId;
        this.amountLimit = amountLimit;
        this.beneAddressLine1 = beneAddressLine1;
        this.beneAddressLine2 = beneAddressLine2;
        this.beneAddressLine3 = beneAddressLine3;
        this.deviceId = deviceId;
    }
}
