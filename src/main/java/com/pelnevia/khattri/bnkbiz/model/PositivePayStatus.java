/*
 * Carries one positive pay instrument's id, account, cheque number, amount and status code, each
 * behind a read-only getter. getCheckstatus turns the code into its label through
 * PostitivePayStatusActivity.checkstatus.
 */
package com.pelnevia.khattri.bnkbiz.model;

import com.pelnevia.khattri.bnkbiz.Activitys.PostitivePayStatusActivity;

/**
 * One positive pay instrument of the "ppsInstrumentDetail" array. status is a one-letter code,
 * for example "E" entered or "C" cancelled
 * (PostitivePayStatusActivity.checkstatus names them).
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
     * The status code as the label the row shows, the same one the row's dialog shows.
     */
    public String getCheckstatus() {
        // Joining with an empty string means checkstatus never receives null: a missing status
        // reaches it as the text "null".
        return PostitivePayStatusActivity.checkstatus("" + status);
    }
}
