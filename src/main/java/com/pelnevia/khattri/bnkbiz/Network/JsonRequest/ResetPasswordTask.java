/*
 * Request body for getResetPassResult, which posts to UPDATE_PASSWORD; the password and its
 * confirmation are both sent as given.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class ResetPasswordTask {

    private String userName;
    private String password;
    private String confirmPassword;
    private String deviceId;

    public ResetPasswordTask(String userName, String password, String confirmPassword, String deviceId) {
        this.userName = userName;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.deviceId = deviceId;
    }
}
