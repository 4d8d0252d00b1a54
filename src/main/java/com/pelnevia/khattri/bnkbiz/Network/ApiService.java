/*
 * Declares the server endpoints as relative path constants and binds each to one request class,
 * sent as the POST body, and one result type. A caller builds the request object and calls the
 * matching method on the implementation Retrofit generates. It then reads a typed model, a raw
 * ResponseBody it parses itself (four methods), or a Single (four methods). The paths have no
 * leading slash, so Retrofit resolves them against the path of the base URL rather than the host
 * root. Nothing here holds state; shared paths and shared body types are noted where they occur.
 */
package com.pelnevia.khattri.bnkbiz.Network;

import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ActiveAccountsTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.AddBeneficiaryTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.AllBeneficiaryTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ApproveInterBankBeneficiary;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.BankLogoTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CancelPayRequest;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CheckBookRequestTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ConfigurationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CreateUserTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.DetailedStatementTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.FinalTransactionTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotPasswordTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotPinTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotUsernameTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.GeneratePinTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.IMPSTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.LoginTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.MasterListTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.MiniStatementTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.OtpRequestTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.OtpValidationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.RegisterationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ResetPasswordTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.StopPayRequestTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.UpdatePinTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ValidateDeviceIDTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ValidateDeviceTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsList;
import com.pelnevia.khattri.bnkbiz.Network.Model.AddAccount;
import com.pelnevia.khattri.bnkbiz.Network.Model.AddBeneficiaryResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.AllBeneficiaryResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ApproveInterBankBeneficiaryModel;
import com.pelnevia.khattri.bnkbiz.Network.Model.BankLogoList;
import com.pelnevia.khattri.bnkbiz.Network.Model.CheckBookRequestResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ConfigurationResponse;
import com.pelnevia.khattri.bnkbiz.Network.Model.CreateUserResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.DetailedStatementList;
import com.pelnevia.khattri.bnkbiz.Network.Model.DeviceIDResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.DeviceValidateResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.FinalTransactionResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPasswordResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPinResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotUsernameResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.IMPSResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.LoginResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.MasterListResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.MiniStatementList;
import com.pelnevia.khattri.bnkbiz.Network.Model.OtpResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.PinGeneratResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.PinUpdateResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.RegisterResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ResetPasswordResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.StopPaymentResult;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface: each method POSTs its argument as the JSON body. Call methods run when
 * executed or enqueued. Single methods need an RxJava call
 * adapter on the Retrofit instance.
 */
public interface ApiService {

    /**
     * Used by both getActiveAccountList and getActiveAccounts, so changing it moves both; they
     * send the same ActiveAccountsTasks body but return the reply differently.
     */
    String ACTIVE_ACCOUNTS = "app/activeAccounts";
    /**
     * Path for addAccount, whose body is the Model class AddAccount rather than a class from
     * JsonRequest.
     */
    String ADD_ACCOUNT = "app/positivePayInput";
    /**
     * Path for getAllBeneficiaries, which sends an AllBeneficiaryTask.
     */
    String ALLBENEF = "app/fetchInterBankBeneficiary";
    String BANK_LOGO = "app/bankLogo";
    /**
     * Path for getBeneStatus, which sends an AddBeneficiaryTask and reads an AddBeneficiaryResult.
     */
    String BENEFICIARYADD = "app/addInterBankBeneficiary";
    /**
     * Path for cancelPositivePay, which returns a raw ResponseBody.
     */
    String CANCEL_POSITIVE_PAY = "app/cancelPostivePay";
    String CHECKBOOK_REQUEST = "app/chequeBookRequest";
    /**
     * Path for createUserResult; separate from REGISTER_WEBSERVICE, which getRegisterResult uses
     * with a RegisterationTask body.
     */
    String CREATE_USER_WEBSERVICE = "app/userCreation";
    String DETAILED_STATEMENT = "app/detailStatement";
    String DEVICE_VALIDATION = "app/validateDevice ";
    /**
     * Path for getTransactionResult, whose FinalTransactionTask body carries an id and an otpNo
     * that IMPSTask, sent to IMPS by createTransaction, does not have.
     */
    String FINALT = "app/validateImpsOTP";
    String FORGOT_PASSWORD = "app/forgotPassword  ";
    String FORGOT_PIN = "app/forgotMPin";
    String FORGOT_USERNAME = "app/forgotUserName";
    String GENERATE_PIN = "app/mpinGeneration ";
    String GET_CONFIGURATION_VALUE = "app/configuration";
    String IMPS = "app/logImpsRequest";
    String LOGIN_WEBSERVICE = "app/login";
    String MINI_STATEMENT = "app/miniStatement";
    /**
     * This path and OTP_WEBSERVICE are distinct, yet generateOtp and getOtpResult both decode
     * their reply as OtpResult.
     */
    String OTP_GENERATE_WEBSERVICE = "app/otpGeneration";
    String OTP_WEBSERVICE = "app/otpValidation";
    String PIN_UPDATE = "app/mobilePinUpdation ";
    String REGISTER_WEBSERVICE = "app/onlineUserRegistration";
    String STOP_PAYMENT = "app/stopPayment";
    /**
     * Path for getTokenResult, which reads a DeviceIDResult; distinct from DEVICE_VALIDATION, used
     * by getDeviceValResult.
     */
    String TOKEN_CHECK = "app/checkDeviceId";
    /**
     * Path for getResetPassResult, despite the differing names.
     */
    String UPDATE_PASSWORD = "app/userUpdation";

