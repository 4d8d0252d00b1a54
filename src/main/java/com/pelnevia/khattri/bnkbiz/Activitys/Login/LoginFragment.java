/*
 * Runs the sign-in screen: one layout holds three panels (password login, PIN login and PIN
 * creation), and the password panel is reused as a form to recover a username or reset a password.
 * Every click goes through onClick, which switches panels directly; for the main button it picks
 * an action from three mode flags that showLoginWindow and the two forgot-links set. Each action
 * sends one Retrofit request through ApiService and shows the shared progress dialog until the
 * callback closes it. Results open OtpActivity or UserDashBoardActivity, or show a toast. Shared
 * preferences link the flows: a successful password login stores the token that PIN login and PIN
 * creation check for, and init must run after the view is inflated because it finds every widget
 * through the view field.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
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
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPasswordResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotUsernameResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.LoginResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.PinGeneratResult;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LoginActivity.ClearData so the host activity can wipe the typed credentials through
 * cleardata.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, LoginActivity.ClearData {

    private ApiService apiService;
    /**
     * The last submitted username and password, kept in fields because the asynchronous callbacks
     * read user again when the response arrives (to save it or pass it to OtpActivity). They
     * reflect whichever submission was made most recently.
     */
    private String user, pass;
    /**
     * Filled in init from the device-token preference. PIN login and PIN creation refuse to run
     * while it is null or empty.
     */
    private String deviceTok = "";
    private static String tag = LoginFragment.class.getSimpleName();
    private EditText usernameEditText;
    private EditText PasswordEditText;
    private EditText pinUsernameEditText;
    private EditText pinPasswordEditText;
    private EditText pinUsername;
    /**
     * The PIN sent in every LoginTask: empty for a password login and the OTP view's text for a
     * PIN login.
     */
    private String pinVal = "";
    private Button logBtn;
    private Button pinLogBtn;
    private Button createBtn;
    private TextView backLogin;
    private TextInputLayout usernameInput, passwordInput, pinUsernameInput, pinPasswordInput;
    private TextView passLog, pinLog, forgotUser, forgotPass, createPin;
    private ConstraintLayout loginLay, pinLay, createLay, constraintLayout;
    /**
     * Mode of the main button. Every assignment in this class sets exactly one of the three to
     * true, and the logBtn branch of onClick acts on whichever one is set.
     */
    private boolean loginFlag, forgotPassFlag, forgotUserFlag;
    private OtpView otpView, createPinOtp;
    /**
     * One dialog is shared by all requests; each request path shows it and its callbacks close it.
     */
    private ProgressDialog progressDialog;
    private View view;

    /**
     * Both parameters are ignored, and the fragment gets an empty arguments bundle.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned bundle is not used.
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field before init runs, because init looks up every other widget through it.
        view = inflater.inflate(R.layout.fragment_login, container, false);
        usernameEditText = (EditText) view.findViewById(R.id.username_text11);
        PasswordEditText = (EditText) view.findViewById(R.id.password_text11);

        usernameEditText.setText("");
        PasswordEditText.setText("");
        init();


        return view;
    }

    public void init() {
        // Read once per view creation. A missing preference leaves this null, which the PIN checks
        // in onClick treat the same as an empty token.
        deviceTok = Configration.getSharedPreference(getActivity(), constant.deviceToken);
        apiService = APICALL.getApiInstance(getActivity());
        // Diagnostic logging throughout the class is gated by DashboardBean.logStatus.
        if (DashboardBean.logStatus) {
            Log.i(tag, "Device Token : " + deviceTok);
        }

        backLogin = (TextView) view.findViewById(R.id.textViewLogin);
        backLogin.setVisibility(View.GONE);
        // The back link appears only in the PIN and forgot modes, and it always returns to the
        // plain password panel.
        backLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoginWindow();
                backLogin.setVisibility(View.GONE);
            }
        });
        passLog = view.findViewById(R.id.pass_btn);
        pinLog = view.findViewById(R.id.pin_btn);
        forgotUser = view.findViewById(R.id.forgot_btn);
        forgotPass = view.findViewById(R.id.forgot_pass_btn);
        createPin = view.findViewById(R.id.create_pin_txt);

        loginLay = view.findViewById(R.id.login_constraint);
        pinLay = view.findViewById(R.id.pin_login_constraint);
        createLay = view.findViewById(R.id.create_pin_constraint);
        constraintLayout = view.findViewById(R.id.login_frag_main);
        usernameInput = view.findViewById(R.id.text_input_username);
        passwordInput = view.findViewById(R.id.text_input_password);

        pinPasswordInput = view.findViewById(R.id.text_pin_input_password);
        pinPasswordEditText = (EditText) view.findViewById(R.id.pin_password_text);
        pinUsername = view.findViewById(R.id.pin_username);


        // The four credential fields start empty each time the view is built.
        usernameEditText.setText("");
        PasswordEditText.setText("");
        pinPasswordEditText.setText("");
        pinUsername.setText("");

        SetTypeFaceClass.setFallingSkyTypeFace(usernameInput, getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(usernameEditText, getActivity());

        SetTypeFaceClass.setFallingSkyTypeFace(passwordInput, getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(PasswordEditText, getActivity());


        SetTypeFaceClass.setFallingSkyTypeFace(pinPasswordInput, getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(pinPasswordEditText, getActivity());


        logBtn = view.findViewById(R.id.login_pass_btn);
        pinLogBtn = view.findViewById(R.id.login_pin_btn);
        createBtn = view.findViewById(R.id.create_pin_btn);

        otpView = view.findViewById(R.id.login_pin_otp);
        createPinOtp = view.findViewById(R.id.create_pin_otp);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        // Not cancelable, so only the network callbacks or the offline branch of
        // loginWebservice can close it.
        progressDialog.setCancelable(false);

        // The fragment starts in password-login mode, so the first press of logBtn performs a
        // normal login.
        loginFlag = true;
        forgotPassFlag = false;
        forgotUserFlag = false;

        // All eight clickable views share this fragment as their listener, and onClick tells them
        // apart by reference.
        passLog.setOnClickListener(this);
        pinLog.setOnClickListener(this);
        createPin.setOnClickListener(this);
        forgotUser.setOnClickListener(this);
        forgotPass.setOnClickListener(this);
        logBtn.setOnClickListener(this);
        pinLogBtn.setOnClickListener(this);
        createBtn.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The transition is registered before any visibility changes below, so the panel swaps
        // fade and resize together. Below API 19 the same changes happen without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Transition transition = new TransitionSet()
                    .addTransition(new Fade())
                    .addTarget(loginLay)
                    .addTarget(pinLay)
                    .addTarget(createLay)
                    .addTransition(new ChangeBounds());
            TransitionManager.beginDelayedTransition(constraintLayout, transition);
        }
        // The PIN box is reset to four spaces before the password panel is shown, so a partly
        // typed PIN does not carry over.
        if (v == passLog) {
            otpView.setOTP("    ");
            showLoginWindow();
        } else if (v == pinLog) {
            loginLay.setVisibility(View.GONE);
            pinLay.setVisibility(View.VISIBLE);
            createLay.setVisibility(View.GONE);
            backLogin.setVisibility(View.VISIBLE);
            pinLog.setTextColor(getActivity().getResources().getColor(R.color.white));
            passLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.ecllipse_button_background));
            passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
        } else if (v == createPin) {
            loginLay.setVisibility(View.GONE);
            pinLay.setVisibility(View.GONE);
            createLay.setVisibility(View.VISIBLE);
            pinLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            passLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
            passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
        } else if (v == forgotUser) {
            usernameInput.setHint(getResources().getString(R.string.customer_id));

            passwordInput.setVisibility(View.GONE);
            backLogin.setVisibility(View.VISIBLE);
            usernameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            forgotPass.setVisibility(View.GONE);
            forgotUser.setVisibility(View.GONE);
            usernameEditText.setText("");
            PasswordEditText.setText("");
            logBtn.setText(getResources().getString(R.string.reset_user));
            pinLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            passLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
            passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
            loginFlag = false;
            forgotPassFlag = false;
            forgotUserFlag = true;
        } else if (v == forgotPass) {
            passwordInput.setHint(getResources().getString(R.string.customer_id));
            backLogin.setVisibility(View.VISIBLE);
            PasswordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            forgotPass.setVisibility(View.GONE);
            forgotUser.setVisibility(View.GONE);
            usernameEditText.setText("");
            PasswordEditText.setText("");
            logBtn.setText(getResources().getString(R.string.reset_pass));
            pinLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            passLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
            pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
            passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
            loginFlag = false;
            forgotPassFlag = true;
            forgotUserFlag = false;
        } else if (v == logBtn) {
            if (loginFlag) {
                // validate requires text in both the username and the password field.
                if (validate()) {
                    user = usernameEditText.getText().toString();
                    pass = PasswordEditText.getText().toString();
                    // Cleared so that a PIN left over from an earlier PIN attempt is not sent with
                    // a password login.
                    pinVal = "";
                    loginWebservice(constant.LoginWithUserPass);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
                }
            } else if (forgotUserFlag) {
                // Only the single visible field, which holds the customer id, is required here.
                boolean flag = false;
                if (validation.hasText(usernameEditText)) {
                    flag = true;
                }
                if (flag) {
                    progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    user = usernameEditText.getText().toString();
                    // The request carries the customer id typed into the username field, plus the
                    // device token.
                    ForgotUsernameTask forgotUsernameTask = new ForgotUsernameTask(user, deviceTok);
                    final Call<ForgotUsernameResult> forgotUsernameCall = apiService.getForgotUsername(forgotUsernameTask);

                    forgotUsernameCall.enqueue(new Callback<ForgotUsernameResult>() {
                        @Override
                        public void onResponse(Call<ForgotUsernameResult> call, Response<ForgotUsernameResult> response) {
                            // Retrofit gives a null body for a non-2xx reply and for an empty
                            // body. Sending that case through onFailure makes sure the dialog is
                            // dismissed and the user sees a message, not a crash on
                            // response.body().
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            progressDialog.dismiss();
                            // Shows the server's result text whatever its content, and the form
                            // stays in recovery mode.
                            Toast.makeText(getActivity(), response.body().getResult(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<ForgotUsernameResult> call, Throwable t) {
                            progressDialog.dismiss();
                            // Shows fixed text and ignores the throwable's own message, including
                            // the "HTTP <code>" one built above.
                            Toast.makeText(getActivity(), "Connection Failure", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
                }
            } else if (forgotPassFlag) {
                boolean flag = false;
                // Both the username and the customer id entered in the second field must be
                // present.
                if (validation.hasText(usernameEditText) && validation.hasText(PasswordEditText)) {
                    flag = true;
                }
                if (flag) {
                    progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    user = usernameEditText.getText().toString();
                    pass = PasswordEditText.getText().toString();
                    ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(user, pass, deviceTok);

                    Call<ForgotPasswordResult> forgotPasswordCall = apiService.forgotPasswordResult(forgotPasswordTask);


                    forgotPasswordCall.enqueue(new Callback<ForgotPasswordResult>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordResult> call, Response<ForgotPasswordResult> response) {
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            if (DashboardBean.logStatus) {
                                Log.e("Reset Response", response.body().getStatus());
                            }
                            progressDialog.dismiss();
                            // Status is compared as the string "200", ignoring case. Only that
                            // value opens OtpActivity, passing the username, the server message
                            // and the forgot request type; any other status only shows the result
                            // text.
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                Intent i = new Intent(getActivity(), OtpActivity.class);
                                i.putExtra("top", "Forgot Password");
                                i.putExtra("username", user);
                                i.putExtra("status11", "hello");
                                i.putExtra("message", response.body().getResult());
                                i.putExtra(constant.requestType, constant.forgotRqst);
                                startActivity(i);
                            } else {
                                Toast.makeText(getActivity(), response.body().getResult(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordResult> call, Throwable t) {
                            // No cancel listener is set on this dialog, so cancel here has the
                            // same effect as dismiss.
                            progressDialog.cancel();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == pinLogBtn) {
            // A PIN login needs a non-empty device token and both the temporary-username and token
            // preferences. The username comes from the temporary-username preference, not from a
            // field, and the password is sent empty.
            if (deviceTok != null && !deviceTok.equalsIgnoreCase("") && Configration.getSharedPreference(getActivity(), constant.tempUserName) != null && Configration.getSharedPreference(getActivity(), constant.Token) != null) {
                user = Configration.getSharedPreference(getActivity(), constant.tempUserName);
                pass = "";
                pinVal = otpView.getOTP();
                // Either value being empty stops the request before any network call or dialog.
                if (!user.equalsIgnoreCase("") && !pinVal.equalsIgnoreCase("")) {
                    loginWebservice(constant.LoginMpin);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.first_log_user_pass), Toast.LENGTH_SHORT).show();
                Toast.makeText(getActivity(), getResources().getString(R.string.first_log_user_pass), Toast.LENGTH_SHORT).show();
            }
        } else if (v == createBtn) {
            // Creating a PIN needs the device token and a stored token, but unlike PIN login it
            // does not need the temporary-username preference, because the user types the username
            // here.
            if (deviceTok != null && !deviceTok.equalsIgnoreCase("") && Configration.getSharedPreference(getActivity(), constant.Token) != null) {
                String cUserName = pinUsername.getText().toString();
                String cpass = pinPasswordEditText.getText().toString();
                String cpin = createPinOtp.getOTP();
                boolean flag = false;

                if (!cpass.equalsIgnoreCase("") && !cpin.equalsIgnoreCase("") && !cUserName.equalsIgnoreCase("")) {
                    flag = true;
                }
                // Connectivity is checked here before the field check, and generatePinWebservice
                // checks it again.
                if (Util.isInternetAvaliable(getActivity())) {
                    if (flag) {
                        generatePinWebservice(cpass, cpin, cUserName);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.first_log_user_pass), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Sends the typed username, password and new PIN, with the device token, as GeneratePinTasks;
     * note the constructor takes the username first. The panel then goes back to password login,
     * and it switches to PIN login only when the server's message matches the success text.
     */
    public void generatePinWebservice(final String cpass, final String cpin, final String userName) {
        if (Util.isInternetAvaliable(getActivity())) {
            DashboardBean.hideKeyboard(getActivity());
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            GeneratePinTasks generatePinTasks = new GeneratePinTasks(userName, cpass, cpin, deviceTok);
            Call<PinGeneratResult> pinGeneratResultCall = apiService.generatePinResult(generatePinTasks);
            pinGeneratResultCall.enqueue(new Callback<PinGeneratResult>() {
                @Override
                public void onResponse(Call<PinGeneratResult> call, Response<PinGeneratResult> response) {
                    if (response.body() == null) {
                        // The same null-body handling as the other requests: the failure path
                        // dismisses the dialog and shows "HTTP " plus the status code.
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The panel always returns to password login, whatever the message. Only a
                    // success message moves it on to the PIN panel.
                    showLoginWindow();
                    backLogin.setVisibility(View.GONE);


                    // A null message makes equalsIgnoreCase throw NullPointerException; it is
                    // caught here, so the callback still completes.
                    try {
                        // On success, switch to the PIN login panel after a short delay
                        if (response.body().getMessage().equalsIgnoreCase("Moblie Pin Generate Successfully")) {
                            // Handler() binds to the calling thread's looper. Retrofit on Android
                            // delivers callbacks on the main thread, so after 1000 ms this
                            // runnable updates the views on the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loginLay.setVisibility(View.GONE);
                                    pinLay.setVisibility(View.VISIBLE);
                                    createLay.setVisibility(View.GONE);

                                    pinLog.setTextColor(getActivity().getResources().getColor(R.color.white));
                                    passLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
                                    pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.ecllipse_button_background));
                                    passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
                                }
                            }, 1000);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<PinGeneratResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends a LoginTask built from the user, pass and pinVal fields together with the given type:
     * LoginWithUserPass from the password panel, or LoginMpin from the PIN panel. Callers must set
     * those three fields first.
     */
    public void loginWebservice(final String LoginType) {
        DashboardBean.hideKeyboard(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        // The dialog is shown before the connectivity check, which is why the offline branch at
        // the end must dismiss it.
        progressDialog.show();
        if (Util.isInternetAvaliable(getActivity())) {
            LoginTask loginTask = new LoginTask(user, pass, LoginType, deviceTok, pinVal);

            final Call<LoginResult> call = apiService.getLoginResult(loginTask);

            call.enqueue(new Callback<LoginResult>() {
                @Override
                public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    if (DashboardBean.logStatus) {
                        Log.e("Login Response", response.body().getResult());
                    }
                    progressDialog.cancel();
                    // A null status is treated as failure, not as a crash. On success the
                    // submitted username is saved as the USERNAME preference for both login types;
                    // for a PIN login this is the value read from the temporary-username
                    // preference.
                    if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                        Configration.setSharedPreference(getActivity(), constant.PrefsName, constant.USERNAME, user);
                        // A result equal to the validate_device string means the device must be
                        // verified first. OtpActivity opens with the login request type, the
                        // fields are cleared, and no token is stored on this path.
                        if (response.body().getResult().equalsIgnoreCase(getResources().getString(R.string.validate_device))) {
                            Intent i = new Intent(getActivity(), OtpActivity.class);
                            i.putExtra("username", user);
                            i.putExtra("message", response.body().getResult());
                            i.putExtra(constant.requestType, constant.loginRqst);
                            usernameEditText.setText("");
                            PasswordEditText.setText("");
                            startActivity(i);
                        } else {
                            // Only a password login replaces the stored token. A PIN login keeps
                            // the token saved earlier, which the PIN checks in onClick depend on.
                            if (LoginType.equalsIgnoreCase(constant.LoginWithUserPass)) {
                                Configration.setSharedPreference(getActivity(), constant.PrefsName, constant.Token, response.body().getToken());
                            }

                            // The dashboard is started on top, and this fragment's activity is not
                            // finished here.
                            Intent i = new Intent(getActivity(), UserDashBoardActivity.class);
                            startActivity(i);
                        }
                    } else {
                        // Error results are passed through DashboardBean.validateJSON before they
                        // are shown.
                        Toast.makeText(getActivity(), DashboardBean.validateJSON(response.body().getResult()), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LoginResult> call, Throwable t) {
                    progressDialog.cancel();
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // Offline path: the dialog opened above is closed and no request is sent.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * True only when validation.hasText accepts both the username and the password field; for
     * example, a filled username with an empty password gives false.
     */
    public boolean validate() {
        boolean flag = false;
        if (validation.hasText(usernameEditText) && validation.hasText(PasswordEditText)) {
            flag = true;
        }
        return flag;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Restores the plain password-login state from any other mode. It resets panel visibility,
     * hints, field visibility, input types, button label, tab highlighting and the three flags,
     * and it clears both fields. It is used by the password tab, the back link and the
     * PIN-creation callback.
     */
    public void showLoginWindow() {
        loginLay.setVisibility(View.VISIBLE);
        pinLay.setVisibility(View.GONE);
        createLay.setVisibility(View.GONE);
        backLogin.setVisibility(View.GONE);
        usernameInput.setHint(getResources().getString(R.string.username));
        passwordInput.setHint(getResources().getString(R.string.password));
        passwordInput.setVisibility(View.VISIBLE);
        usernameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // TYPE_TEXT_VARIATION_PASSWORD masks input only when combined with TYPE_CLASS_TEXT, so
        // both are set together.
        PasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        usernameEditText.setText("");
        PasswordEditText.setText("");
        forgotPass.setVisibility(View.VISIBLE);
        forgotUser.setVisibility(View.VISIBLE);
        logBtn.setText(getResources().getString(R.string.login_txt));
        passLog.setTextColor(getActivity().getResources().getColor(R.color.white));
        pinLog.setTextColor(getActivity().getResources().getColor(R.color.primary_text));
        passLog.setBackground(getActivity().getResources().getDrawable(R.drawable.ecllipse_button_background));
        pinLog.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_background));
        loginFlag = true;
        forgotPassFlag = false;
        forgotUserFlag = false;
    }

    @Override
    public void cleardata() {
        usernameEditText.setText("");
        PasswordEditText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        usernameEditText.setText("");
        PasswordEditText.setText("");
        otpView.setOTP("    ");
        otpView.requestFocus();
    }
}
