/*
 * Request body for createUserResult, holding customer id, account number, user name, password,
 * password confirmation and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class CreateUserTask {

    private String customerId;
    private String accountNo;
    private String userName;
    private String password;
    private String confirmPassword;
    private String deviceId;

    /**
     * Nothing here checks that password equals confirmPassword; both are stored and sent exactly
     * as given.
     */
    public CreateUserTask(String customerId, String accountNo, String userName, String password, String confirmPassword,String deviceId) {
        this.customerId = customerId;
        this.accountNo = accountNo;
        this.userName = userName;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.deviceId = deviceId;
    }
}
