/*
 * Lets a user set a new password by username. The button handler reads the three fields, checks
 * them with validate and requires both passwords to match; ResetPassword then posts them with the
 * device token through the API service. A result of "200" clears the stored username and opens the
 * login screen one second later. Any other result, a null body or a network failure only closes
 * the progress dialog and shows a message. Back, from the system button or the arrow image, leaves
 * the app only when pressed twice within two seconds.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.ForgotPass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.SetTypeFaceClass;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ResetPasswordTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.ResetPasswordResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private CoordinatorLayout coordinatorLayout;
    private TextInputLayout username_inp;
    private TextInputLayout pass_inp;
    private TextInputLayout cpass_inp;
    private EditText username_txt;
    private EditText pass_txt;
    private EditText cpass_txt;
    private String user;
    private String pass;
    private String cpass;
    private Button btn;
    private ApiService apiService;
    ProgressDialog progressDialog;
    private Intent intent;
    private String deviceToken;
    private ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        init();
    }
    public void init(){
        imageView=(ImageView) findViewById(R.id.backArrow);
        // The arrow goes through onBackPressed, so a single tap only shows the exit hint and does
        // not leave the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deviceToken=Configration.getSharedPreference(getApplicationContext(),constant.deviceToken);
        intent=getIntent();
        apiService= APICALL.getApiInstance(this);

        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.forgot_pass_coordinate);
        username_txt=(EditText)findViewById(R.id.username_text_forgot_pass);
        pass_txt=(EditText)findViewById(R.id.password_text_forgot_pass);
        cpass_txt=(EditText)findViewById(R.id.conf_password_text_forgot_pass);
        username_inp=(TextInputLayout)findViewById(R.id.text_input_username_forgot_pass);
        pass_inp=(TextInputLayout)findViewById(R.id.text_input_password_forgot_pass);
        cpass_inp=(TextInputLayout)findViewById(R.id.text_input_conf_password_forgot_pass);
        SetTypeFaceClass.setFallingSkyTypeFace(username_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_txt,this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_txt,this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_txt,this);
        btn=(Button)findViewById(R.id.forgot_pass_btn);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The fields are copied into user, pass and cpass before validation, because ResetPassword
        // reads these copies from its background task.
        if (v==btn){
            pass=pass_txt.getText().toString();
            cpass=cpass_txt.getText().toString();
            user=username_txt.getText().toString();
            if (validate()){
                if (pass.equals(cpass))
                    ResetPassword();
                else
                    Toast.makeText(this,"Password Doesn't Matches",Toast.LENGTH_SHORT).show();
            }
            else
                Toast.makeText(this,"Please Fill All Fields Properly",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns true only when the username has text, both password fields pass passwordValidate,
     * and the username is 8 to 30 characters long. For example, 7 characters fail, while 8 and 30
     * pass and 31 fail. Only the length failure sets an error on the field here. The other
     * failures just return false, and onClick then shows the generic toast.
     */
    public boolean  validate(){
        boolean flag=false;
        if (validation.hasText(username_txt) && validation.passwordValidate(pass_txt) && validation.passwordValidate(cpass_txt)){
            if(username_txt.getText().length()>7 && username_txt.getText().length()<=30)
                flag=true;
            else
                username_txt.setError("Length Must be 8 to 30");

        }

        return flag;
    }

    public void ResetPassword(){
        // Without a connection, no dialog is shown and no request is made; only a toast appears.
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            // AsyncTask.execute runs the Runnable on a background executor. enqueue then sends the
            // call asynchronously, and each callback switches to the UI thread before it touches
            // the dialog or shows a toast.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ResetPasswordTask resetPasswordTask = new ResetPasswordTask(user, pass, cpass, deviceToken);

                    Call<ResetPasswordResult> resetPassResultCall = apiService.getResetPassResult(resetPasswordTask);
                    resetPassResultCall.enqueue(new Callback<ResetPasswordResult>() {
                        @Override
                        public void onResponse(Call<ResetPasswordResult> call, final Response<ResetPasswordResult> response) {
                            // A response without a body, such as an HTTP error status, is routed
                            // to onFailure with the status code in the message. This keeps the
                            // dialog-closing and toast handling in one place and avoids calling
                            // getResult on null.
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("res",response.toString());
                                    progressDialog.cancel();
                                    // Only "200", in any letter case, counts as success. Any other
                                    // result shows the server message and keeps the user on this
                                    // screen.
                                    if (response.body().getResult().equalsIgnoreCase("200")) {
                                        Toast.makeText(ForgotPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        // After the one-second delay, the saved username
                                        // preference is set to null and the login screen is
                                        // started; this activity is not finished.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.USERNAME, null);
                                                startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
                                            }
                                        },1000);

                                    } else
                                        Toast.makeText(ForgotPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();


                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<ResetPasswordResult> call,final Throwable t) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();
                                    // String.valueOf keeps the toast from failing when the
                                    // throwable has no message; the text then reads "null".
                                    Toast.makeText(ForgotPasswordActivity.this, String.valueOf(t.getMessage()), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

            });
        }
        else
            Toast.makeText(this,getResources().getString(R.string.please_check_internet),Toast.LENGTH_SHORT).show();

    }

    /**
     * Stays true for 2000 ms after the first back press; a second press in that window exits.
     */
    boolean doublebackexit=false;
    @Override
    public void onBackPressed() {
        // The second press starts the launcher's home Intent and finishes this activity. The first
        // press only arms the flag and schedules its reset.
        if(doublebackexit){
            Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else {
            doublebackexit = true;
            Toast.makeText(this,"Please Press Back Again To Exit",Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doublebackexit=false;
                }
            },2000);
        }
    }
}