    /**
     * forgot pin
     */
    @POST(FORGOT_PIN)
    Call<ForgotPinResult> getForgotPinResult(@Body ForgotPinTasks forgotPinTasks);

    /**
     * pin generation
     */
    @POST(GENERATE_PIN)
    Call<PinGeneratResult> generatePinResult(@Body GeneratePinTasks generatePinTasks);

    /**
     * pin update
     */
    @POST(PIN_UPDATE)
    Call<PinUpdateResult> getPinUpdaterResult(@Body UpdatePinTasks updatePinTasks);

    /**
     * check book request
     */
    @POST(CHECKBOOK_REQUEST)
    Call<CheckBookRequestResult> getCheckbookRequestResult(@Body CheckBookRequestTask checkBookRequestTask);

    /**
     * get configuration Value
     **/
    @POST(GET_CONFIGURATION_VALUE)
    Single<ConfigurationResponse> getConfigurationValue(@Body ConfigurationTask configurationTask);

    String MASTER_LIST = "app/masterList ";

    /**
     * get master list
     */
    @POST(MASTER_LIST)
    Call<MasterListResult> getMasterList(@Body MasterListTasks masterListTasks);
    /**
     * Path for getPositivePayStatusList, declared next to its only user.
     */
    String POSITIVE_PAY_STATUS = "app/positivePayStatus";

    /**
     * Sends the same ActiveAccountsTasks body as the active-accounts calls; the reply arrives as a
     * raw ResponseBody that the caller must parse.
     */
    @POST(POSITIVE_PAY_STATUS)
    Call<ResponseBody> getPositivePayStatusList(@Body ActiveAccountsTasks activeAccountsTasks);

    /**
     * Reset password
     */
    @POST(UPDATE_PASSWORD)
    Call<ResetPasswordResult> getResetPassResult(@Body ResetPasswordTask resetPasswordTask);

    /**
     * Forgot username
     **/
    @POST(FORGOT_USERNAME)
    Call<ForgotUsernameResult> getForgotUsername(@Body ForgotUsernameTask forgotUsernameTask);

    /**
     * As with each Call method here, the returned Call can run only once, so clone it to retry; a
     * non-2xx reply still reaches onResponse, with a null body(), so check isSuccessful().
     */
    @POST(LOGIN_WEBSERVICE)
    Call<LoginResult> getLoginResult(@Body LoginTask loginTask);

    /**
     * Fetch Bank logo
     */

    @POST(BANK_LOGO)
    Call<BankLogoList> getBankLogo(@Body BankLogoTasks bankLogoTasks);

    /**
     * Get accounts list
     */

