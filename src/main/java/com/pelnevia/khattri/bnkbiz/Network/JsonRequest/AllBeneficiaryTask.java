/*
 * Holds four strings set once by the constructor in parameter order; with private fields and no
 * setters, the values cannot change after construction.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

/**
 * Body for getAllBeneficiaries, which fetches the inter-bank beneficiary list.
 */
public class AllBeneficiaryTask {


    private String userName;

    private String customerId;
    private String corporateId;
    private String deviceId;

    public AllBeneficiaryTask(String userName, String customerId, String corporateId, String deviceId) {
        this.userName = userName;
        this.customerId = customerId;
        this.corporateId = corporateId;
        this.deviceId = deviceId;
    }
}
