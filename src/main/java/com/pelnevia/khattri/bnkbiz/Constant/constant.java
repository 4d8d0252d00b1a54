/*
 * Holds shared string values: the preferences file name and the keys stored in it, the service
 * base URL, and short codes for login modes and request types. Configration's getSharedPreference
 * reads PrefsName, and the Firebase service writes under deviceToken.
 */
package com.pelnevia.khattri.bnkbiz.Constant;

public class constant {

    public static String BASE_URL = "https://inet.coopbank.example/ibs-jsp/siplws/";
    /**
     * getSharedPreference always opens this file, so values written through setSharedPreference
     * under any other name are not found by it.
     */
    public static String PrefsName = "PrefsData";
    public static String Token = "token_key";
    public static String deviceToken="DeviceToken";
    public static String customerID = "CustomerId";
    public static String  AcccountNo= "AccountNo";
    public static String userName="username";
    public static String tempUserName="temp username";
    public static String BankName = "bank_name";
    public static String BankLogo="bank_logo";


    public static String NoOfCheckBook="201";
    public static String NoOfLeaves="101";

    public static String StopReason="008";
    /**
     * Codes for the two login modes: username with password, or mobile PIN.
     */
    public static String LoginWithUserPass="U";
    public static String LoginMpin="M";
    public static String requestType="request Type";
    public static String onlineRegistration="IBR";
    public static String transactionRqst="transaction";
    public static String editRqst="BOO";
    public static String forgotPassword="FP";

    public static String forgotUserName="FU";
    public static String deviceMismatch="DMM";
    public static String transaction="IMT";
    public  static String forgotMobilePin="FM";
    public static String loginRqst="login";
    public static String forgotRqst="forgot Password";
    public static String registerRqst="register";
    public static String LOGIN_WEBSERVICE="login";
    public static String TOKEN_CHECK="check_deviceToken";
    public static String USERNAME="username";
}