    @POST(ACTIVE_ACCOUNTS)
    Call<ResponseBody> getActiveAccountList(@Body ActiveAccountsTasks activeAccountsTasks);

    /**
     * Device Validation
     */
    @POST(DEVICE_VALIDATION)
    Call<DeviceValidateResult> getDeviceValResult(@Body ValidateDeviceTasks validateDeviceTasks);

    /**
     * Returns the raw ResponseBody, so any status in the reply is parsed by the caller.
     */
    @POST(ADD_ACCOUNT)
    Call<ResponseBody> addAccount(@Body AddAccount addAccount);

    /**
     * Token check
     */
    @POST(TOKEN_CHECK)
    Call<DeviceIDResult> getTokenResult(@Body ValidateDeviceIDTasks validateDeviceIDTasks);

    /**
     * forgot password
     */
    @POST(FORGOT_PASSWORD)
    Call<ForgotPasswordResult> forgotPasswordResult(@Body ForgotPasswordTask forgotPasswordTask);

    /**
     * generate OTP
     */

    @POST(OTP_GENERATE_WEBSERVICE)
    Call<OtpResult> generateOtp(@Body OtpRequestTask otpRequestTask);

    /**
     * Register user
     */

    @POST(REGISTER_WEBSERVICE)
    Call<RegisterResult> getRegisterResult(@Body RegisterationTask registerationTask);

    /**
     * OTP validation
     */
    @POST(OTP_WEBSERVICE)
    Call<OtpResult> getOtpResult(@Body OtpValidationTask otpValidationTask);

    /**
     * IMPS transaction
     */

    @POST(IMPS)
    Call<IMPSResult> createTransaction(@Body IMPSTask impsTask);

    // IMPS OTP validation
    @POST(FINALT)
    Call<FinalTransactionResult> getTransactionResult(@Body FinalTransactionTask finalTransactionTask);

    /**
     * Create user
     */
    @POST(CREATE_USER_WEBSERVICE)
    Call<CreateUserResult> createUserResult(@Body CreateUserTask createUserTask);

    /**
     * mini statement
     */
    @POST(MINI_STATEMENT)
    Single<MiniStatementList> getMiniStat(@Body MiniStatementTask miniStatementTask);

    /**
     * stop payment
     */
    @POST(STOP_PAYMENT)
    Call<StopPaymentResult> setStopPayment(@Body StopPayRequestTasks stopPayRequestTasks);

    /**
     * Add new InterBankBeneficiary
     */
    @POST(BENEFICIARYADD)
    Call<AddBeneficiaryResult> getBeneStatus(@Body AddBeneficiaryTask addBeneficiaryTask);

    /**
     * Detailed statement
     */

    @POST(DETAILED_STATEMENT)
    Single<DetailedStatementList> getDetailedStatement(@Body DetailedStatementTask detailedStatementTask);

    /**
     * Body is a CancelPayRequest; the reply comes back unparsed as a ResponseBody.
     */
    @POST(CANCEL_POSITIVE_PAY)
    Call<ResponseBody> cancelPositivePay(@Body CancelPayRequest cancelPayRequest);

    /**
     * Same path and body as getActiveAccountList, but the call adapter decodes the reply into
     * ActiveAccountsList; with the RxJava adapter each subscription sends a new request, and a
     * non-2xx reply arrives as an HttpException error.
     */
    @POST(ACTIVE_ACCOUNTS)
    Single<ActiveAccountsList> getActiveAccounts(@Body ActiveAccountsTasks activeAccountsTasks);

    /**
     * The path is a string literal rather than one of the named constants above, so a search over
     * those constants misses it.
     */
    @POST("app/approveInterBankBeneficiary")
    Call<ApproveInterBankBeneficiaryModel> approveInterBankBeneficiary(@Body ApproveInterBankBeneficiary selectedInterBankBeneficiary);

    /**
     * Fetches the beneficiary list.
     */
    @POST(ALLBENEF)
    Call<AllBeneficiaryResult> getAllBeneficiaries(@Body AllBeneficiaryTask allBeneficiaryTask);
}
