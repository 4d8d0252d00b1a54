/*
 * Lets a customer choose a username and password for the customer ID and account number passed in
 * through the starting Intent. init reads those extras, shows the bank name and a logo decoded
 * from a stored Base64 string, and wires the create button. A click runs validate, checks that
 * both passwords match, and then createuser sends the request from a background task. Its
 * callbacks switch back to the UI thread before handling the reply. A "200" result stores the
 * customer ID and account number in preferences and opens LoginActivity; anything else shows a
 * toast.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.UsernamePasswordCreate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.CustomTextView2;
import com.pelnevia.khattri.bnkbiz.CustomTextView.SetTypeFaceClass;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CreateUserTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.CreateUserResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateUserPassActivity extends AppCompatActivity implements View.OnClickListener {





    private EditText pass_txt,username_txt,cpass_txt;
    private TextInputLayout pass_inp,username_inp,cpass_inp;
    private  String pass,cpass,user;
    private  String tag=CreateUserPassActivity.class.getSimpleName();
    private ImageView banklogo;
    private TextView BankName;
    /**
     * Read from the Intent in init and sent with the request; they are saved to preferences only
     * after the server reports success.
     */
    private String customerid,ac_no;
    private ApiService apiService;
    ProgressDialog progressDialog;
    private Intent intent;
    private CustomTextView2 textView;
    private Button btn;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Set by the first back press and cleared by a Handler 2000 ms later; a second press while it
     * is true leaves to the home screen.
     */
    boolean doublebackexit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_pass);

        username_txt=(EditText)findViewById(R.id.userName);
        pass_txt=(EditText)findViewById(R.id.password_text_create);
        cpass_txt=(EditText)findViewById(R.id.conf_password_text_create);
        // On Enter, the username text is set to itself and a "Value" toast is shown. Returning
        // false leaves the key event unconsumed, so the field still handles it, and onKey runs for
        // both key down and key up.
        username_txt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if(keyCode==KeyEvent.KEYCODE_ENTER){


                    username_txt.setText(username_txt.getText().toString());
                    Toast.makeText(CreateUserPassActivity.this, "Value", Toast.LENGTH_SHORT).show();

                }

                return false;
            }
        });
        // init has to follow setContentView, because every view lookup in it reads the inflated
        // layout.
        init();

    }
    public void init()
    {
        intent=getIntent();
        textView =(CustomTextView2)findViewById(R.id.topText);
        // The optional "change" extra replaces the heading text; without it, the layout's own text
        // stays.
        String change=intent.getStringExtra("change");
        if(change!=null)
        {
            textView.setText(change);
        }
        apiService=APICALL.getApiInstance(this);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.create_user_coordinate);
        pass_inp=(TextInputLayout)findViewById(R.id.text_input_password_create);
        cpass_inp=(TextInputLayout)findViewById(R.id.text_input_conf_password_create);
        username_inp=(TextInputLayout)findViewById(R.id.text_input_username_create);
        banklogo=(ImageView)findViewById(R.id.bank_logo_create_user);
        BankName=(TextView)findViewById(R.id.create_bank_name);
        BankName.setText(Configration.getSharedPreference(getApplicationContext(), constant.BankName));

        // The stored logo string is logged only while DashboardBean.logStatus is true.
        if(DashboardBean.logStatus)
        Log.e(tag,"Image String : "+Configration.getSharedPreference(getApplicationContext(),constant.BankLogo));

        // bank logo is stored as a Base64 string
        byte[]decoded= Base64.decode(DashboardBean.validateJSON(Configration.getSharedPreference(getApplicationContext(),constant.BankLogo)).getBytes(),Base64.DEFAULT);
        // The stored string has already gone through DashboardBean.validateJSON and Base64 DEFAULT
        // decoding. These options turn off dithering and give the decoder a 32 * 1024 = 32768 byte
        // scratch buffer.
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inDither=false;
        options.inPurgeable=true;
        options.inInputShareable=true;
        options.inTempStorage=new byte[32*1024];
        // decodeByteArray returns null when the bytes are not a decodable image, and the ImageView
        // then shows nothing instead of failing.
        final Bitmap bm=BitmapFactory.decodeByteArray(decoded,0,decoded.length,options);
        banklogo.setImageBitmap(bm);
        BankName.setText(Configration.getSharedPreference(getApplicationContext(),constant.BankName));
        SetTypeFaceClass.setFallingSkyTypeFace(BankName,this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_txt,this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_txt,this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_inp,this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_txt,this);
        btn=(Button)findViewById(R.id.create_btn);
        progressDialog=new ProgressDialog(this);
        // Both values are null if the starting activity did not put these extras, and they are
        // sent as they are.
        customerid=intent.getStringExtra("customerid");
        ac_no=intent.getStringExtra("ac_no");
         btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The fields are read again on each click, so validate and createuser work with the latest
        // text.
        if(view==btn)
        {
            pass=pass_txt.getText().toString();
            cpass=cpass_txt.getText().toString();
            user=username_txt.getText().toString();
            if(validate())
            {
                // The match is checked only after validate passes, and it is exact and
                // case-sensitive, so "Abc1" and "abc1" count as different.
                if(pass.equals(cpass))
                {
                    createuser();
                }
                else
                {
                   Toast.makeText(this,"Password and Confirm Password Doesn't Matches",Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(this,"Please Fill All Fields Properly",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the username has text, both password fields pass
     * validation.passwordValidate, and the username is 8 to 30 characters long: 7 fails, 8 and 30
     * pass, 31 fails. Only the length rule sets an inline error; any other failure leaves the
     * caller's toast as the only message.
     */
    public boolean validate()
    {
        boolean flag=false;

        if(validation.hasText(username_txt) && validation.passwordValidate(pass_txt) && validation.passwordValidate(cpass_txt))
        {
            if(username_txt.length()>7 && username_txt.length()<=30)
            {
                flag=true;
            }
            else
            {
                username_txt.setError("Length Must be 8 to 30");
            }
        }
        return flag;
    }
    public  void  createuser()
    {
        // Without a connection nothing is sent and only a toast is shown.
        if(Util.isInternetAvaliable(getApplicationContext()))
        {
            progressDialog.show();

            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            // The request is built and enqueued on an AsyncTask pool thread. enqueue does not
            // block, so the callbacks arrive later and switch to the UI thread before touching
            // views.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The device token is read from preferences at send time and combined with the
                    // Intent's IDs and the text read on the click.
                    CreateUserTask createUser = new CreateUserTask(customerid, ac_no, user, pass, cpass, Configration.getSharedPreference(getApplicationContext(), constant.deviceToken));

                    Call<CreateUserResult> createUserResultCall = apiService.createUserResult(createUser);
                    createUserResultCall.enqueue(new Callback<CreateUserResult>() {
                        @Override
                        public void onResponse(Call<CreateUserResult> call, final Response<CreateUserResult> response) {
                            // A null body is reported through onFailure with a message such as
                            // "HTTP 404", so the dialog still closes.
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();

                                    // Success is the exact string "200", ignoring case. The
                                    // literal comes first, so a null result goes to the toast
                                    // branch instead of throwing.
                                    if ("200".equalsIgnoreCase(response.body().getResult())) {
                                        // The IDs are saved only on success and before
                                        // LoginActivity opens; finish is not called, so this
                                        // activity stays on the back stack.
                                        Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.customerID, customerid);
                                        Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.AcccountNo, ac_no);
                                        startActivity(new Intent(CreateUserPassActivity.this, LoginActivity.class));

                                    } else {
                                        Toast.makeText(CreateUserPassActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });


                        }

                        @Override
                        public void onFailure(Call<CreateUserResult> call, final Throwable t) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();

                                    Toast.makeText(CreateUserPassActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            });

                        }
                    });
                }
            });
        }
        else
        {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    // a second back press within two seconds leaves to the home screen
    @Override
    public void onBackPressed() {
        // Second press inside the window: a MAIN intent with the HOME category shows the home
        // screen, and finish closes this activity.
        if(doublebackexit){
            Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else{
            // The first press only sets the flag and starts the 2-second window.
            doublebackexit=true;
            Toast.makeText(this, "Please Press Back Again To Exit", Toast.LENGTH_SHORT).show();
             new Handler().postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     doublebackexit=false;
                 }
             }
             ,2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // All three fields are cleared each time the activity resumes, including on return from
        // the home screen, so a typed password is not left on screen.
        username_txt.setText("");
        pass_txt.setText("");
        cpass_txt.setText("");
    }
}
