package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * One statement line. withdraw and deposit are "0" when the line has none.
 */
public class DetailedStatementValues {

    private String date;
    private String particular;
    private String withdraw;
    private String deposit;
    private String balance;

    public String getDate() {
        return date;
    }

    public String getParticular() {
        return particular;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getBalance() {
        return balance;
    }
}
