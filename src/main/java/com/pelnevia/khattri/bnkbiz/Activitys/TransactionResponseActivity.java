/*
 * Shows a completed transfer's details passed in through intent extras and lets the user return to
 * the dashboard or go back. onCreate wires the proceed button to open UserDashBoardActivity and
 * the back arrow to the normal back action. It then reads the debited account, amount, credited
 * account, beneficiary name, phone and remarks from extras and places them in their text views.
 * The success mark is always shown and the cross hidden, since no status comes in with the intent.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.R;

public class TransactionResponseActivity extends AppCompatActivity {
    private ImageView check;
    private ImageView cross;
    private TextView txnStatus;
    private TextView txnDebitedAccount;
    private TextView txnAmount;
    private TextView txnCreditedAccount;
    private TextView txnRemarks;
    private ProgressDialog progressDialog;
    private ApiService apiService;
    private TextView name;
    private TextView phone;
    private String id;
    private String otp;
    private Button button;
    private ImageView imageView;
    private String type;
    String username;
    String debitAccount;
    String amnt;
    String creditAccount;
    String beneficiaryName;
    String beneficiaryPhone;
    String remarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_response);
        button = (Button) findViewById(R.id.proceedNext);
        // Starts the dashboard without finishing this activity, so it stays in the back stack
        // beneath.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TransactionResponseActivity.this,UserDashBoardActivity.class);
                startActivity(i);
            }
        });
        imageView = (ImageView) findViewById(R.id.backArrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the standard back behaviour, which by default finishes this
                // activity.
                onBackPressed();
            }
        });

        Intent i = getIntent();
        id = i.getStringExtra("id");
        otp = i.getStringExtra("otp");
        apiService = APICALL.getApiInstance(TransactionResponseActivity.this);
        type = "IMT";
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        check = (ImageView) findViewById(R.id.check);
        cross = (ImageView) findViewById(R.id.cross);
        txnStatus = (TextView) findViewById(R.id.txtStatus);
        txnDebitedAccount = (TextView) findViewById(R.id.txtDAccount);
        txnAmount = (TextView) findViewById(R.id.amount);
        txnCreditedAccount = (TextView) findViewById(R.id.txtCaccount);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        txnRemarks = (TextView) findViewById(R.id.remarks);
        // Each detail comes from its own string extra; a missing extra yields null, and TextView
        // shows null as empty text.
        debitAccount=getIntent().getStringExtra("da");
        amnt=getIntent().getStringExtra("amount");
        creditAccount=getIntent().getStringExtra("ca");
        beneficiaryName=getIntent().getStringExtra("name");
        beneficiaryPhone=getIntent().getStringExtra("phone");
        remarks=getIntent().getStringExtra("remarks");
        username = getIntent().getStringExtra("yut");
            // Set unconditionally, with no check of any result value; txnStatus is never given
            // text here.
            check.setVisibility(View.VISIBLE);
            cross.setVisibility(View.GONE);
            txnDebitedAccount.setText(debitAccount);
            // The amount is prefixed with "Rs" and no space, so "500" displays as "Rs500".
            txnAmount.setText("Rs" + amnt);
            txnCreditedAccount.setText(creditAccount);
            name.setText(beneficiaryName);
            phone.setText(beneficiaryPhone);
            txnRemarks.setText(remarks);

    }

}
