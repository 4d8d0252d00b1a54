/*
 * Fetches the customer's beneficiaries from the server and shows them in a list, with buttons for
 * adding a beneficiary, going back and going to the dashboard. onCreate looks up the views,
 * attaches the click handlers, creates the ApiService and then calls beneficiaryListWebservice.
 * That method builds the request from the stored username, a customer id and the device token, and
 * enqueues it. The adapter is attached only after a response whose result is "200"; any other
 * result or error is shown as a toast.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Adapter.AllBeneficiaryAdapter;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.AllBeneficiaryTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.AllBeneficiaryResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.BeneficiaryDetails;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiaryListActivity extends AppCompatActivity{
    private RecyclerView recyclerView;
    private AllBeneficiaryAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Beneficiaries from the last successful response; stays null until one arrives.
     */
    private List<BeneficiaryDetails> list;
    private ImageView backArrow;
    private ImageView homeIcon;
    private Button add;
    private ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);

        Configration.getSharedPreference(this, constant.customerID);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview) ;
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so backing out of
                // AddBeneficiaryActivity does not return to this list.
                Intent intent = new Intent(BeneficiaryListActivity.this, AddBeneficiaryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Created once here, but attached to the RecyclerView only inside the success callback.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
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
              Intent intent = new Intent(BeneficiaryListActivity.this,UserDashBoardActivity.class);
              startActivity(intent);
              finish();
            }
        });
        // Must be assigned before beneficiaryListWebservice runs, because that method calls
        // apiService straight away.
        apiService = APICALL.getApiInstance(this);
        beneficiaryListWebservice();




    }
    /**
     * Sends no request when offline and only shows a toast. Otherwise it enqueues the call and
     * handles the result in the callback.
     */
    public void beneficiaryListWebservice(){
        if (Util.isInternetAvaliable(getApplicationContext())) {

            String userName = Configration.getSharedPreference(getApplicationContext(), constant.userName);
            // The customer id comes from the private "myui" preferences under key "idd", not
            // through Configration. When that key is absent, the literal default on the next line
            // is sent instead.
            SharedPreferences sp = getSharedPreferences("myui",Context.MODE_PRIVATE);
            String custid = sp.getString("idd","55");
            String deviceId = Configration.getSharedPreference(this, constant.deviceToken);
            // The constructor arguments go in this order: username, customer id, the fixed
            // "RETAIL" value, device token.
            AllBeneficiaryTask task = new AllBeneficiaryTask(userName, custid, "RETAIL", deviceId);
            Call<AllBeneficiaryResult> beneficiaryResultCall = apiService.getAllBeneficiaries(task);
            beneficiaryResultCall.enqueue(new Callback<AllBeneficiaryResult>() {
                @Override
                public void onResponse(Call<AllBeneficiaryResult> call, Response<AllBeneficiaryResult> response) {
                    // A response with no body is passed to onFailure, so the user sees the same
                    // "Connection Failure" toast as for a network error.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    Log.i("ress34",response.raw().toString());
                    // The result code is compared as text, ignoring case, against "200".
                    if (response.body().getResult().equalsIgnoreCase("200")) {
                        list= response.body().getList();
                        // Each successful call builds a new adapter over the returned list instead
                        // of updating an existing one.
                        adapter=new AllBeneficiaryAdapter(BeneficiaryListActivity.this,list);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(adapter);

                    } else {
                        // Other result codes show the server's own message.
                        Toast.makeText(BeneficiaryListActivity.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                    }
                   BeneficiaryListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });


                }
                @Override
                public void onFailure(Call<AllBeneficiaryResult> call, Throwable t) {
                    // The toast is the same whatever the Throwable is; its message is not shown.
                    Toast.makeText(BeneficiaryListActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    BeneficiaryListActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });


        } else {
            Toast.makeText(this,R.string.please_check_internet,Toast.LENGTH_SHORT).show();
        }
    }
}
