/*
 * Drives an OTP screen for several flows picked by the request-type extra: user registration, fund
 * transfer, device or forgot-password validation, and inter-bank beneficiary approval. onCreate
 * copies the caller's extras into fields. For the registration and transfer flows it asks the
 * server to send an OTP at once, and the resend link repeats that request. When the OtpView
 * reports a code through onOtpEntered, the request type decides which endpoint gets it, together
 * with the device token kept in preferences. Each network method shows the shared progress dialog
 * and enqueues a Retrofit call; a good answer opens the next screen or closes this one, and a
 * failure closes the dialog and may show a toast.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.ForgotPass.ForgotPasswordActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.UsernamePasswordCreate.CreateUserPassActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.CustomTextView2;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ApproveInterBankBeneficiary;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.FinalTransactionTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.OtpRequestTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.OtpValidationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ValidateDeviceTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.ApproveInterBankBeneficiaryModel;
import com.pelnevia.khattri.bnkbiz.Network.Model.DeviceValidateResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.FinalTransactionResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.OtpResult;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpListener;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own OtpListener, receiving the code in onOtpEntered, and as its own click listener,
 * which handles only the resend link.
 */
public class OtpActivity extends AppCompatActivity implements OtpListener, View.OnClickListener {

    private TextView otpNumbTxt;
    private OtpView otpView;
    private ImageView imageView;
    private ApiService apiInstance;
    private ProgressDialog progressBar;
    /**
     * deviceTok comes from shared preferences in init, and rqstType is the flow selector taken
     * from the intent. requestTyp is derived from rqstType in onOtpEntered for the device
     * validation request.
     */
    private String deviceTok = "", customerid, account_no, rqstType = "", username, requestTyp;
    private Intent intent;
    private TextView resend_otp;
    private CustomTextView2 textView2, label;
    boolean doublebackexit = false;
    /**
     * Transfer details are copied from the launching intent in onCreate and forwarded to
     * TransactionResponseActivity. acc and transferCustomerId feed only transaction OTP
     * validation, and savedUserName is the stored user name sent with the final transfer.
     */
    String acc, transferCustomerId, id, debitAccount, amnt, creditAccount, beneficiaryName, beneficiaryPhone, remarks, key, top, resultUserName, savedUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_otp);
        // One dialog instance is shared by every network method, and each method shows it before
        // its call and closes it in both callbacks.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        // A missing extra leaves its field null; these fields are read only later, when the
        // transaction flow builds its requests or forwards them.
        id = getIntent().getStringExtra("keyy");
        key = getIntent().getStringExtra("params");
        debitAccount = getIntent().getStringExtra("da");
        amnt = getIntent().getStringExtra("amount");
        creditAccount = getIntent().getStringExtra("ca");
        beneficiaryName = getIntent().getStringExtra("name");
        beneficiaryPhone = getIntent().getStringExtra("phone");
        remarks = getIntent().getStringExtra("remarks");
        acc = getIntent().getStringExtra("acc");
        transferCustomerId = getIntent().getStringExtra("cust_ids");
        savedUserName = Configration.getSharedPreference(OtpActivity.this, constant.userName);
        textView2 = findViewById(R.id.welcome);
        top = getIntent().getStringExtra("top");
        // The top extra replaces the welcome heading, but init runs after this and may replace it
        // again with "Change Password".
        if (top != null) {
            textView2.setText(top);
        }
        label = findViewById(R.id.customTextView2);
        String status1 = getIntent().getStringExtra("status11");
        // Only the presence of status11 matters; its value is not read.
        if (status1 != null) {
            label.setText("Let's start by verifying OTP");
        }
        // init is what assigns rqstType from the intent, so it has to run before the check below
        // reads it.
        init();
        // Only the transfer and registration flows request an OTP on opening. The login,
        // forgot-password and edit flows send none from here until the resend link is tapped, and
        // that then takes the registration request path.
        if (rqstType != null) {
            // For transfer OTP request
            if (rqstType.equalsIgnoreCase(constant.transactionRqst)) {
                RequestTransactionOtpWebservice();
            }
            // For registering user OTP request
            if (rqstType.equalsIgnoreCase(constant.registerRqst)) {
                RequestOtpWebservice();
            }
        }
    }

    /**
     * Binds the views and listeners and loads the flow fields from the intent; onCreate depends on
     * it for rqstType.
     */
    public void init() {
        // The heading override needs the exact, case-sensitive text "Change Password", and any
        // other val extra is ignored.
        String heading = getIntent().getStringExtra("val");
        if (heading != null) {
            if (heading.equals("Change Password")) {
                textView2.setText(heading);
            }
        }

        imageView = findViewById(R.id.backArrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The device token is taken from preferences rather than the intent, and it goes into
        // every request built from deviceTok.
        deviceTok = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);
        customerid = Configration.getSharedPreference(getApplicationContext(), constant.customerID);
        otpView = findViewById(R.id.otp_view);
        otpNumbTxt = findViewById(R.id.otp_message_txt);
        resend_otp = findViewById(R.id.resend_otp);
        intent = getIntent();
        // This replaces the customer id read from preferences just above, so the intent extra
        // wins; if the caller passes none, customerid ends up null.
        customerid = getIntent().getStringExtra("customerid");
        account_no = intent.getStringExtra("ac_no");
        rqstType = intent.getStringExtra(constant.requestType);
        username = intent.getStringExtra("username");
        apiInstance = APICALL.getApiInstance(this);

        // From here the OtpView reports the entered code through onOtpEntered, and taps on the
        // resend link reach onClick.
        otpView.setListener(this);
        resend_otp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Resend repeats the transfer OTP request for the transaction flow. Every other request
        // type, not only registration, gets the registration request.
        if (view == resend_otp) {
            if (rqstType.equalsIgnoreCase(constant.transactionRqst)) {
                RequestTransactionOtpWebservice();
            } else {
                RequestOtpWebservice();
            }
        }
    }

    @Override
    public void onOtpEntered(String otp) {


        // Dispatch order is register, then transaction, then edit, and all remaining types fall
        // through to device validation. Only forgot and login set requestTyp, so any other type
        // sends whatever requestTyp last held, which starts as null.
        if (rqstType.equalsIgnoreCase(constant.registerRqst)) {
            validateRegisterOtpWebservice();
        } else if (rqstType.equalsIgnoreCase(constant.transactionRqst)) {
            // The heading changes before the transfer is sent, so it shows even if the transfer
            // call then fails.
            textView2.setText("Verify your otp");
            // The OTP reaches the server inside the final transfer request itself.
            processTransaction();
        } else if (rqstType.equalsIgnoreCase(constant.editRqst)) {

            approveInterBankBeneficiary();

        } else {
            if (rqstType.equalsIgnoreCase(constant.forgotRqst)) {
                requestTyp = constant.forgotPassword;
            } else if (rqstType.equalsIgnoreCase(constant.loginRqst)) {
                requestTyp = constant.deviceMismatch;
            }
            deviceValWebservice();
        }
    }

    @Override
    protected void onStart() {
        // The receiver is registered here and again in onResume, so it listens again after a
        // pause; coming back from onPause runs onResume but not onStart.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        super.onStart();
    }

    @Override
    public void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        super.onResume();
        otpView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause keeps OTP broadcasts away from a screen that is not in front, and
        // onDestroy unregisters once more on the way out.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the action "otp" arrive, since that is the only filter
            // registered, and the action is compared without regard to case.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");

                // Keep the last digit group found in the message
                final Pattern pattern = Pattern.compile(OTP_REGEX);
                final Matcher matcher = pattern.matcher(message);
                // The pattern takes runs of at most four digits, so a longer number is split. In
                // "ref 123456 otp 77" the matches are 1234, 56 and 77, and otp ends as "77". With
                // no digits in the message it stays empty.
                String otp = "";
                while (matcher.find()) {
                    otp = matcher.group();
                }

            }
        }
    };

    /**
     * Being static, it is initialized when the class loads, before any receiver instance can use
     * it.
     */
    public static final String OTP_REGEX = "[0-9]{1,4}";

    //Generate OTP for registered mobile no
    public void RequestOtpWebservice() {
        // Without a connection nothing is sent and only a toast appears.
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressBar.show();

            // The request is built on a background thread from AsyncTask's shared executor, and
            // enqueue then runs the HTTP call asynchronously. UI work in the callbacks goes
            // through runOnUiThread so it runs on the main thread whichever thread delivers the
            // callback.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // The registration purpose constant goes with customerid and account_no, both
                    // taken from the intent in init.
                    OtpRequestTask otpRequestTask = new OtpRequestTask(customerid, account_no, constant.onlineRegistration,
                            deviceTok);

                    Call<OtpResult> otpResultCall = apiInstance.generateOtp(otpRequestTask);
                    otpResultCall.enqueue(new Callback<OtpResult>() {
                        @Override
                        public void onResponse(Call<OtpResult> call, final Response<OtpResult> response) {
                            // A response without a body, such as an HTTP 500, becomes a failure
                            // whose message is "HTTP 500", so both paths end in the same cleanup.
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    response.body().getResult().equalsIgnoreCase("200");
                                    // Resend becomes visible after any answer with a body,
                                    // whatever its result code.
                                    resend_otp.setVisibility(View.VISIBLE);
                                    progressBar.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<OtpResult> call, Throwable t) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a network failure or an HTTP error only the dialog
                                    // closes, and Resend keeps its previous visibility.
                                    progressBar.dismiss();
                                }
                            });

                        }
                    });


                }
            });

        } else {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //Validation of OTP for registering
    public void validateRegisterOtpWebservice() {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            DashboardBean.hideKeyboard(this);
            progressBar.show();

            // Validates against the same customer, account and purpose that RequestOtpWebservice
            // used to request the code, plus the digits currently in the OtpView.
            OtpValidationTask otpValidationTask = new OtpValidationTask(customerid, account_no, constant.onlineRegistration, otpView.getOTP(), deviceTok);
            Call<OtpResult> otpResultCall = apiInstance.getOtpResult(otpValidationTask);

            otpResultCall.enqueue(new Callback<OtpResult>() {
                @Override
                public void onResponse(Call<OtpResult> call, Response<OtpResult> response) {
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    // OtpResult carries its code in the result field. Only "200" moves on; any
                    // other code just closes the dialog, with no message.
                    if (response.body().getResult().equalsIgnoreCase("200")) {

                        Intent i = new Intent(OtpActivity.this, CreateUserPassActivity.class);
                        i.putExtra("change", top);
                        i.putExtra("customerid", customerid);
                        i.putExtra("ac_no", account_no);
                        // This screen is not finished, so Back from the next screen returns here.
                        startActivity(i);

                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.dismiss();

                        }
                    });
                }

                @Override
                public void onFailure(Call<OtpResult> call, Throwable t) {
                    // Every thrown error and every response without a body ends here with the same
                    // toast.
                    Toast.makeText(OtpActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.dismiss();

                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    //Processing Device Validation and forgot password
    public void deviceValWebservice() {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            DashboardBean.hideKeyboard(this);
            progressBar.show();

            // onOtpEntered sets requestTyp just before this call, picking the forgot-password or
            // device-mismatch value from rqstType.
            ValidateDeviceTasks validateDeviceTasks = new ValidateDeviceTasks(username, requestTyp, otpView.getOTP(), deviceTok);
            Call<DeviceValidateResult> deviceValidateResultCall = apiInstance.getDeviceValResult(validateDeviceTasks);
            deviceValidateResultCall.enqueue(new Callback<DeviceValidateResult>() {
                @Override
                public void onResponse(Call<DeviceValidateResult> call, Response<DeviceValidateResult> response) {
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    // The dialog closes before the body's fields are read, so it closes on every
                    // answer with a body.
                    progressBar.cancel();
                    // DeviceValidateResult keeps its code in status and its failure text in
                    // result. A 200 for a request type other than login or forgot does nothing
                    // further.
                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                        if (rqstType.equalsIgnoreCase(constant.loginRqst)) {
                            Toast.makeText(OtpActivity.this, "Device Validated successfully,Login again to continue. ", Toast.LENGTH_SHORT).show();
                            // Stores null under the USERNAME key in the PrefsName preferences
                            // before going back to login; LoginActivity still gets the user name
                            // as an extra.
                            Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.USERNAME, null);
                            // This local intent hides the intent field, which stays unchanged.
                            Intent intent = new Intent(OtpActivity.this, LoginActivity.class);
                            intent.putExtra(constant.userName, username);
                            startActivity(intent);
                        } else if (rqstType.equalsIgnoreCase(constant.forgotRqst)) {
                            Intent intent = new Intent(OtpActivity.this, ForgotPasswordActivity.class);
                            intent.putExtra(constant.userName, username);
                            startActivity(intent);
                        }
                    } else {
                        // A non-200 answer shows the server's own result text.
                        Toast.makeText(OtpActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DeviceValidateResult> call, Throwable t) {
                    progressBar.cancel();
                    Toast.makeText(OtpActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    //Validation of OTP for transaction
    public void validateTransactionOtpWebservice() {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            DashboardBean.hideKeyboard(this);
            progressBar.show();

            // Uses the transfer's customer id and account from the cust_ids and acc extras, not
            // customerid and account_no, and uses the transaction purpose.
            OtpValidationTask otpValidationTask = new OtpValidationTask(transferCustomerId,acc,constant.transaction,otpView.getOTP(),deviceTok);
            Call<OtpResult> otpResultCall = apiInstance.getOtpResult(otpValidationTask);
            otpResultCall.enqueue(new Callback<OtpResult>() {
                @Override
                public void onResponse(Call<OtpResult> call, Response<OtpResult> response) {
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getResult().equalsIgnoreCase("200")) {
                        // On success the transfer details gathered in onCreate and the entered OTP
                        // go to TransactionResponseActivity, and this screen stays open.
                        Intent i = new Intent(OtpActivity.this, TransactionResponseActivity.class);
                        i.putExtra("id", id);
                        i.putExtra("otp",otpView.getOTP());
                        i.putExtra("da", debitAccount);
                        i.putExtra("amount", amnt);
                        i.putExtra("ca", creditAccount);
                        i.putExtra("name", beneficiaryName);
                        i.putExtra("phone", beneficiaryPhone);
                        i.putExtra("remarks", remarks);
                        i.putExtra("yut", resultUserName);
                        startActivity(i);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.cancel();
                        }
                    });
                }


                @Override
                public void onFailure(Call<OtpResult> call, Throwable t) {
                    Toast.makeText(OtpActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.cancel();
                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the OTP entered in the edit flow with the beneficiary details, to approve an
     * inter-bank beneficiary.
     */
    public void approveInterBankBeneficiary() {

        if (Util.isInternetAvaliable(getApplicationContext())) {

            DashboardBean.hideKeyboard(this);
            progressBar.show();

            // The request type, credit account, amount limit and IFSC are read from the launching
            // intent each time this runs; username was set in init.
            ApproveInterBankBeneficiary approveInterBankBeneficiary = new ApproveInterBankBeneficiary(intent.getStringExtra("requestType"),
                    otpView.getOTP(), deviceTok, username, intent.getStringExtra("creditAccountNo"), intent.getStringExtra("amountLimit"), intent.getStringExtra("beneficaryIfsc"));

            Call<ApproveInterBankBeneficiaryModel> approveBeneficiaryCall = apiInstance.approveInterBankBeneficiary(approveInterBankBeneficiary);

            approveBeneficiaryCall.enqueue(new Callback<ApproveInterBankBeneficiaryModel>() {
                @Override
                public void onResponse(Call<ApproveInterBankBeneficiaryModel> call, final Response<ApproveInterBankBeneficiaryModel> response) {
                    // Unlike the other callbacks, this one does not send a missing body to
                    // onFailure but checks for it below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.cancel();
                            // Success needs a 2xx status and a non-null body, whatever the body
                            // holds. The screen then finishes and returns to the one that opened
                            // it.
                            if (response.isSuccessful() && response.body() != null) {
                                Toast.makeText(OtpActivity.this, "Beneficiary Added", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(OtpActivity.this, "Please try after sometime !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ApproveInterBankBeneficiaryModel> call, Throwable t) {
                    Toast.makeText(OtpActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.cancel();

                        }
                    });
                }
            });

        } else {
            Toast.makeText(this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();

        }
    }

    //Generate OTP for transaction
    public void RequestTransactionOtpWebservice() {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressBar.show();

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // This is the same request as RequestOtpWebservice, but with the transaction
                    // purpose.
                    OtpRequestTask otpRequestTask = new OtpRequestTask(customerid, account_no, constant.transaction,deviceTok);
                    Call<OtpResult> otpResultCall = apiInstance.generateOtp(otpRequestTask);
                    otpResultCall.enqueue(new Callback<OtpResult>() {
                        @Override
                        public void onResponse(Call<OtpResult> call, final Response<OtpResult> response) {
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    response.body().getResult().equalsIgnoreCase("200");
                                    resend_otp.setVisibility(View.VISIBLE);
                                    // cancel closes the dialog as dismiss does; no cancel listener
                                    // is set here, so both have the same effect.
                                    progressBar.cancel();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<OtpResult> call, Throwable t) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.cancel();
                                }
                            });
                        }
                    });
                }
            });
        } else {
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Final IMT transfer with the entered OTP
    public void processTransaction() {

        // The device id is read again from preferences under the same key as deviceTok, at the
        // time of the call, and the background runnable captures the local.
        String deviceId = Configration.getSharedPreference(OtpActivity.this, constant.deviceToken);
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressBar.show();

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // Sends the stored user name, the transfer id from the keyy extra, the fixed
                    // type "IMT" and the OTP as typed. The OTP is read on the background thread
                    // when the task is built.
                    FinalTransactionTask finalTransactionTask = new FinalTransactionTask(savedUserName, id, "IMT", otpView.getOTP(), deviceId);
                    Call<FinalTransactionResult> transactionResultCall = apiInstance.getTransactionResult(finalTransactionTask);
                    transactionResultCall.enqueue(new Callback<FinalTransactionResult>() {
                        @Override
                        public void onResponse(Call<FinalTransactionResult> call, final Response<FinalTransactionResult> response) {
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    progressBar.dismiss();
                                    // Here the code is in status and the server's message is in
                                    // result, which is forwarded as the status extra.
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        final String message = response.body().getResult();

                                        Intent i = new Intent(OtpActivity.this, TransactionResponseActivity.class);
                                        i.putExtra("id", id);
                                        i.putExtra("otp",otpView.getOTP());
                                        i.putExtra("da", debitAccount);
                                        i.putExtra("amount", amnt);
                                        i.putExtra("ca", creditAccount);
                                        i.putExtra("name", beneficiaryName);
                                        i.putExtra("phone", beneficiaryPhone);
                                        i.putExtra("remarks", remarks);
                                        i.putExtra("yut", resultUserName);
                                        i.putExtra("status", message);

                                        startActivity(i);
                                        // Finishing after startActivity takes this screen off the
                                        // back stack, so Back from the result screen does not
                                        // return to OTP entry.
                                        finish();
                                    } else if (response.body().getStatus().equalsIgnoreCase("400")) {
                                        Toast.makeText(OtpActivity.this, "Please try after sometime !", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<FinalTransactionResult> call, Throwable t) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed transfer call closes the dialog and shows no
                                    // message.
                                    progressBar.dismiss();
                                }
                            });

                        }
                    });


                }
            });

        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }

    }

}
