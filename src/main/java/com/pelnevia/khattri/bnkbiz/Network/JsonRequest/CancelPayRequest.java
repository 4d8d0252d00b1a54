/*
 * Request body for cancelPositivePay, naming the request by requestType and requestNo alongside
 * the user name and device id.
 */
package com.pelnevia.khattri.bnkbiz.Network.JsonRequest;

public class CancelPayRequest {

   String userName;
   String deviceId;
   String requestType;
    String requestNo;

    public CancelPayRequest(String userName, String deviceId, String requestType,String requestNo) {
        this.userName = userName;
        this.deviceId = deviceId;
        this.requestType = requestType;
        this.requestNo = requestNo;
    }
}
