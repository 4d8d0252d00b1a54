/*
 * A read-only account record filled by Gson from keys that match its field names. Every value, the
 * balance included, stays text, so callers must parse numbers themselves.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * One account of the active-accounts answer. amount is the balance as text.
 */
public class ActiveAccountsResult {

    /**
     * A key missing from the answer leaves its field null, and its getter then returns null.
     */
    private String accountNumber;
    private String accountType;
    private String accountCode;
    private String accountNature;
    private String branch;
    private String amount;
    private String customerID;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getAccountNature() {
        return accountNature;
    }

    public String getBranch() {
        return branch;
    }

    public String getAmount() {
        return amount;
    }

    public String getCustomerID() {
        return customerID;
    }
}
