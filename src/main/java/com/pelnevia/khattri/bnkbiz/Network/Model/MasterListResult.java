/*
 * The entries arrive under the key accountList even though they are MasterList items, because Gson
 * matches keys by field name.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

import java.util.List;

/**
 * Answer to a master list request: result is the code ("200" on success), accountList the
 * entries.
 */
public class MasterListResult {

    private String result;
    private List<MasterList> accountList;

    public String getResult() {
        return result;
    }

    public List<MasterList> getAccountList() {
        return accountList;
    }
}
