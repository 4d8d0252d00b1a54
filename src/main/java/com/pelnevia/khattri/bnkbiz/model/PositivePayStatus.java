package com.pelnevia.khattri.bnkbiz.model;

/**
 * One positive pay instrument of the "ppsInstrumentDetail" array. status is a one-letter code,
 * for example "E" entered or "C" cancelled.
 */
public class PositivePayStatus {

    private int id;
    private String accountNo;
    private String chequeNo;
    private int amount;
    private String status;

    public int getId() {
        return id;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public int getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status code as the label the row shows; an unknown code shows as is.
     */
    public String getCheckstatus() {
        if ("E".equalsIgnoreCase(status)) {
            return "Entered";
        } else if ("C".equalsIgnoreCase(status)) {
            return "Cancel";
        }
        return status;
    }
}
