/*
 * Gson fills the list from the accountList key; it stays null when the answer omits that key.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

import java.util.List;

/**
 * Answer to active accounts: the user's accounts.
 */
public class ActiveAccountsList {

    private List<ActiveAccountsResult> accountList;

    public List<ActiveAccountsResult> getAccountList() {
        return accountList;
    }
}
