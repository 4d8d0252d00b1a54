/*
 * A read-only beneficiary record filled by Gson from keys named like its fields. Every value, the
 * limit included, is text, and the address is kept as three separate lines. A key missing from the
 * answer makes its getter return null.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * One beneficiary of the fetch answer.
 */
public class BeneficiaryDetails {

    private String name;
    private String accountNo;
    private String ifsc;
    private String phone;
    private String email;
    private String limit;
    private String address1;
    private String address2;
    private String address3;

    public String getName() {
        return name;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLimit() {
        return limit;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }
}
