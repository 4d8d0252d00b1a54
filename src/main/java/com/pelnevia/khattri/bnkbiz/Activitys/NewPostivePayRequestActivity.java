/*
 * Collects one positive pay instrument and posts it to the service. init reads the stored user
 * name and device token and builds the form, the account spinner and the date picker. onClick
 * checks that an account is chosen and that every field holds text; addPositivePay then sends an
 * AddAccount body through ApiService.addAccount. The answer is read as raw JSON, and its message
 * is shown in a toast; the form keeps its values after sending.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.Model.AddAccount;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New positive pay instrument: account, cheque number, cheque date, amount and payee name.
 */
public class NewPostivePayRequestActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Spinner accSpinner;
    private EditText chequeNo, chequeDate, amount, payeeName;
    private Button submit;
    private DatePickerDialog datePicker;
    private ArrayList<String> accounts;
    private String accNo, username, deviceToken;
    /**
     * Placeholder spinner text. accNo holds this value until a real account is picked, and onClick
     * refuses to submit while it does.
     */
    private String SELECT_ACCOUNT = "Select Account Number";
    private ProgressDialog progressDialog;
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_postive_pay_request);
        init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
    }

    public void init() {
        username = Configration.getSharedPreference(getApplicationContext(), constant.userName);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);
        apiService = APICALL.getApiInstance(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.positive_pay_toolbar);
        accSpinner = (Spinner) findViewById(R.id.account_spinner);
        chequeNo = (EditText) findViewById(R.id.pp_cheque_no);
        chequeDate = (EditText) findViewById(R.id.pp_cheque_date);
        amount = (EditText) findViewById(R.id.pp_amount);
        payeeName = (EditText) findViewById(R.id.pp_payee_name);
        submit = (Button) findViewById(R.id.pp_submit);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);

        // Starting from the placeholder means the check in onClick blocks a submit made before any
        // selection callback has arrived.
        accNo = SELECT_ACCOUNT;
        // DashboardBean builds the list around the placeholder text. The listener indexes this
        // same list, so a spinner position maps straight to the row's text.
        accounts = DashboardBean.getAccountsList(SELECT_ACCOUNT);
        accSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accounts));
        accSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // accNo holds the displayed text of the chosen row, and that text is sent as the
                // account number.
                accNo = accounts.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The picker opens on today's date.
        Calendar date = Calendar.getInstance();
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months are 0-based, hence the +1: the third month arrives as 2 and is
            // written as 3.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Same d/M/yyyy text as the stop cheque date.
                chequeDate.setText(day + "/" + (month + 1) + "/" + year);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));

        chequeDate.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity, so only the two views registered in init reach a
        // branch.
        if (v == chequeDate) {
            DashboardBean.hideKeyboard(this);
            datePicker.show();
        } else if (v == submit) {
            DashboardBean.hideKeyboard(this);
            // Any one missing value blocks the request with a single generic toast, and hasText
            // treats a field holding only white space as empty. The cheque number and amount go
            // out as typed, with no numeric check here.
            if (accNo.equalsIgnoreCase(SELECT_ACCOUNT) || !validation.hasText(chequeNo) || !validation.hasText(chequeDate)
                    || !validation.hasText(amount) || !validation.hasText(payeeName)) {
                Toast.makeText(this, getApplicationContext().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
            } else {
                addPositivePay();
            }
        }
    }

    public void addPositivePay() {
        // When there is no connected network, no request is made and no dialog is shown.
        if (Util.isInternetAvaliable(getApplicationContext())) {
            // The dialog cannot be cancelled by the user, so both callbacks below must dismiss it.
            progressDialog.show();
            // Every value is sent as text; chequeDate carries the d/M/yyyy string written by the
            // picker.
            AddAccount addAccount = new AddAccount(accNo, chequeNo.getText().toString(), chequeDate.getText().toString(),
                    amount.getText().toString(), payeeName.getText().toString(), username, deviceToken);
            Call<ResponseBody> call = apiService.addAccount(addAccount);
            // On Android, Retrofit runs the call off the main thread and delivers the callbacks on
            // it, so the dialog and the toasts can be touched there.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    try {
                        // A body that cannot be read or parsed as JSON ends in the catch below,
                        // which shows no toast.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The service's message is shown whatever the status is.
                        Toast.makeText(NewPostivePayRequestActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network and conversion failures end here, and the throwable's message is
                    // shown as it is.
                    progressDialog.dismiss();
                    Toast.makeText(NewPostivePayRequestActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, getApplicationContext().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen; the toolbar home item opens the dashboard.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.toolbar_home) {
            // The dashboard starts on top of this screen, which stays in the back stack.
            startActivity(new Intent(this, UserDashBoardActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
