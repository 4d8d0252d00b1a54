/*
 * Collects a username and a password entered twice, checks them, and sends a create-user request
 * to the server. The request carries the customer id and account number from the launching intent
 * and the stored device token. On success, those two ids are saved to shared preferences and
 * LoginActivity is opened. init also shows the bank name and a logo decoded from a Base64 string
 * in preferences. Back must be pressed twice within two seconds before the app goes to the home
 * screen.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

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

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener{

    private EditText username_txt,pass_txt,cpass_txt;
    private TextInputLayout pass_inp,cpass_inp,username_inp;
    /**
     * user, pass and cpass are copied from the fields in onClick, then read later by the
     * background runnable in createuser. customerid and ac_no come from intent extras in init.
     */
    private String user,pass,cpass,customerid,ac_no;
    private TextView BankName;
    private ImageView banklogo,imageView;
    private ApiService apiService;
    ProgressDialog progressDialog;
    private CoordinatorLayout coordinatorLayout;
    private Intent intent;

    private Button btn;
    private CustomTextView2 textView;
    private String tag = ChangePasswordActivity.class.getSimpleName();
    /**
     * Set to true after the first back press and reset to false two seconds later; while true, the
     * next back press leaves for the home screen.
     */
    boolean doublebackexit=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        imageView = (ImageView) findViewById(R.id.backArrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        username_txt = (EditText)findViewById(R.id.userName);
        pass_txt = (EditText)findViewById(R.id.password_text_create);
        cpass_txt = (EditText)findViewById(R.id.conf_password_text_create);

        username_txt.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode==KeyEvent.KEYCODE_ENTER)
                {
                    username_txt.setText(username_txt.getText().toString());

                }
                // Returning false leaves the key event unconsumed, so the EditText's normal Enter
                // handling still runs.
                return false;
            }
        });


        // Must come after the three EditText lookups above, because init applies typefaces to
        // those fields.
        init();
    }

    public void init() {
        intent = getIntent();
        textView = (CustomTextView2) findViewById(R.id.topText);
        // The "change" extra is optional; without it the heading keeps its text from the layout.
        String heading = intent.getStringExtra("change");
        if (heading != null)
        {
            textView.setText(heading);
        }

        apiService = APICALL.getApiInstance(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.create_user_coordinate);
        pass_inp = (TextInputLayout) findViewById(R.id.text_input_password_create);
        cpass_inp = (TextInputLayout) findViewById(R.id.text_input_conf_password_create);
        username_inp = (TextInputLayout) findViewById(R.id.text_input_username_create);
        banklogo = (ImageView) findViewById(R.id.bank_logo_create_user);
        BankName = (TextView) findViewById(R.id.create_bank_name);
        BankName.setText(Configration.getSharedPreference(getApplicationContext(),constant.BankName));

        if (DashboardBean.logStatus) Log.e(tag,"Image String : "+Configration.getSharedPreference(getApplicationContext(),constant.BankLogo));
        // The stored logo string goes through validateJSON and is then Base64-decoded with DEFAULT
        // flags. If the bytes are not a valid image, decodeByteArray returns null and no logo is
        // shown.
        byte[] img_byte = Base64.decode(DashboardBean.validateJSON(Configration.getSharedPreference(getApplicationContext(),constant.BankLogo)).getBytes(), Base64.DEFAULT);
        BitmapFactory.Options o = new BitmapFactory.Options();

        o.inDither=false;                     //Disable Dithering mode
        o.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
        o.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
        // Gives the decoder a 32 * 1024 = 32768-byte scratch buffer.
        o.inTempStorage=new byte[32 * 1024];

        Bitmap bm= BitmapFactory.decodeByteArray(img_byte, 0, img_byte.length,o);
        banklogo.setImageBitmap(bm);
        BankName.setText(Configration.getSharedPreference(getApplicationContext(), constant.BankName));

        SetTypeFaceClass.setFallingSkyTypeFace(BankName, this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_inp, this);
        SetTypeFaceClass.setFallingSkyTypeFace(username_txt, this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_inp, this);
        SetTypeFaceClass.setFallingSkyTypeFace(pass_txt, this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_inp, this);
        SetTypeFaceClass.setFallingSkyTypeFace(cpass_txt, this);
        btn = (Button) findViewById(R.id.create_btn);
        progressDialog = new ProgressDialog(this);
        // Both extras may be null if the caller did not supply them; they are then sent and stored
        // as they are.
        customerid = intent.getStringExtra("customerid");
        ac_no = intent.getStringExtra("ac_no");


        // The activity itself is the listener; onClick acts only when the clicked view is btn.
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Field checks run before the equality check, so a mismatch is reported only when all
        // three fields pass. For example, "abcdefgh" and "abcdefgX" that both pass
        // passwordValidate give "Password Doesn't Matches"; a seven-character username gives
        // "Please Fill All Fields Properly" instead.
        if (v == btn) {
            pass = pass_txt.getText().toString();
            cpass = cpass_txt.getText().toString();
            user = username_txt.getText().toString();
            if (validate()) {
                if (pass.equals(cpass)) {
                    createuser();
                } else {
                    Toast.makeText(ChangePasswordActivity.this,"Password Doesn't Matches",Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Toast.makeText(ChangePasswordActivity.this,"Please Fill All Fields Properly",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when the username has text, both passwords pass passwordValidate, and the
     * username is 8 to 30 characters long. So 7 characters fails, 8 and 30 pass, and 31 fails. The
     * "Length Must be 8 to 30" error is set only for a bad length; other failures leave no field
     * error.
     */
    public boolean validate() {
        boolean valid = false;
        //Handle validations for EditText fields
        if(validation.hasText(username_txt) && validation.passwordValidate(pass_txt) && validation.passwordValidate(cpass_txt)) {
            if(username_txt.length() > 7 && username_txt.length()<=30)
            {
                valid = true;
            } else {
                username_txt.setError("Length Must be 8 to 30");
            }
        }
        return valid;
    }

    /**
     * Shows a non-cancelable progress dialog, then builds and enqueues the request inside
     * AsyncTask.execute. The dialog is closed only in the callback, on success or failure.
     */
    public void createuser()
    {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // The confirmation password is sent along with the password, followed by the
                    // stored device token.
                    CreateUserTask createUserTask = new CreateUserTask(customerid,ac_no,user,pass,cpass,Configration.getSharedPreference(getApplicationContext(),constant.deviceToken));
                    Call<CreateUserResult> createUserResultCall = apiService.createUserResult(createUserTask);
                    createUserResultCall.enqueue(new Callback<CreateUserResult>() {
                        @Override
                        public void onResponse(Call<CreateUserResult> call, final Response<CreateUserResult> response) {
                            // A response with no body is passed to onFailure, which shows the
                            // exception message, such as "HTTP 500" for a server error.
                            if (response.body() == null) {
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            // The dialog and Toast calls are wrapped in runOnUiThread so they run
                            // on the main thread, whichever thread delivers the callback.
                            ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();
                                    if ("200".equalsIgnoreCase(response.body().getResult())) {
                                        // On result "200", the customer id and account number are
                                        // saved under PrefsName before LoginActivity starts. This
                                        // activity is not finished, so it stays on the back stack.
                                        Configration.setSharedPreference(getApplicationContext(),constant.PrefsName,constant.customerID,customerid);
                                        Configration.setSharedPreference(getApplicationContext(),constant.PrefsName,constant.AcccountNo,ac_no);
                                        startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
                                    } else
                                    {
                                        Toast.makeText(ChangePasswordActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }


                        @Override
                        public void onFailure(Call<CreateUserResult> call, final Throwable t) {
                            ChangePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();
                                    // Shows the Throwable's own message, which may be the "HTTP
                                    // <code>" text built in onResponse.
                                    Toast.makeText(ChangePasswordActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
            });
               }
        else
        {
           Toast.makeText(ChangePasswordActivity.this,getResources().getString(R.string.please_check_internet),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * super.onBackPressed is never called, so back never closes this activity. The first press
     * sets the flag and shows a toast; a second press within 2000 ms starts the home screen. For
     * example, a press at 0 s and another at 1.5 s go home, but a second press at 2.5 s only sets
     * the flag again.
     */
    @Override
    public void onBackPressed() {
        if (doublebackexit){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        doublebackexit=true;
        Toast.makeText(ChangePasswordActivity.this,"Please Press Back Again To Exit",Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doublebackexit=false;
            }
        },2000);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears all three fields each time the screen comes back to the foreground, so earlier
        // input is not shown again.
        username_txt.setText("");
        pass_txt.setText("");
        cpass_txt.setText("");
    }
}
