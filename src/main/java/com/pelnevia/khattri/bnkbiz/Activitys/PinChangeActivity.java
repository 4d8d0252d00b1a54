/*
 * Runs a two-step PIN reset. In the first step the user's password is posted to request an OTP. In
 * the second step that OTP and a new 4-digit PIN are posted. The single button's label decides
 * which step a click runs: while it reads the request-change-pin string the password step runs,
 * and a "200" status relabels it to the validate string and swaps the password field for the PIN
 * and OTP fields. The password is kept in `pass` between the two steps and sent again with the
 * update. Username and device token are read from shared preferences in init(), and a successful
 * update opens the dashboard.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotPinTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.UpdatePinTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPinResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.PinUpdateResult;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpListener;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;
import com.mukesh.OtpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OtpListener, but the shown callback only writes a fixed log line; the PIN and OTP are
 * read straight from the views when the button is clicked.
 */
public class PinChangeActivity extends AppCompatActivity implements OtpListener {

    private Toolbar toolbar;
    private String username, deviceToken;
    private ProgressDialog progressDialog;
    private Intent intent;
    private ApiService apiService;
    private Button validate;
    private OtpView pinView, otpView;
    /**
     * Refreshed from pinView on every click, so the length check in the second step sees the PIN
     * as typed at that moment.
     */
    private String pin_text = "";
    private CoordinatorLayout coordinatorLayout;
    private TextView textView1, textView2;
    private TextInputLayout passwordInputLay;
    private EditText passwordTxt;
    /**
     * Set only when the password step passes its hasText check; the update request sends whatever
     * it holds, so it stays null if this instance never ran the first step.
     */
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_login);

        // Must run before the listener is attached, because `validate` and every view used in the
        // click handler are looked up there.
        init();

        validate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pin_text = pinView.getText().toString();
                Transition transitionSet = new TransitionSet()
                        .addTransition(new Fade())

                        .addTarget(pinView)
                        .addTarget(otpView)
                        .addTarget(textView1)
                        .addTarget(textView2)
                        .addTarget(passwordInputLay)
                ;

                // Registers a fade on the listed views so that layout changes within this
                // transition animate instead of jumping.
                TransitionManager.beginDelayedTransition(coordinatorLayout, transitionSet);

                if ((Util.isInternetAvaliable(getApplicationContext()))) {
                    DashboardBean.hideKeyboard(PinChangeActivity.this);
                    String buttonText = validate.getText().toString();

                    // The label alone selects the step, e.g. it reads the request string on first
                    // open and becomes the validate string only after a "200" reply, so an error
                    // reply leaves the user on the password step.
                    if (buttonText.equalsIgnoreCase(getResources().getString(R.string.requst_change_pin))) {
                        // An empty password field makes the click do nothing: no dialog, no toast
                        // and no request.
                        if (validation.hasText(passwordTxt)) {
                            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            // Stored in the field, not a local, because the update request in the
                            // second step needs the same password again.
                            pass = passwordTxt.getText().toString();
                            ForgotPinTasks forgotPinTasks = new ForgotPinTasks(
                                    username,
                                    pass,
                                    constant.forgotMobilePin,
                                    deviceToken);

                            Call<ForgotPinResult> forgotPinResultCall = apiService.getForgotPinResult(forgotPinTasks);

                            forgotPinResultCall.enqueue(new Callback<ForgotPinResult>() {
                                @Override
                                public void onResponse(Call<ForgotPinResult> call, Response<ForgotPinResult> response) {
                                    // A missing body, as with a non-2xx reply, is routed into
                                    // onFailure, e.g. a 500 reply shows "HTTP 500" and still
                                    // dismisses the progress dialog.
                                    if (response.body() == null) {
                                        onFailure(call, new Exception("HTTP " + response.code()));
                                        return;
                                    }
                                    progressDialog.dismiss();
                                    Toast.makeText(PinChangeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    // Status arrives as a string and is compared
                                    // case-insensitively with "200"; any other value keeps the
                                    // password step showing.
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        validate.setText(getResources().getString(R.string.validate_pin));
                                        pinView.setVisibility(View.VISIBLE);
                                        otpView.setVisibility(View.VISIBLE);
                                        textView1.setVisibility(View.VISIBLE);
                                        textView2.setVisibility(View.VISIBLE);
                                        passwordInputLay.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(PinChangeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ForgotPinResult> call, Throwable t) {
                                    progressDialog.dismiss();
                                    Toast.makeText(PinChangeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // Both lengths must match exactly, e.g. a 3-digit PIN or a 5-character OTP
                        // gives the toast below and sends nothing.
                        if (pin_text.length() == 4 && otpView.length() == 6) {
                            try{
                                progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                                progressDialog.setCancelable(false);
                                progressDialog.show();

                                // Argument order is username, saved password, OTP, request type
                                // constant, new PIN, device token.
                                UpdatePinTasks updatePinTasks = new UpdatePinTasks(username,
                                        pass,
                                        otpView.getText().toString(),
                                        constant.forgotMobilePin,
                                        pinView.getText().toString(),
                                        deviceToken);
                                Call<PinUpdateResult> pinUpdateResultCall = apiService.getPinUpdaterResult(updatePinTasks);
                                pinUpdateResultCall.enqueue(new Callback<PinUpdateResult>() {
                                    @Override
                                    public void onResponse(Call<PinUpdateResult> call, Response<PinUpdateResult> response) {
                                        if (response.body() == null) {
                                            onFailure(call, new Exception("HTTP " + response.code()));
                                            return;
                                        }
                                        progressDialog.dismiss();
                                        Toast.makeText(PinChangeActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        // The dashboard is started without finish(), so this
                                        // screen stays on the back stack under it.
                                        if (response.body().getStatus().equalsIgnoreCase("200")) {
                                            Intent intent = new Intent(PinChangeActivity.this, UserDashBoardActivity.class);
                                            startActivity(intent);

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<PinUpdateResult> call, Throwable t) {
                                        progressDialog.dismiss();
                                        Toast.makeText(PinChangeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                            catch (Exception e) {
                                // Only exceptions thrown while building or enqueueing the call
                                // land here; network errors come through onFailure instead.
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(PinChangeActivity.this, "Please Input 4 digit pin && 6 digit otp", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(PinChangeActivity.this, getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    //    initializing all components
    public void init() {
        // Both values come from shared preferences and are sent with each request made from this
        // screen.
        username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);

        toolbar = (Toolbar) findViewById(R.id.pin_change_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        progressDialog = new ProgressDialog(this);
        passwordInputLay = (TextInputLayout) findViewById(R.id.password_textInputLayout);
        passwordTxt = (EditText) findViewById(R.id.changePinPassword);
        apiService = APICALL.getApiInstance(this);
        validate = (Button) findViewById(R.id.validate_pin);
        pinView = (OtpView) findViewById(R.id.pin_view);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        otpView = (OtpView) findViewById(R.id.update_pin_otp_view);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.pin_coordinate);
        intent = getIntent();
    }

    /**
     * Deliberately logs a fixed marker, so nothing the user typed reaches the log.
     */
    @Override
    public void onOtpEntered(String text) {
        // the entered value is not written to the log
        Log.e("PinEntered=>", "entered");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow finishes this screen, while the toolbar home item opens the dashboard and
        // leaves this screen in place; both then return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.toolbar_home:
                Intent intent = new Intent(PinChangeActivity.this, UserDashBoardActivity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
