/*
 * A cheque-book request form with three spinners: account, number of books and number of leaves.
 * The account list comes from DashboardBean, and the book options are loaded through
 * DashboardBean.getMasterList. The leaves options are loaded again for the chosen account's nature
 * whenever a real account is picked. Submit rejects any spinner still on its placeholder, then
 * sends the account, username, counts, the date and the device token. The server's message is
 * shown as a toast. The toolbar's up arrow closes the screen and its home item opens the
 * dashboard.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CheckBookRequestTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.CheckBookRequestResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheqBookRequestActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Spinner accSpinner,noOfBook,noOfLeaves;
    private Button submit;

    /**
     * The selection strings are set to "" in init, so the equalsIgnoreCase calls in onClick never
     * see null.
     */
    private String accNo,NoOfBook,NoLeaves,username,acNature,deviceToken;
    private CoordinatorLayout coordinatorLayout;

    private Calendar date;
    private int cal_date,cal_month,cal_year;
    private String rqstDate;

    private ProgressDialog progressDialog;
    private ArrayList<String> AccountList;
    /**
     * Each label is passed as a spinner's first entry; onClick compares the current selections
     * against them to detect an unmade choice.
     */
    private String SELECT_ACCOUNT = "Select Account Number",SELECT_CHEQUE = "Select No.Of Cheque",SELECT_LEAVES = "Select No. Of Leaves";

    /*WebService Class*/
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheq_book_request);

        // init must run first because it assigns the toolbar that setSupportActionBar uses.
        init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
    }

    public void init(){
        accNo = "";NoOfBook = "";NoLeaves = "";
        rqstDate = "";

        date = Calendar.getInstance();
        cal_date = date.get(Calendar.DATE);
        cal_month = date.get(Calendar.MONTH);
        cal_year = date.get(Calendar.YEAR);

        // Calendar.MONTH starts at zero, hence the +1, and no zero padding is added. DATE 5, MONTH
        // 2 and YEAR y give "5/3/y". The date is taken once here, so the request carries the date
        // the screen was opened.
        rqstDate = cal_date+"/"+(cal_month+1)+"/"+cal_year;
        username = Configration.getSharedPreference(getApplicationContext(),constant.userName);
        deviceToken = Configration.getSharedPreference(getApplicationContext(),constant.deviceToken);
        accSpinner = (Spinner) findViewById(R.id.account_spinner);
        noOfBook = (Spinner) findViewById(R.id.no_book_spinner);
        noOfLeaves = (Spinner) findViewById(R.id.no_leaves_spinner);
        submit = (Button) findViewById(R.id.cheq_book_rqst_submit);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.cheq_book_rqst_coordinate);
        toolbar = (Toolbar) findViewById(R.id.cheq_book_toolbar);
        progressDialog = new ProgressDialog(this);

        apiService = APICALL.getApiInstance(getApplicationContext());
        submit.setOnClickListener(this);

        // Called last because it uses the spinners, the progress dialog, the username and the
        // device token assigned above.
        setValues();
    }

    public void setValues(){
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        AccountList = DashboardBean.getAccountsList(SELECT_ACCOUNT);
        accSpinner.setAdapter(new ArrayAdapter<String>(CheqBookRequestActivity.this, android.R.layout.simple_list_item_1, AccountList));
        DashboardBean.getMasterList(getApplicationContext(),username, constant.NoOfCheckBook,deviceToken,SELECT_CHEQUE,noOfBook);
        progressDialog.dismiss();

        // Index 0 is treated as the placeholder: it hides the leaves spinner. Index i maps to
        // AccountNature index i-1, so picking i = 2 loads leaves options for AccountNature.get(1).
        accSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Index 0 also sets accNo to the first list entry; onClick rejects it when that
                // entry is the placeholder.
                accNo = AccountList.get(i);
                if (i != 0) {
                    noOfLeaves.setVisibility(View.VISIBLE);
                    acNature = DashboardBean.AccountNature.get(i-1);
                    DashboardBean.getMasterList(getApplicationContext(), username, constant.NoOfLeaves, deviceToken, SELECT_LEAVES, noOfLeaves, acNature);
                }
                else noOfLeaves.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        noOfBook.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Stores the text of the selected item, which is the placeholder label when index
                // 0 is selected.
                NoOfBook = parent.getAdapter().getItem(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        noOfLeaves.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                NoLeaves = parent.getAdapter().getItem(i).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // If any of the three selections still matches its placeholder, ignoring case, a toast
            // is shown and no request is sent.
            if (accNo.equalsIgnoreCase(SELECT_ACCOUNT) || NoLeaves.equalsIgnoreCase(SELECT_LEAVES) || NoOfBook.equalsIgnoreCase(SELECT_CHEQUE)) Toast.makeText(this,getApplicationContext().getString(R.string.please_fill_proper),Toast.LENGTH_SHORT).show();
            else checkBookRequest();
        }
    }

    /**
     * The dialog is shown before the connectivity check, so every branch, including the offline
     * one, has to dismiss it.
     */
    public void checkBookRequest() {
        progressDialog.show();
        if (Util.isInternetAvaliable(getApplicationContext())) {
            // Constructor order: account, username, book count, leaves count, request date, device
            // token.
            CheckBookRequestTask checkBookRequestTask = new CheckBookRequestTask(accNo, username, NoOfBook, NoLeaves, rqstDate, deviceToken);
            Call<CheckBookRequestResult> checkBookRequestResultCall = apiService.getCheckbookRequestResult(checkBookRequestTask);
            checkBookRequestResultCall.enqueue(new Callback<CheckBookRequestResult>() {
                @Override
                public void onResponse(Call<CheckBookRequestResult> call, Response<CheckBookRequestResult> response) {
                    // A response with no body is passed to onFailure, which dismisses the dialog
                    // and shows "HTTP <code>".
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    progressDialog.dismiss();
                    // The server's message is shown whatever the result code is; success and
                    // failure are treated alike.
                    Toast.makeText(CheqBookRequestActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<CheckBookRequestResult> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(CheqBookRequestActivity.this,t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(this,getApplicationContext().getString(R.string.please_check_internet),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen. The toolbar home item starts the dashboard but leaves this screen
        // on the back stack. Both cases then return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_home:
                startActivity(new Intent(this, UserDashBoardActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
