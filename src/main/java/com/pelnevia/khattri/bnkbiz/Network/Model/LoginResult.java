/*
 * A read-only answer filled by Gson from the keys status, result and token; each field is null
 * when its key is absent.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to login: status "200" on success, result is the message, token is kept after a password login.
 */
public class LoginResult {

    private String status;
    private String result;
    private String token;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }

    public String getToken() {
        return token;
    }
}
