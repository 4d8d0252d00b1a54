/*
 * Lets the user add, update or remove a bank payee. onCreate binds the form. When the starting
 * intent carries a "requestType" extra, it switches to edit mode: it prefills the fields, locks
 * the account number and IFSC, and shows the remove link. The submit button runs the static
 * validators in a fixed order, and if all pass, addBeneficiaryWebservice posts an
 * AddBeneficiaryTask built from the fields; removeBeneficiary posts the same request shape. Both
 * set the shared function field to pick the server action, show the progress dialog before the
 * asynchronous call and dismiss it in either callback.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.CustomTextView2;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.AddBeneficiaryTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.AddBeneficiaryResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBeneficiaryActivity extends AppCompatActivity {

    /**
     * Form inputs, each bound by findViewById in onCreate; the request methods read their text
     * when the request is built, so they rely on onCreate having run first.
     */
    private EditText accNumber, confirmAccount, ifsc, name, phone, email, address, address2, address3, amountLimit;
    private Button addBeneficiary;
    private ApiService apiService;
    private ProgressDialog progressDialog;
    private ImageView backArrow,homeIcon;
    /**
     * Action code sent with each request, set just before the request is built: "1" for add, "2"
     * when requestType is present, and "3" for removal.
     */
    String function;
    private CustomTextView2 removbeneficiary;
    private TextView confirmAccountLabel;

    /**
     * Accepts letters and whitespace with at most one dot after at least one letter or space. "J.
     * Doe" passes, "A.B.C" fails at the second dot, digits fail, and an empty string fails because
     * the first group needs one character.
     */
    public static boolean validateName(String beneficiaryName) {
        String NAME_PATTERN = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
        Pattern pattern = Pattern.compile(NAME_PATTERN);
        Matcher matcher = pattern.matcher(beneficiaryName);
        return matcher.matches();
    }

    /**
     * Ten digits starting with 7, 8 or 9, e.g. "9876543210", optionally after a "0" or "91"
     * prefix. find() alone would accept a match inside longer text, so the found group is compared
     * to the whole input. That rejects "+919876543210".
     */
    public static boolean validatePhone(String phoneNumber) {
        Pattern p = Pattern.compile("(0|91)?[7-9][0-9]{9}");
        Matcher m = p.matcher(phoneNumber);
        return (m.find() && m.group().equals(phoneNumber));
    }

    /**
     * Four letters, a literal zero, then six letters or digits, 11 characters in all, in either
     * case. "ABCD0123456" passes; "ABCD1123456" fails at the fifth character.
     */
    public static boolean validateIFSCCode(String ifscCode) {
        String IFSCCODEPATTERN = "^[A-Za-z]{4}0[A-Z0-9a-z]{6}$";
        Pattern pattern = Pattern.compile(IFSCCODEPATTERN);
        Matcher matcher = pattern.matcher(ifscCode);
        return matcher.matches();
    }

    public static boolean validateEmail(String emailAddress) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(emailAddress);
        return matcher.matches();
    }

    /**
     * Non-null only when the launching intent supplied a "requestType" extra. It selects edit mode
     * in onCreate and function "2" in addBeneficiaryWebservice.
     */
    private String requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);

        accNumber = (EditText) findViewById(R.id.accNumber);
        removbeneficiary = (CustomTextView2) findViewById(R.id.remove);
        // Only configured here; the request methods show it and dismiss it when their call
        // completes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Adding");
        confirmAccountLabel = (TextView) findViewById(R.id.conf);
        backArrow = (ImageView) findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeIcon = (ImageView) findViewById(R.id.homeicon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen, so Back from the dashboard does not return to the
                // form.
                Intent intent = new Intent(AddBeneficiaryActivity.this, UserDashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });
        confirmAccount = (EditText) findViewById(R.id.confirmAccount);
        ifsc = (EditText) findViewById(R.id.ifsc);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);
        amountLimit = (EditText) findViewById(R.id.amountLimit);
        addBeneficiary = (Button) findViewById(R.id.add);

        address = (EditText) findViewById(R.id.address);
        address2 = (EditText) findViewById(R.id.address2);
        address3 = (EditText) findViewById(R.id.address3);
        removbeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBeneficiary();
            }
        });
        // Any non-null value turns on edit mode; the value itself is not inspected. Account number
        // and IFSC are prefilled but disabled, so only name, phone, email, limit and the first
        // address line can be changed.
        requestType = getIntent().getStringExtra("requestType");
        if (requestType != null) {
            confirmAccount.setVisibility(View.GONE);
            confirmAccountLabel.setVisibility(View.GONE);
            removbeneficiary.setVisibility(View.VISIBLE);
            accNumber.setText(getIntent().getStringExtra("acc"));
            ifsc.setText(getIntent().getStringExtra("ifsc"));
            name.setText(getIntent().getStringExtra("name"));
            phone.setText(getIntent().getStringExtra("phone"));
            email.setText(getIntent().getStringExtra("email"));
            amountLimit.setText(getIntent().getStringExtra("limit"));
            address.setText(getIntent().getStringExtra("add1"));
            addBeneficiary.setText("Update Details");
            accNumber.setEnabled(false);
            ifsc.setEnabled(false);
        }
        apiService = APICALL.getApiInstance(AddBeneficiaryActivity.this);
        addBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cnt stays 0 only if every check passes. The else-if chain stops at the first
                // failure, in the order IFSC, phone, name, account confirmation, so one field is
                // flagged per tap. An invalid name only moves focus, with no error text.
                int cnt = 0;
                if (!validateIFSCCode(ifsc.getText().toString())) {
                    cnt = 1;
                    ifsc.setError("Invalid IFSC");
                    ifsc.requestFocus();
                } else if (!validatePhone(phone.getText().toString())) {
                    cnt = 1;
                    phone.setError("Invalid Phone");
                    phone.requestFocus();
                } else if (!validateName(name.getText().toString())) {
                    cnt = 1;
                    name.requestFocus();
                } else if (!accNumber.getText().toString().equals(confirmAccount.getText().toString())) {
                    boolean isEdit = false;
                    try {
                        isEdit = getIntent().getBooleanExtra("isScreenEdit", false);
                    } catch (Exception ex) {

                    }
                    if (!isEdit) {
                        Toast.makeText(AddBeneficiaryActivity.this, "Account no. and Confirm Account No. should be same !", Toast.LENGTH_SHORT).show();
                        cnt = 1;
                    }
                }
                if (cnt == 0) {
                    addBeneficiaryWebservice();
                }
            }
        });
    }

    /**
     * Sends an add or update request only when the device reports connectivity; otherwise it shows
     * the internet message and makes no call. The user name and device token come from
     * Configration preferences. The customer id comes from the "myui" preferences under "idd",
     * with "55" used when nothing is saved there.
     */
    public void addBeneficiaryWebservice() {
        if (Util.isInternetAvaliable(getApplicationContext())) {

            final String userName = Configration.getSharedPreference(getApplicationContext(), constant.userName);
            if (requestType != null) {
                function = "2";
            } else {
                function = "1";
            }
            SharedPreferences sharedPreferences = getSharedPreferences("myui", MODE_PRIVATE);
            String custid = sharedPreferences.getString("idd", "55");
            String deviceId = Configration.getSharedPreference(AddBeneficiaryActivity.this, constant.deviceToken);
            // Shown before enqueue; every path through both callbacks below dismisses it.
            progressDialog.show();
            AddBeneficiaryTask addBeneficiaryTask = new AddBeneficiaryTask(userName, function, custid, "RETAIL", accNumber.getText().toString(), ifsc.getText().toString(),
                    name.getText().toString(), phone.getText().toString(), email.getText().toString(), amountLimit.getText().toString(), address.getText().toString(),
                    address2.getText().toString(), address3.getText().toString(), deviceId);
            // enqueue runs the call asynchronously, and the outcome arrives in exactly one of the
            // two callbacks.
            Call<AddBeneficiaryResult> addBeneficiaryResultCall = apiService.getBeneStatus(addBeneficiaryTask);
            addBeneficiaryResultCall.enqueue(new Callback<AddBeneficiaryResult>() {
                @Override
                public void onResponse(Call<AddBeneficiaryResult> call, final Response<AddBeneficiaryResult> response) {
                    // A response with no parsed body, such as an HTTP error, is passed to
                    // onFailure. The user sees the same toast and the dialog is dismissed, and the
                    // return keeps the code below from dereferencing the null body.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    Log.i("ress", response.raw().toString());
                    // Success means the body's status string equals "200" ignoring case, not the
                    // HTTP code. On success, the entered account, IFSC, limit, user name and the
                    // server's result message go to OtpActivity, and this screen finishes.
                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                        Intent intent = new Intent(AddBeneficiaryActivity.this, OtpActivity.class);
                        intent.putExtra("top", "Add Beneficiary");
                        intent.putExtra("username", userName);
                        intent.putExtra("creditAccountNo", accNumber.getText().toString());
                        intent.putExtra("amountLimit", amountLimit.getText().toString());
                        intent.putExtra("beneficaryIfsc", ifsc.getText().toString());
                        intent.putExtra("message", response.body().getResult());
                        // The same edit marker is stored under the literal key "requestType" and
                        // under constant.requestType.
                        intent.putExtra("requestType", constant.editRqst);
                        intent.putExtra(constant.requestType, constant.editRqst);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(AddBeneficiaryActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch, including after finish() on success, so the dialog
                    // never stays open.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onFailure(Call<AddBeneficiaryResult> call, Throwable t) {
                    Toast.makeText(AddBeneficiaryActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(AddBeneficiaryActivity.this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removal reuses the add request shape with function "3", filled from the current field
     * values. It is reached from the remove link, which onCreate shows only in edit mode. Success
     * shows the server message, opens BeneficiaryListActivity and finishes this screen; a rejected
     * status or failure only shows a toast and leaves the form open.
     */
    public void removeBeneficiary() {


        if (Util.isInternetAvaliable(getApplicationContext())) {
            String userName = Configration.getSharedPreference(getApplicationContext(), constant.userName);
            function = "3";
            SharedPreferences sharedPreferences = getSharedPreferences("myui", MODE_PRIVATE);
            String custid = sharedPreferences.getString("idd", "55");
            String deviceId = Configration.getSharedPreference(AddBeneficiaryActivity.this, constant.deviceToken);
            progressDialog.show();
            AddBeneficiaryTask addBeneficiaryTask = new AddBeneficiaryTask(userName, function, custid, "RETAIL", accNumber.getText().toString(), ifsc.getText().toString(),
                    name.getText().toString(), phone.getText().toString(), email.getText().toString(), amountLimit.getText().toString(), address.getText().toString(), address2.getText().toString(), address3.getText().toString(),deviceId);
            Call<AddBeneficiaryResult> addBeneficiaryResultCall = apiService.getBeneStatus(addBeneficiaryTask);
            addBeneficiaryResultCall.enqueue(new Callback<AddBeneficiaryResult>() {
                @Override
                public void onResponse(Call<AddBeneficiaryResult> call, final Response<AddBeneficiaryResult> response) {
                    // Same null-body handling as the add request: it reports a connection failure
                    // and still dismisses the dialog.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    Log.i("ress", response.raw().toString());
                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                        Toast.makeText(AddBeneficiaryActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(AddBeneficiaryActivity.this, BeneficiaryListActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(AddBeneficiaryActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onFailure(Call<AddBeneficiaryResult> call, Throwable t) {
                    Toast.makeText(AddBeneficiaryActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(AddBeneficiaryActivity.this, R.string.please_check_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
