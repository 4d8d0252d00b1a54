/*
 * A Gson-filled answer with no setters. result, message and list are null when their keys are
 * missing, so an absent list is not the same as an empty one.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

import java.util.List;

/**
 * Answer to the beneficiary fetch: result is the code ("200" on success), message the text and
 * list the beneficiaries.
 */
public class AllBeneficiaryResult {

    private String result;
    private String message;
    private List<BeneficiaryDetails> list;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<BeneficiaryDetails> getList() {
        return list;
    }
}
