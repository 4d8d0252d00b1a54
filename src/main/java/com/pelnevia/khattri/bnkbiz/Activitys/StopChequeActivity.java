/*
 * Collects a stop-payment request for one cheque or a cheque range and submits it to the server.
 * init loads the username and device token from shared preferences and binds the views. setValues
 * seeds placeholder defaults and installs listeners that keep accNo, acTyp, reason, cheqSeries and
 * reqstDate in step with the widgets. onClick validates those fields in two stages, and
 * postStopRequest sends them in one StopPayRequestTasks behind a non-cancelable progress dialog.
 * The toolbar either closes the screen or opens the dashboard.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.StopPayRequestTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.StopPaymentResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StopChequeActivity extends AppCompatActivity implements View.OnClickListener {

    private Spinner accSpinner, reasSpinner;
    private Button dateBtn, subBtn;
    private CoordinatorLayout coordinatorLayout;
    private RadioButton singleTyp, multTyp;
    private TextInputLayout startCheqNo, endCheqNo;
    private Toolbar toolbar;
    /**
     * reason and accNo start as placeholder texts that double as "nothing chosen" markers; onClick
     * compares against the same strings.
     */
    private String datePick, reason, accNo, reqstDate;
    private String startCheq, endCheq;
    private Calendar date;
    private DatePickerDialog datePicker;
    /**
     * Today's day, month and year, used only as the date picker's initial selection.
     */
    private int cal_date, cal_month, cal_year;
    /**
     * Position 0 holds the placeholder, so spinner position p matches DashboardBean.AccountCode
     * entry p - 1.
     */
    private ArrayList<String> accounts = new ArrayList<>();
    private RadioGroup radioGroup;
    private ApiService apiService;
    /**
     * Either "Single" or "Multiple"; it decides which cheque-number checks onClick applies.
     */
    private String cheqSeries;
    /**
     * Stays null until a non-placeholder account is picked.
     */
    private String acTyp;
    private String deviceToken = "";
    private String username = "";
    private ProgressDialog progressDialog;
    private String tag = StopChequeActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_cheque);
        init();
        // Must follow init, because toolbar is only looked up there; before that it is null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
    }

    public void init() {
        username = Configration.getSharedPreference(this, constant.userName);
        deviceToken = Configration.getSharedPreference(this, constant.deviceToken);
        // An empty datePick means no date has been chosen yet, which the first check in onClick
        // rejects.
        datePick = "";
        date = Calendar.getInstance();
        cal_date = date.get(Calendar.DAY_OF_MONTH);
        cal_month = date.get(Calendar.MONTH);
        cal_year = date.get(Calendar.YEAR);
        apiService = APICALL.getApiInstance(getApplicationContext());
        accSpinner = (Spinner) findViewById(R.id.account_spinner);
        reasSpinner = (Spinner) findViewById(R.id.reason_spinner);
        dateBtn = (Button) findViewById(R.id.stp_pay_date);
        subBtn = (Button) findViewById(R.id.stop_pay_sub);
        startCheqNo = (TextInputLayout) findViewById(R.id.strt_chq_num_txt);
        endCheqNo = (TextInputLayout) findViewById(R.id.end_chq_num_txt);
        singleTyp = (RadioButton) findViewById(R.id.single_type);
        multTyp = (RadioButton) findViewById(R.id.multipl_type);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.stop_pay_coordinator);
        progressDialog = new ProgressDialog(this);
        toolbar = (Toolbar) findViewById(R.id.stop_pay_toolbar);
        dateBtn.setOnClickListener(this);
        subBtn.setOnClickListener(this);
        setValues();

    }

    public void setValues() {
        // Defaults to "Multiple", so both cheque numbers are required unless the Single button
        // gets checked.
        cheqSeries = "Multiple";
        reason = "Select Stop Reason";
        accNo = "Select Account Number";
        startCheq = "";
        endCheq = "";
        reqstDate = "";
        // The same placeholder text is given as the first entry, matching the initial accNo value.
        accounts = DashboardBean.getAccountsList("Select Account Number");
        accSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accounts));

        // The reason list is filled by DashboardBean with the placeholder prompt; its items are
        // read back through the adapter in the reason listener.
        DashboardBean.getMasterList(getApplicationContext(), username, constant.StopReason, deviceToken, "Select Stop Reason", reasSpinner);
        datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Month arrives zero-based and nothing is zero-padded; day 7 with month 0 becomes
                // "7/1/" followed by the year.
                datePick = day + "/" + (month + 1) + "/" + year;
                dateBtn.setText(datePick);
                // datePick is what validation checks, and reqstDate is what the request sends;
                // both always hold the same text.
                reqstDate = datePick;
            }
        }, cal_year, cal_month, cal_date);
        singleTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DashboardBean.hideKeyboard(StopChequeActivity.this);
                // The listener fires on both check and uncheck, so only the newly checked button
                // changes the series.
                if (b) {
                    cheqSeries = "Single";
                    // Hiding the end field does not clear its text; onClick still reads endCheq
                    // and the request still carries it in Single mode.
                    endCheqNo.setVisibility(View.GONE);
                }
            }
        });
        multTyp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                DashboardBean.hideKeyboard(StopChequeActivity.this);
                if (b) {
                    cheqSeries = "Multiple";
                    endCheqNo.setVisibility(View.VISIBLE);
                }
            }
        });
        accSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                DashboardBean.hideKeyboard(StopChequeActivity.this);
                // accNo takes the displayed text, including the placeholder at position 0, which
                // makes validation reject it.
                accNo = accounts.get(pos);
                if (pos != 0) {
                    // Going back to the placeholder leaves acTyp at the previously chosen
                    // account's code.
                    acTyp = DashboardBean.AccountCode.get(pos - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        reasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                DashboardBean.hideKeyboard(StopChequeActivity.this);
                // Read through the adapter, since this spinner's list is built by getMasterList
                // rather than held in this class.
                reason = adapterView.getAdapter().getItem(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, because this one listener serves both buttons.
        if (view == dateBtn) {
            DashboardBean.hideKeyboard(this);
            datePicker.show();
        } else if (view == subBtn) {
            DashboardBean.hideKeyboard(this);
            startCheq = startCheqNo.getEditText().getText().toString();
            endCheq = endCheqNo.getEditText().getText().toString();
            // The first stage requires an account, a reason and a date; cheque numbers are checked
            // only after these pass.
            if (reason.equalsIgnoreCase("Select Stop Reason") || accNo.equalsIgnoreCase("Select Account Number") || datePick.equalsIgnoreCase("")) {
                if (DashboardBean.logStatus)
                    Log.i(tag, "false Values : " + accNo + "," + startCheq + "," + endCheq + "," + accNo + "," + cheqSeries + "," + reason + "," + datePick + "," + acTyp);

                Toast.makeText(this, getApplicationContext().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();
            } else {
                boolean chequeNumbersValid = true;
                // Multiple mode needs both numbers to be exactly 6 characters, so "12345" fails
                // and "123456" passes; only length is checked. Single mode needs only a non-empty
                // start number of any length.
                if (cheqSeries.equalsIgnoreCase("Multiple")) {
                    if (startCheq.equalsIgnoreCase("") || startCheq.length() != 6 || endCheq.equalsIgnoreCase("") || endCheq.length() != 6)
                        chequeNumbersValid = false;
                } else {
                    if (startCheq.equalsIgnoreCase(""))
                        chequeNumbersValid = false;
                }
                if (chequeNumbersValid == true) {
                    if (DashboardBean.logStatus)
                        Log.i(tag, "true Values : " + accNo + "," + startCheq + "," + endCheq + "," + cheqSeries + "," + reason + "," + datePick + "," + acTyp);

                    postStopRequest();
                } else {
                    if (DashboardBean.logStatus)
                        Log.i(tag, "false1 Vaues : "+accNo + "," + startCheq + "," + endCheq + "," + accNo + "," + cheqSeries + "," + reason + "," + datePick + "," + acTyp);
                    Toast.makeText(this, getApplicationContext().getString(R.string.please_fill_proper), Toast.LENGTH_SHORT).show();

                }


            }
        }
    }

    public void postStopRequest() {
        // The network is checked before the dialog is shown, so the dialog only appears when a
        // request is actually enqueued.
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            // The dialog cannot be dismissed by the user; both callback paths dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            StopPayRequestTasks requestTasks = new StopPayRequestTasks(accNo, username, reqstDate, startCheq, endCheq, reason, cheqSeries, acTyp, deviceToken);
            final Call<StopPaymentResult> stopPayment = apiService.setStopPayment(requestTasks);
            stopPayment.enqueue(new Callback<StopPaymentResult>() {
                @Override
                public void onResponse(Call<StopPaymentResult> call, Response<StopPaymentResult> response) {
                    // A null body from a non-success response is routed into onFailure so the
                    // dialog is dismissed and the same failure toast is shown; the status code is
                    // not displayed.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    progressDialog.dismiss();
                    // The server's result text is shown as-is; the form stays filled and the
                    // screen stays open.
                    Toast.makeText(StopChequeActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<StopPaymentResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(StopChequeActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                }
            });

        } else
            Toast.makeText(this, getApplicationContext().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes this screen, while the toolbar home item starts the dashboard on
        // top of it without finishing it; both fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.toolbar_home: {
                startActivity(new Intent(this, UserDashBoardActivity.class));
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
