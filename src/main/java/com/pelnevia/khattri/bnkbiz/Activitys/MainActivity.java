/*
 * Runs the app's sign-in screen. One activity swaps between the login choice, username/password,
 * PIN login and PIN creation layouts by changing their visibility under animated transitions.
 * Three flags (regist_flag, forgot_flag, forgot_pass_flag) decide what the shared login button
 * sends from the same two text fields: a login, a registration, a username recovery or a password
 * reset, each as an enqueued Retrofit call. Results lead to OtpActivity, the dashboard or a toast.
 * onCreate must call init before wiring its listeners, and onStart checks the saved user's device
 * token each time the screen starts.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.SetTypeFaceClass;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotPasswordTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotUsernameTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.GeneratePinTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.LoginTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.RegisterationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ValidateDeviceIDTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.DeviceIDResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPasswordResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotUsernameResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.LoginResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.PinGeneratResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.RegisterResult;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpListener;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As the View.OnClickListener, this activity serves every button except login_btn and register_btn
 * through one onClick that branches on view identity. As the OtpListener, it receives callbacks
 * from both PIN views.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OtpListener {
    /**
     * Used only by the device token log line in init.
     */
    private static String tag = MainActivity.class.getSimpleName();
    /* ----------- UI------------ */
    private EditText username_text, password_txt, pinPassword_txt;
    private TextView BankName;
    private TextInputLayout textInputUsername, textInputPassw, textPinPassw;
    private ConstraintLayout login_layout, reg_login_lay, pin_login_lay, pin_generate_lay;
    private CoordinatorLayout coordinatorLayout;
    private Button login_btn, userpass_btn, pin_btn, back_btn, pin_back_btn, pin_gen_back_btn, login_create_pin_btn, create_pin, login_pin_btn;
    /**
     * otpView collects the PIN for PIN login and createPinOtp collects the new PIN on the creation
     * layout; each value is read with getOTP when its button is pressed.
     */
    private OtpView otpView, createPinOtp;
    private TextView register_btn, forgot_btn, forgot_pass_btn;
    private ImageView banklogo;

    /**
     * PIN sent with every LoginTask. It is reset to "" for username/password login and filled from
     * otpView for PIN login, so each request carries the value for its own mode.
     */
    private String pinVal = "";
    /* ----------- Strings ------------ */
    private String user, pass, conf_pass;

    /* ----------- Progress Dialog ------------ */
    private ProgressDialog progressDialog;

    /* ----------- APICALL ------------ */
    private ApiService apiService;

    /* ----------- Flags ------------ */
    private boolean regist_flag = false,forgot_flag = false,pin_gen_flag = false,forgot_pass_flag = false;
    /**
     * Device token read from shared preferences in init and again in onStart, then sent with
     * registration, recovery, PIN generation, login and tokenCheck. It can become null if the
     * preference is absent, which generatePinWebservice checks for along with "".
     */
    private String deviceTok="";

    /**
     * True only during the 2000 ms window after a first back press; onBackPressed exits to the
     * home screen if it is still true.
     */
    boolean doublebackexit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All debug logging in this class is gated on DashboardBean.logStatus, so nothing is
        // logged when it is false.
        if (DashboardBean.logStatus)
        {
            Log.e("Main Deviceid","start");
        }

        // init must run before the listener setup below, because login_btn and register_btn are
        // still null until init looks them up with findViewById.
        init();

        // What this button sends depends on the mode flags. Plain login runs only when all three
        // flags are false. Otherwise the first true flag picks registration, username recovery or
        // password reset. Every handler that sets one flag clears the other two, so at most one is
        // true at a time.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connectivity check comes before any branch; without a connection no request
                // is built and only the toast is shown.
                if (Util.isInternetAvaliable(getApplicationContext())) {

                    if (regist_flag == false && forgot_flag == false && forgot_pass_flag == false) {

                        // validate accepts only when both the username and password fields hold
                        // text.
                        if (validate()) {
                            user = username_text.getText().toString();
                            pass = password_txt.getText().toString();
                            pinVal="";
                            // The fields are copied into user and pass first because
                            // loginWebservice reads those fields, not the EditTexts.
                            loginWebservice(constant.LoginWithUserPass);
                        } else
                            Toast.makeText(MainActivity.this, "Please Fill Details Properly", Toast.LENGTH_SHORT).show();
                    } else if (regist_flag)
                    {
                        // Registration needs both fields. In this mode register_btn relabels them
                        // as customer id and account number.
                        boolean validationflag = false;
                        if (validation.hasText(username_text) && validation.hasText(password_txt))
                            validationflag = true;
                        if (validationflag) {
                            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                            progressDialog.setCancelable(false);
                            // The dialog is made non-cancelable so the user cannot dismiss it and
                            // send a second request while this one is in flight.
                            progressDialog.show();
                            user = username_text.getText().toString();
                            pass = password_txt.getText().toString();
                            RegisterationTask registerationTask = new RegisterationTask(user, pass, deviceTok);
                            Call<RegisterResult> registerResultCall = apiService.getRegisterResult(registerationTask);
                            registerResultCall.enqueue(new retrofit2.Callback<RegisterResult>() {
                                @Override
                                public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                                    // Retrofit gives a null body for non-2xx or unparsable
                                    // replies. Routing that to onFailure closes the dialog and
                                    // shows the same "Connection Failure" toast as a network
                                    // error.
                                    if (response.body() == null) {
                                        onFailure(call, new Exception("HTTP " + response.code()));
                                        return;
                                    }

                                    progressDialog.cancel();
                                    // The server status is compared as the text "200", ignoring
                                    // case, not as a number.
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        // On success the customer id and account number are saved
                                        // in the "details" preferences and also passed to
                                        // OtpActivity with the server message. registerRqst tells
                                        // OtpActivity which flow started it.
                                        SharedPreferences details = getSharedPreferences("details", MODE_PRIVATE);
                                        SharedPreferences.Editor edit = details.edit();
                                        edit.putString("customerid", user);
                                        edit.putString("ac_no", pass);
                                        edit.apply();
                                        Intent intent = new Intent(MainActivity.this, OtpActivity.class);
                                        intent.putExtra("customerid", user);
                                        intent.putExtra("ac_no", pass);
                                        intent.putExtra(constant.requestType, constant.registerRqst);
                                        intent.putExtra("message", response.body().getMessage());
                                        startActivity(intent);
                                    } else
                                        Toast.makeText(MainActivity.this, "Registeration Failed", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(Call<RegisterResult> call, Throwable t) {
                                    progressDialog.cancel();
                                    Toast.makeText(MainActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else
                            Toast.makeText(MainActivity.this, "Please Fill Details Properly", Toast.LENGTH_SHORT).show();
                    } else if(forgot_flag){
                        boolean validationflag = false;
                        // Username recovery needs only the first field, which holds the customer
                        // id; the second field is hidden in this mode.
                        if (validation.hasText(username_text))
                            validationflag = true;
                        if (validationflag) {
                            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            user = username_text.getText().toString();
                            ForgotUsernameTask forgotUsernameTask = new ForgotUsernameTask(user, deviceTok);
                            Call<ForgotUsernameResult> forgotUsernameResultCall = apiService.getForgotUsername(forgotUsernameTask);
                            forgotUsernameResultCall.enqueue(new retrofit2.Callback<ForgotUsernameResult>() {
                                @Override
                                public void onResponse(Call<ForgotUsernameResult> call, Response<ForgotUsernameResult> response) {
                                    if (response.body() == null) {
                                        onFailure(call, new Exception("HTTP " + response.code()));
                                        return;
                                    }
                                    progressDialog.dismiss();
                                    // The server's result text is shown as the toast whether or
                                    // not the recovery succeeded; there is no navigation in this
                                    // branch.
                                    Toast.makeText(MainActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailure(Call<ForgotUsernameResult> call, Throwable t) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();

                                }
                            });

                        } else
                            Toast.makeText(MainActivity.this, "Please Fill Details Properly", Toast.LENGTH_SHORT).show();
                    } else if(forgot_pass_flag){

                        boolean validationflag = false;
                        // Only the first field (the username) is checked here. The second field,
                        // labelled customer id in this mode, is read as pass below and sent even
                        // if it is empty.
                        if (validation.hasText(username_text))
                            validationflag = true;
                        if (validationflag) {
                            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            user = username_text.getText().toString();
                            pass = password_txt.getText().toString();
                            ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(user, pass, deviceTok);
                            Call<ForgotPasswordResult> forgotPasswordResultCall = apiService.forgotPasswordResult(forgotPasswordTask);
                            forgotPasswordResultCall.enqueue(new retrofit2.Callback<ForgotPasswordResult>() {
                                @Override
                                public void onResponse(Call<ForgotPasswordResult> call, Response<ForgotPasswordResult> response) {
                                    if (response.body() == null) {
                                        onFailure(call, new Exception("HTTP " + response.code()));
                                        return;
                                    }
                                    if (DashboardBean.logStatus)
                                    {
                                        Log.e("Reset Response",response.body().getStatus());
                                    }
                                    progressDialog.dismiss();
                                    // A "200" status opens OtpActivity with the username, the
                                    // server result as the message and forgotRqst as the request
                                    // type. Any other status shows a generic toast.
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        Intent intent = new Intent(MainActivity.this, OtpActivity.class);
                                        intent.putExtra("username", user);
                                        intent.putExtra("message", response.body().getResult());
                                        intent.putExtra(constant.requestType, constant.forgotRqst);
                                        startActivity(intent);
                                    }
                                    else {
                                        Toast.makeText(MainActivity.this, "Operation Failed", Toast.LENGTH_SHORT).show();

                                    }
                                }

                                @Override
                                public void onFailure(Call<ForgotPasswordResult> call, Throwable t) {
                                    progressDialog.cancel();
                                    Toast.makeText(MainActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();

                                }
                            });

                        } else
                            Toast.makeText(MainActivity.this, "Please Fill Details Properly", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainActivity.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Lollipop the transition stays null, and beginDelayedTransition then uses
                // its default transition. Only the login and register layouts fade; the back and
                // login buttons animate their bounds.
                Transition transition = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //You should specify only the target's that you have set TransitionName
                    transition = new TransitionSet().
                            addTransition(new Fade()).addTarget(login_layout).
                            addTarget(reg_login_lay).
                            addTransition(new ChangeBounds()).addTarget(back_btn).addTarget(login_btn);
                }
                TransitionManager.beginDelayedTransition(coordinatorLayout, transition);

                // register_btn toggles. If register mode is on, it returns to the login choice
                // with text keyboards and default labels. Otherwise it enters register mode and
                // clears the other two flags.
                if (regist_flag) {

                    pin_login_lay.setVisibility(View.GONE);
                    login_layout.setVisibility(View.VISIBLE);
                    reg_login_lay.setVisibility(View.GONE);
                    register_btn.setText("Not Yet Registered ? Register Now");
                    login_btn.setText(getApplicationContext().getString(R.string.login_txt));
                    forgot_btn.setVisibility(View.VISIBLE);
                    forgot_pass_btn.setVisibility(View.VISIBLE);
                    forgot_pass_btn.setText(getApplicationContext().getString(R.string.forgot_password));
                    username_text.setInputType(InputType.TYPE_CLASS_TEXT);
                    // Combining TYPE_CLASS_TEXT with the password variation masks the field again
                    // after register mode switched it to a numeric keyboard.
                    password_txt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    regist_flag = false;
                } else {
                    textInputPassw.setVisibility(View.VISIBLE);
                    pin_login_lay.setVisibility(View.GONE);
                    login_layout.setVisibility(View.GONE);
                    reg_login_lay.setVisibility(View.VISIBLE);
                    pin_generate_lay.setVisibility(View.GONE);
                    // In register mode the two fields are relabelled customer id and account
                    // number and both take a numeric keyboard.
                    textInputUsername.setHint(getResources().getString(R.string.customer_id));
                    textInputPassw.setHint(getResources().getString(R.string.ac_no));
                    regist_flag = true;
                    forgot_flag = false;
                    forgot_pass_flag = false;
                    username_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                    password_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    back_btn.setVisibility(View.GONE);
                    register_btn.setText("Already Registered ? Login Now");
                    login_btn.setText("Register To Start");
                    forgot_btn.setVisibility(View.GONE);
                    forgot_pass_btn.setVisibility(View.GONE);
                }
                // Both fields are cleared on either toggle, so values typed in one mode are never
                // sent by the next.
                username_text.setText("");
                password_txt.setText("");
            }
        });
    }

    public void init() {
        // deviceTok and apiService are set first, because every request built later in this class
        // reads them.
        deviceTok=Configration.getSharedPreference(getApplicationContext(),constant.deviceToken);
        apiService = APICALL.getApiInstance(this);

        if (DashboardBean.logStatus)
        {
            Log.i(tag, "Device Token : " + deviceTok);
        }

        // One ProgressDialog is shared by every request. Most callers reset the message and
        // cancelability before show(); tokenCheck sets only cancelability and relies on the
        // message set here or left by the last request.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));


        textInputUsername = (TextInputLayout) findViewById(R.id.text_input_username);
        username_text = (EditText) findViewById(R.id.username_text);
        textInputPassw = (TextInputLayout) findViewById(R.id.text_input_password);
        password_txt = (EditText) findViewById(R.id.password_text);
        pinPassword_txt = (EditText) findViewById(R.id.pin_password_text);
        register_btn = (TextView) findViewById(R.id.register_btn);
        forgot_btn = (TextView) findViewById(R.id.forgot_btn);
        forgot_pass_btn = (TextView) findViewById(R.id.forgot_pass_btn);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mainCoordinate);
        otpView = (OtpView) findViewById(R.id.login_pin_edtxt);
        createPinOtp = (OtpView) findViewById(R.id.create_pin_otp);
        login_pin_btn = (Button) findViewById(R.id.login_pin_btn);
        BankName = (TextView) findViewById(R.id.create_bank_name);
        banklogo = (ImageView) findViewById(R.id.bank_logo_login);

        //set Bank Logo
        byte[] decodedString = Base64.decode(DashboardBean.validateJSON(Configration.getSharedPreference(getApplicationContext(),constant.BankLogo)).getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        // The decode scratch buffer is 192 × 4096 = 786,432 bytes.
        options.inTempStorage=new byte[192 * 4096];
        Bitmap bm = BitmapFactory.decodeByteArray(decodedString,0,decodedString.length,options);

        banklogo.setImageBitmap(bm);
        BankName.setText(Configration.getSharedPreference(getApplicationContext(),constant.BankName));

        // Only the two input layouts, their text fields and the bank name get the custom typeface.
        SetTypeFaceClass.setFallingSkyTypeFace(textInputUsername, this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_text, this);
        SetTypeFaceClass.setFallingSkyTypeFace(textInputPassw, this);
        SetTypeFaceClass.setFallingSkyTypeFace(password_txt, this);

        SetTypeFaceClass.setFallingSkyTypeFace(BankName, this);

        //create Pin buttons
        login_create_pin_btn = (Button) findViewById(R.id.login_create_pin_btn);
        create_pin = (Button) findViewById(R.id.create_pin_btn);


        login_btn = (Button) findViewById(R.id.login_btn);
        userpass_btn = (Button) findViewById(R.id.userpass_btn);
        pin_btn = (Button) findViewById(R.id.pin_btn);
        back_btn = (Button) findViewById(R.id.back_btn);
        pin_back_btn = (Button) findViewById(R.id.login_option_btn);
        pin_gen_back_btn = (Button) findViewById(R.id.crPin_login_option_btn);


        // Each of these views is routed to this class's onClick. The two OtpViews report through
        // the OtpListener methods instead.
        userpass_btn.setOnClickListener(this);
        pin_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        pin_back_btn.setOnClickListener(this);
        pin_gen_back_btn.setOnClickListener(this);
        forgot_btn.setOnClickListener(this);
        otpView.setListener(this);
        createPinOtp.setListener(this);
        login_pin_btn.setOnClickListener(this);
        login_create_pin_btn.setOnClickListener(this);
        forgot_pass_btn.setOnClickListener(this);

        create_pin.setOnClickListener(this);


        // The layouts are looked up after the listeners are attached. This works because the
        // listeners read these fields only when a click happens, after init has returned.
        reg_login_lay = (ConstraintLayout) findViewById(R.id.LoginandReg);
        login_layout = (ConstraintLayout) findViewById(R.id.login_lay);
        pin_login_lay = (ConstraintLayout) findViewById(R.id.pin_login_layout);
        pin_generate_lay = (ConstraintLayout) findViewById(R.id.pin_generation_lay);




    }


    @Override
    public void onClick(View view) {

        // Unlike the register_btn handler, this one fades all four layouts and starts the
        // transition only on KitKat and later; on older versions the visibility changes apply with
        // no animation.
        Transition transition = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //You should specify only the target's that you have set TransitionName
            transition = new TransitionSet().addTransition(new Fade()).addTarget(login_layout).addTarget(reg_login_lay).addTarget(pin_login_lay).addTarget(pin_generate_lay).addTransition(new ChangeBounds()).addTarget(back_btn).addTarget(login_btn);
            TransitionManager.beginDelayedTransition(coordinatorLayout, transition);
        }

        // userpass_btn shows the form with username and password labels and masked input but
        // leaves the mode flags as they are. The login button therefore logs in only when all
        // three flags are already false.
        if (view == userpass_btn) {

            pin_login_lay.setVisibility(View.GONE);
            login_layout.setVisibility(View.GONE);
            pin_generate_lay.setVisibility(View.GONE);
            reg_login_lay.setVisibility(View.VISIBLE);
            textInputUsername.setHint(getResources().getString(R.string.username));
            textInputPassw.setHint(getResources().getString(R.string.password));
            textInputUsername.setVisibility(View.VISIBLE);
            textInputPassw.setVisibility(View.VISIBLE);
            forgot_btn.setVisibility(View.VISIBLE);
            forgot_pass_btn.setVisibility(View.VISIBLE);
            username_text.setText("");
            password_txt.setText("");
            username_text.setInputType(InputType.TYPE_CLASS_TEXT);
            password_txt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            login_btn.setText(getApplicationContext().getString(R.string.login_txt));
            back_btn.setVisibility(View.VISIBLE);
            register_btn.setText(getApplicationContext().getString(R.string.register));


        } else if (view == pin_btn) {
            login_layout.setVisibility(View.GONE);
            pin_login_lay.setVisibility(View.VISIBLE);
        } else if (view == back_btn) {
            forgot_pass_flag = false;
            forgot_flag = false;
            regist_flag = false;
            login_layout.setVisibility(View.VISIBLE);
            reg_login_lay.setVisibility(View.GONE);
            pin_login_lay.setVisibility(View.GONE);
            pin_generate_lay.setVisibility(View.GONE);
            username_text.setText("");
            password_txt.setText("");


        } else if (view == pin_back_btn || view == pin_gen_back_btn) {
            forgot_pass_flag = false;
            forgot_flag = false;
            regist_flag = false;
            login_layout.setVisibility(View.VISIBLE);
            reg_login_lay.setVisibility(View.GONE);
            pin_login_lay.setVisibility(View.GONE);
            pin_generate_lay.setVisibility(View.GONE);
            username_text.setText("");
            password_txt.setText("");


        } else if (view == forgot_btn) {

            // forgot_btn toggles username recovery. Entering the mode hides the password field,
            // labels the first field customer id with a numeric keyboard and clears the other
            // flags. Leaving the mode shows the login choice again.
            if (forgot_flag) {

                pin_login_lay.setVisibility(View.GONE);
                login_layout.setVisibility(View.VISIBLE);
                reg_login_lay.setVisibility(View.GONE);
                pin_generate_lay.setVisibility(View.GONE);
                textInputPassw.setVisibility(View.VISIBLE);
                login_btn.setText("Get Started");
                forgot_pass_btn.setText(getApplicationContext().getString(R.string.forgot_password));
                username_text.setInputType(InputType.TYPE_CLASS_TEXT);
                password_txt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                forgot_flag = false;
                forgot_pass_btn.setVisibility(View.VISIBLE);
                forgot_btn.setVisibility(View.VISIBLE);
            } else {
                pin_login_lay.setVisibility(View.GONE);
                login_layout.setVisibility(View.GONE);
                reg_login_lay.setVisibility(View.VISIBLE);
                pin_generate_lay.setVisibility(View.GONE);
                textInputUsername.setHint(getResources().getString(R.string.customer_id));
                textInputPassw.setHint(getResources().getString(R.string.username));

                // The second field's hint is set to username just above, but the field is hidden,
                // so only the customer id field is visible in this mode.
                textInputPassw.setVisibility(View.GONE);
                forgot_flag = true;
                regist_flag = false;
                forgot_pass_flag = false;

                username_text.setInputType(InputType.TYPE_CLASS_NUMBER);
                password_txt.setInputType(InputType.TYPE_CLASS_TEXT);
                back_btn.setVisibility(View.VISIBLE);
                login_btn.setText(getApplicationContext().getString(R.string.forgot_username));
                forgot_pass_btn.setText(getApplicationContext().getString(R.string.forgot_password));
                forgot_btn.setVisibility(View.GONE);
                forgot_pass_btn.setVisibility(View.GONE);
            }

            username_text.setText("");
            password_txt.setText("");

        } else if (view == forgot_pass_btn) {

            // forgot_pass_btn toggles password reset. Entering the mode labels the first field
            // username and the second customer id, with a numeric keyboard on the second, and
            // clears the other flags. Leaving keeps the form layout visible with a masked second
            // field.
            if (forgot_pass_flag) {

                pin_login_lay.setVisibility(View.GONE);
                login_layout.setVisibility(View.GONE);
                reg_login_lay.setVisibility(View.VISIBLE);
                login_btn.setText("Get Started");
                textInputUsername.setHint(getResources().getString(R.string.username));
                textInputPassw.setHint(getResources().getString(R.string.customer_id));
                forgot_pass_flag = false;

                username_text.setInputType(InputType.TYPE_CLASS_TEXT);
                password_txt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                forgot_btn.setVisibility(View.VISIBLE);
                forgot_pass_btn.setVisibility(View.VISIBLE);
            } else {
                textInputPassw.setVisibility(View.VISIBLE);
                pin_login_lay.setVisibility(View.GONE);
                login_layout.setVisibility(View.GONE);
                reg_login_lay.setVisibility(View.VISIBLE);
                pin_generate_lay.setVisibility(View.GONE);
                textInputUsername.setHint(getResources().getString(R.string.username));
                textInputPassw.setHint(getResources().getString(R.string.customer_id));

                regist_flag = false;
                forgot_flag = false;
                forgot_pass_flag = true;

                username_text.setInputType(InputType.TYPE_CLASS_TEXT);
                password_txt.setInputType(InputType.TYPE_CLASS_NUMBER);
                back_btn.setVisibility(View.VISIBLE);
                username_text.setText("");
                password_txt.setText("");
                login_btn.setText("Reset Password");
                forgot_btn.setVisibility(View.GONE);
                forgot_pass_btn.setVisibility(View.GONE);
            }

            username_text.setText("");
            password_txt.setText("");

        } else if (view == login_pin_btn) {

            // PIN login uses the username saved under tempUserName, an empty password and the PIN
            // from otpView, sent as LoginMpin. Unlike the other requests, no connectivity check is
            // made first.
            user = Configration.getSharedPreference(getApplicationContext(), constant.tempUserName);
            pass = "";
            pinVal = otpView.getOTP();
            loginWebservice(constant.LoginMpin);
        } else if (view == login_create_pin_btn) {
            pin_login_lay.setVisibility(View.GONE);
            pin_generate_lay.setVisibility(View.VISIBLE);
        } else if (view == create_pin) {
            boolean validateflag = false;
            String cpass = pinPassword_txt.getText().toString();
            String cpin = createPinOtp.getOTP();

            if (cpass.equalsIgnoreCase("") || cpin.equalsIgnoreCase(""))
                validateflag = false;
            else
                validateflag = true;

            if (Util.isInternetAvaliable(getApplicationContext())) {
                if (validateflag) {
                    generatePinWebservice(cpass, cpin);
                } else {
                    Toast.makeText(this, "Please Fill Details Properly", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends the password and new PIN for the user saved under tempUserName. It refuses with a
     * toast asking for username/password login first unless the device token, tempUserName and
     * Token are all present. Token is written by loginWebservice only after a successful
     * username/password login.
     */
    public void generatePinWebservice(String cpass, String cpin) {
        if (deviceTok==null || deviceTok.equalsIgnoreCase("") || Configration.getSharedPreference(getApplicationContext(), constant.tempUserName) == null || Configration.getSharedPreference(getApplicationContext(), constant.Token) == null) {
            Toast.makeText(this, getResources().getString(R.string.first_log_user_pass), Toast.LENGTH_SHORT).show();
        } else {

            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            progressDialog.setCancelable(false);
            progressDialog.show();
            GeneratePinTasks generatePinTasks = new GeneratePinTasks(Configration.getSharedPreference(getApplicationContext(), constant.tempUserName), cpass, cpin, deviceTok);

            Call<PinGeneratResult> pinGeneratResultCall = apiService.generatePinResult(generatePinTasks);
            pinGeneratResultCall.enqueue(new retrofit2.Callback<PinGeneratResult>() {
                @Override
                public void onResponse(Call<PinGeneratResult> call, final Response<PinGeneratResult> response) {
                    // A null body is sent to onFailure, which closes the dialog and shows the
                    // Throwable's message, here "HTTP " plus the status code.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }

                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // Success is detected by comparing the message text with a fixed string,
                    // ignoring case, not by a status field. On a match, the screen returns to the
                    // login choice after 3000 ms and the message is shown again.
                    if (response.body().getMessage().equalsIgnoreCase("Moblie Pin Generate Successfully")) {
                        // Retrofit on Android runs callbacks on the main thread, so this Handler
                        // posts to the main looper and the delayed view changes run on the UI
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                login_layout.setVisibility(View.VISIBLE);
                                reg_login_lay.setVisibility(View.GONE);
                                pin_login_lay.setVisibility(View.GONE);
                                pin_generate_lay.setVisibility(View.GONE);
                                username_text.setText("");
                                password_txt.setText("");
                            }
                        }, 3000);
                    } else {
                        Toast.makeText(MainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PinGeneratResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the request from the fields user, pass and pinVal rather than from parameters, so
     * callers must set all three before calling. LoginType is final so the callback can tell
     * username/password login apart from PIN login.
     */
    public void loginWebservice(final String LoginType) {
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        LoginTask loginTask = new LoginTask(user, pass, LoginType, deviceTok, pinVal);
        Call<LoginResult> call = apiService.getLoginResult(loginTask);

        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                // A null body goes to onFailure, which closes the dialog and toasts "HTTP " plus
                // the status code.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if (DashboardBean.logStatus)
                {
                    Log.e("Login Response", DashboardBean.validateJSON(response.body().toString()));
                }
                progressDialog.cancel();
                if (response.body().getStatus().equalsIgnoreCase("200"))
                {
                    // Any "200" login saves the username under constant.USERNAME. onStart reads
                    // that key on later starts to decide whether to run tokenCheck.
                    Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.USERNAME, user);
                    // Even with a "200" status, a result equal to the validate_device string means
                    // the device is not yet accepted. The user goes to OtpActivity with loginRqst
                    // instead of the dashboard.
                    if (response.body().getResult().equalsIgnoreCase(getResources().getString(R.string.validate_device)))
                    {
                        Intent intent = new Intent(MainActivity.this, OtpActivity.class);
                        intent.putExtra("username", user);
                        intent.putExtra("message", response.body().getResult());
                        intent.putExtra(constant.requestType, constant.loginRqst);
                        startActivity(intent);
                    }
                    else
                    {
                        // Only a username/password login stores the returned token. A PIN login
                        // keeps the token already saved, which generatePinWebservice also needs.
                        if (LoginType.equalsIgnoreCase(constant.LoginWithUserPass))
                        {
                            Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.Token, response.body().getToken());
                        }
                        Intent intent = new Intent(MainActivity.this, UserDashBoardActivity.class);
                        startActivity(intent);
                    }
                } else
                    Toast.makeText(MainActivity.this, DashboardBean.validateJSON(response.body().getResult()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Returns true only when both fields have text. An empty username returns false without
     * checking the password field.
     */
    public boolean validate() {
        boolean validate = false;

        if (validation.hasText(username_text)) {
            if (validation.hasText(password_txt)) {
                validate = true;
            } else {
                validate = false;
            }

        }


        return validate;
    }

    /**
     * No action is taken when a PIN is completed; both PINs are read with getOTP when their
     * buttons are pressed.
     */
    @Override
    public void onOtpEntered(String otp) {
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, including on return from
        // OtpActivity or the dashboard. Once a username has been saved, each start re-reads the
        // device token and checks it with the server.
        if (Configration.getSharedPreference(getApplicationContext(), constant.USERNAME) != null) {
            deviceTok=Configration.getSharedPreference(getApplicationContext(),constant.deviceToken);
            String user_name = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
            if (DashboardBean.logStatus)
            {
                Log.e("Saved Username",user_name);
                Log.e("Saved Username",deviceTok);
            }
            tokenCheck(user_name, deviceTok);
        }
    }


    /**
     * Uses its own local ApiService instance rather than the field. A reply of any kind closes the
     * dialog without reading the body, and only a failure is reported, as a toast with the error
     * message.
     */
    public void tokenCheck(final String userName, String token) {
        progressDialog.setCancelable(false);
        progressDialog.show();

        ApiService apiService = APICALL.getApiInstance(MainActivity.this);
        ValidateDeviceIDTasks validateDeviceIDTasks = new ValidateDeviceIDTasks(userName, token);
        Call<DeviceIDResult> tokenCall = apiService.getTokenResult(validateDeviceIDTasks);

        tokenCall.enqueue(new Callback<DeviceIDResult>() {
            @Override
            public void onResponse(Call<DeviceIDResult> call, Response<DeviceIDResult> response) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<DeviceIDResult> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows a hint. A second press within 2000 ms starts the
        // home screen intent instead of finishing this activity. After the delay the flag resets,
        // so a later press starts the cycle over.
        if(doublebackexit)
        {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            return ;
        }
        this.doublebackexit=true;
        Toast.makeText(this, "Please Press Back Again To Exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doublebackexit=false;
            }
        },2000);
    }
}
