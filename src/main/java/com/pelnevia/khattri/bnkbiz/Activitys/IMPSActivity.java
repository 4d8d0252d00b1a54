/*
 * Collects an IMPS transfer from a chosen debit account to a beneficiary whose name, account, IFSC
 * and phone arrive as intent extras, then hands off to the OTP screen. On start it fetches a
 * configured list of allowed account codes and, only once that arrives, the user's active
 * accounts, filling the spinner with matching account numbers. Proceeding posts the transfer
 * request; a success status opens OtpActivity with the transfer details and digits taken from the
 * server result. The two startup requests share one progress dialog and a disposable container
 * that is cleared when the activity is destroyed.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ActiveAccountsTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ConfigurationTask;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.IMPSTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsList;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.ConfigurationResponse;
import com.pelnevia.khattri.bnkbiz.Network.Model.IMPSResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Response;

public class IMPSActivity extends AppCompatActivity {

    private ImageView imageView;
    /**
     * spinner holds the debit account numbers that passed the allowed-code filter; its selected
     * item is the debit account sent with the transfer and looked up again on success.
     */
    private Spinner spinner, activeAccounts;
    private Button proceedNext;
    /**
     * accountNo, ifsc, phone and name describe the beneficiary and come from intent extras;
     * impsTxnAccountCode holds the comma-separated allowed codes from the configuration call.
     */
    private String accountNo, ifsc, phone, name, impsTxnAccountCode;
    private EditText amount, remarks;
    private ProgressDialog progressDialog;
    private ApiService apiService;
    /**
     * cust_id and acc are forwarded to the OTP screen as the customer ID and debit account.
     */
    String cust_id, acc;
    /**
     * Holds the two startup subscriptions so onDestroy can drop them together.
     */
    private CompositeDisposable disposable =
            new CompositeDisposable();

    /**
     * Both are read from shared preferences in onCreate and used to build the two startup
     * requests.
     */
    private String deviceToken, username;
    /**
     * Starts empty and is filled only by the active-accounts callback.
     */
    ArrayAdapter<String> spinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imps);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        name = getIntent().getStringExtra("name");
        accountNo = getIntent().getStringExtra("acc");
        ifsc = getIntent().getStringExtra("ifsc");
        phone = getIntent().getStringExtra("phone");
        imageView = findViewById(R.id.backArrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        spinner = findViewById(R.id.activeAccounts);
        activeAccounts = findViewById(R.id.activeAccounts);

        proceedNext = findViewById(R.id.proceedNext);
        amount = findViewById(R.id.t6);
        remarks = findViewById(R.id.t7);

        // Built without an initial list, so the adapter owns a growable list and the later add
        // calls can extend it.
        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);
        username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);

        // apiService and the two preference values must be set before initRequest, which builds
        // both requests from them.
        apiService = APICALL.getApiInstance(this);
        initRequest();

        proceedNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appears when no debit account is loaded or the amount is empty; remarks
                // may stay empty.
                if (spinner.getSelectedItem() == null || amount.getText().toString().equals("")) {
                    Toast.makeText(IMPSActivity.this, "Please fill all the fields!", Toast.LENGTH_SHORT).show();
                } else {
                    startTransaction();
                }

            }
        });


    }

    /**
     * Loads the allowed codes first and the accounts second; without a connection it only shows a
     * toast and the spinner stays empty.
     */
    public void initRequest() {
        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressDialog.show();

            // replay makes the accounts request wait for connect, which happens only after the
            // allowed codes have been stored, so the filter below never runs with
            // impsTxnAccountCode unset.
            final ConnectableObservable<ActiveAccountsList> activeaccountslistConnectableObservable = getActiveAccounts(username).replay();
            // The configuration lookup uses the key "imps.txn.allowed.account.code"; its answer is
            // read from the response's token number field.
            ConnectableObservable<ConfigurationResponse> configurationConnectableObservable = getConfigurationValue(username, "imps.txn.allowed.account.code").replay();
            disposable.add(configurationConnectableObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<ConfigurationResponse>() {
                        @Override
                        public void onNext(ConfigurationResponse configurationResponse) {
                            Log.i("Imps Txn Acct Code:", configurationResponse.getTokenNo());
                            impsTxnAccountCode = configurationResponse.getTokenNo();
                            // If the configuration call fails instead, this connect is never
                            // reached, the accounts are not fetched and the proceed button keeps
                            // reporting empty fields.
                            activeaccountslistConnectableObservable.connect();
                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            Toast.makeText(IMPSActivity.this, "Error Has Been Occured", Toast.LENGTH_SHORT).show();


                        }

                        @Override
                        public void onComplete() {
                            // The accounts request starts once the code is in; both share one
                            // dialog, so whichever finishes first dismisses it.
                            progressDialog.dismiss();


                        }
                    }));
            // Connecting after the observer is attached starts the configuration request.
            configurationConnectableObservable

                    .connect();

            // Subscribing here, after the configuration connect, still receives the accounts,
            // because that source only starts on connect and replay would pass on anything already
            // emitted.
            disposable.add(activeaccountslistConnectableObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<ActiveAccountsList>() {
                        @Override
                        public void onNext(ActiveAccountsList activeAccountsList) {
                            // The static list is cleared before refilling so a repeated load does
                            // not duplicate entries; startTransaction searches this same list on
                            // success.
                            DashboardBean.Activeaccountslist.clear();
                            DashboardBean.Activeaccountslist.addAll(activeAccountsList.getAccountList());

                            // Only the spinner is filtered; the static list keeps every returned
                            // account, allowed or not.
                            for (int i = 0; i < DashboardBean.Activeaccountslist.size(); i++) {
                                Log.i("Coming Acct Code:", DashboardBean.Activeaccountslist.get(i).getAccountCode());
                                // The configured value is a comma-separated list of codes. For
                                // example, "10,20" accepts codes "10" and "20" but not "1" or "0".
                                if (Arrays.asList(impsTxnAccountCode.split(",")).contains(DashboardBean.Activeaccountslist.get(i).getAccountCode())) {
                                    Log.i("acc", DashboardBean.Activeaccountslist.get(i).getAccountNumber());
                                    spinnerAdapter.add(DashboardBean.Activeaccountslist.get(i).getAccountNumber());
                                    // cust_id and acc are overwritten on every match; the transfer
                                    // sets them again from the account selected in the spinner.
                                    cust_id = DashboardBean.Activeaccountslist.get(i).getCustomerID();
                                    acc = DashboardBean.Activeaccountslist.get(i).getAccountNumber();
                                    spinnerAdapter.notifyDataSetChanged();


                                }

                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            progressDialog.dismiss();
                            Toast.makeText(IMPSActivity.this, "Error Has Been Occured", Toast.LENGTH_SHORT).show();


                        }

                        @Override
                        public void onComplete() {
                            progressDialog.dismiss();


                        }
                    }));
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Wraps the active-accounts call with toObservable so initRequest can replay it, running on
     * the io scheduler and delivering on the main thread.
     */
    private Observable<ActiveAccountsList> getActiveAccounts(final String username) {
        ActiveAccountsTasks tasks = new ActiveAccountsTasks(username, deviceToken);
        return apiService.getActiveAccounts(tasks).
                toObservable().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same wrapping for the configuration lookup; searchValue names the setting to fetch.
     */
    private Observable<ConfigurationResponse> getConfigurationValue(final String username, final String searchValue) {
        ConfigurationTask tasks = new ConfigurationTask(username, searchValue, deviceToken);
        return apiService.getConfigurationValue(tasks).
                toObservable().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Sends the transfer request, then on success resolves the selected account's customer ID and
     * opens the OTP screen.
     */
    public void startTransaction() {
        // Uses the userName preference key, distinct from the USERNAME key used for the startup
        // requests.
        final String userName = Configration.getSharedPreference(getApplicationContext(), constant.userName);
        final String deviceId = Configration.getSharedPreference(this, constant.deviceToken);

        if (Util.isInternetAvaliable(getApplicationContext())) {
            progressDialog.show();

            // The request is built on a background thread; enqueue then performs the network call
            // asynchronously and reports back through the callback.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    // The arguments are the user, selected debit account, beneficiary account,
                    // amount, IFSC, name, phone, remarks, the fixed type "IMPS" and the device
                    // token, in that order.
                    final IMPSTask impsTask = new IMPSTask(userName, spinner.getSelectedItem().toString(), accountNo, amount.getText().toString(),
                            ifsc, name, phone, remarks.getText().toString(), "IMPS", deviceId);
                    Call<IMPSResult> impsResultCall = apiService.createTransaction(impsTask);
                    impsResultCall.enqueue(new retrofit2.Callback<IMPSResult>() {
                        @Override
                        public void onResponse(Call<IMPSResult> call, final Response<IMPSResult> response) {
                            if (response.body() == null) {
                                // A response without a body is treated as a failure, so a bodiless
                                // 500 shows the toast "HTTP 500".
                                onFailure(call, new Exception("HTTP " + response.code()));
                                return;
                            }
                            // runOnUiThread keeps the dialog, views and navigation on the main
                            // thread whatever thread delivers the callback.
                            IMPSActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Log.i("rer", response.raw().toString());
                                    // The status is compared as text, so only a status reading
                                    // "200", in any case, counts as success.
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        // Keeps only the digits of the result; "Ref: 45-67"
                                        // becomes "4567", which is passed on as "keyy".
                                        String resultDigits = response.body().getResult().replaceAll("[^0-9]", "");
                                        String savedUserName = Configration.getSharedPreference(IMPSActivity.this, constant.userName);
                                        // Matching on account number picks the selected account's
                                        // customer ID; with no match, cust_id and acc keep the
                                        // values from the last allowed account loaded.
                                        for (ActiveAccountsResult account : DashboardBean.Activeaccountslist) {
                                            if (account.getAccountNumber().equals(spinner.getSelectedItem().toString())) {
                                                cust_id = account.getCustomerID();
                                                acc = account.getAccountNumber();
                                            }
                                        }
                                        // The extras carry the debit account, amount, beneficiary,
                                        // remarks, saved user name, customer ID, account,
                                        // extracted digits and the request type the OTP screen
                                        // acts on.
                                        Intent intent = new Intent(IMPSActivity.this, OtpActivity.class);
                                        intent.putExtra("da", spinner.getSelectedItem().toString());
                                        intent.putExtra("amount", amount.getText().toString());
                                        intent.putExtra("ca", accountNo);
                                        intent.putExtra("name", name);
                                        intent.putExtra("phone", phone);
                                        intent.putExtra("remarks", remarks.getText().toString());
                                        intent.putExtra("hui", savedUserName);
                                        intent.putExtra("cust_ids", cust_id);
                                        intent.putExtra("acc", acc);
                                        intent.putExtra("keyy", resultDigits);
                                        intent.putExtra(constant.requestType, constant.transactionRqst);
                                        startActivity(intent);
                                        // Finishing means backing out of the OTP screen does not
                                        // return to this form.
                                        finish();
                                    } else {
                                        progressDialog.dismiss();
                                        // On any other status the server's result text is shown as
                                        // the error message.
                                        Toast.makeText(IMPSActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        }

                        @Override
                        public void onFailure(Call<IMPSResult> call, final Throwable t) {
                            IMPSActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // String.valueOf keeps the log call working when the throwable
                                    // has no message.
                                    Log.i("ert", String.valueOf(t.getMessage()));

                                    Toast.makeText(IMPSActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                }
                            });

                        }
                    });
                }
            });


        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the startup subscriptions stops their callbacks from touching the dialog and
        // adapter after destruction; the transfer call is not part of this container.
        disposable.clear();
        super.onDestroy();
    }
}
