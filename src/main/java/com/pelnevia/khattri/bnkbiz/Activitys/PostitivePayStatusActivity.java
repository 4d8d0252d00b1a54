/*
 * Shows the stored user's positive-pay cheque entries and lets one be cancelled. onCreate wires an
 * empty list into the adapter, then fetches. A reply with status "200" has its
 * "ppsInstrumentDetail" array parsed by Gson and handed to the adapter. Tapping a row opens a
 * dialog with the entry's details and a status label from checkstatus; a successful cancel
 * refetches the list. The `isloader` flag is shared by cancel and fetch: cancel sets it to true
 * before refetching so no second progress dialog appears, and each fetch resets it to false.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Adapter.PositivePayStatusAdapter;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ActiveAccountsTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.CancelPayRequest;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.databinding.ActivityPostitivePayStatusBinding;
import com.pelnevia.khattri.bnkbiz.model.PositivePayStatus;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostitivePayStatusActivity extends AppCompatActivity {

    private static final String TAG = "PostitivePayStatusActivity";
    private Context mContext;
    private PositivePayStatusAdapter adapter;
    private ArrayList<PositivePayStatus> positivePayStatusList;
    private Gson gson;
    private ProgressDialog progressDialog;
    private String deviceToken;
    private String username;
    private ApiService apiService;
    private ActivityPostitivePayStatusBinding binding;
    /**
     * True only between a successful cancel and the refetch it triggers; getPositiveStatusList
     * clears it on every call.
     */
    boolean isloader=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_postitive_pay_status);
        mContext = this;
        positivePayStatusList = new ArrayList<>();
        // The adapter starts on this empty list; after a fetch both the field and the adapter are
        // given the newly parsed list, so row positions keep indexing the same data.
        adapter = new PositivePayStatusAdapter(mContext, positivePayStatusList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        binding.backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.homeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PostitivePayStatusActivity.this, UserDashBoardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        adapter.setOnItemClickListener(new PositivePayStatusAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the activity's list, which matches the adapter's only
                // because both receive the same parsed list at each fetch.
                showCancelAlert(positivePayStatusList.get(position));
            }
        });

        gson = new Gson();
        progressDialog = new ProgressDialog(mContext);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);
        username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
        apiService = APICALL.getApiInstance(mContext);

        // The first load passes false, so a blocking progress dialog is shown while the list is
        // fetched.
        getPositiveStatusList(username, deviceToken,isloader);
    }


    public void getPositiveStatusList(String username, String deviceToken, boolean isload) {
        DashboardBean.hideKeyboard(this);
        // A true flag skips showing the dialog; the cancel flow has already cancelled its own
        // dialog before calling here.
        if (!isload){
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();}
        isloader=false;

        if ((Util.isInternetAvaliable(mContext))) {
            ActiveAccountsTasks activeAccountsTasks = new ActiveAccountsTasks(username, deviceToken);
            Call<ResponseBody> call = apiService.getPositivePayStatusList(activeAccountsTasks);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A null body, as on a non-2xx reply, is handled as a failure, e.g. "HTTP 404"
                    // is toasted and the dialog cancelled.
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }

                    try {
                        Log.e(TAG, "onResponse() called with: call$$$$$$$$$$ = [" + call.request().url() + "], response = [" + response + "]");

                        if (response != null) {
                            progressDialog.cancel();
                            // A ResponseBody can be read only once, so the text is kept in `respo`
                            // and reused for logging and parsing.
                            String respo = response.body().string();
                            Log.e(TAG, "onResponse() called with: call$$$$$$$$$$ = [" + call.request().url() + "], response = [" + respo + "]");
                            JSONObject jsonObject = new JSONObject(respo);
                            Log.e(TAG, "addAccount: " + jsonObject);
                            // optString yields an empty string when "status" is absent, so a reply
                            // without it falls to the message toast.
                            if (jsonObject.optString("status").equalsIgnoreCase("200")) {
                                // If the array key is missing, optJSONArray returns null and
                                // toString throws; the catch below then cancels the dialog and the
                                // list keeps its previous contents.
                                positivePayStatusList = gson.fromJson(jsonObject.optJSONArray("ppsInstrumentDetail").toString(), new TypeToken<ArrayList<PositivePayStatus>>() {
                                }.getType());
                                adapter.setPositivePayStatusList(positivePayStatusList);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(PostitivePayStatusActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                            }
                    } catch (Exception e) {
                        progressDialog.cancel();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.cancel();
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The dialog may have been shown above before connectivity was checked, so it is
            // cancelled here on the offline path.
            progressDialog.cancel();
            Toast.makeText(mContext, getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds the detail dialog for one row; the cancel action uses the same username and token
     * fields as the list fetch.
     */
    public void showCancelAlert(PositivePayStatus positivePayStatus) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with no parent, since AlertDialog hosts the view itself.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_for_up_down, null);

        builder.setView(view);

        TextView account_no=(TextView)view.findViewById(R.id.account_no);
        ImageView cacel=(ImageView)view.findViewById(R.id.cacel);
        TextView amount=(TextView)view.findViewById(R.id.amount);
        TextView cheque=(TextView)view.findViewById(R.id.cheque);
        TextView status=(TextView)view.findViewById(R.id.status);

        account_no.setText(""+positivePayStatus.getAccountNo());
        amount.setText(""+positivePayStatus.getAmount());
        cheque.setText(""+positivePayStatus.getChequeNo());

        // Prefixing "" turns a null status into the text "null", which checkstatus maps to
        // "Invalid" instead of throwing.
        String stat=checkstatus(""+positivePayStatus.getStatus());
            status.setText(stat);

        // Entries already in status "C" (any case) get no cancel button; a null status fails this
        // test, so the button stays visible.
        if ("C".equalsIgnoreCase(positivePayStatus.getStatus())){
            view.findViewById(R.id.btn_cacel).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.btn_cacel).setVisibility(View.VISIBLE);
        }

        // The dialog is created before the listeners are attached so both click handlers can
        // dismiss it.
        final AlertDialog alertDialog = builder.create();
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_cacel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's integer id is passed as the request number; the dialog closes
                // immediately while the request runs in the background.
                cancelPositivePay(username,deviceToken,positivePayStatus.getId());

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    
    /**
     * Maps a one-character status code to a label, ignoring case. Unknown codes fall back to
     * "Invalid", the same label as "X", e.g. "v" gives "Verified" and "Z" gives "Invalid". A null
     * argument would throw, which the caller avoids by prefixing "".
     */
    public static String checkstatus(String val) {
        String s = "";
        if (val.equalsIgnoreCase("X")) {
            s = "Invalid";
        } else if (val.equalsIgnoreCase("E")) {
            s = "Entered";
        } else if (val.equalsIgnoreCase("V")) {
            s = "Verified";
        } else if (val.equalsIgnoreCase("R")) {
            s = "Rejected";
        } else if (val.equalsIgnoreCase("U")) {
            s = "Updated";
        } else if (val.equalsIgnoreCase("C")) {
            s = "Cancel";
        } else if (val.equalsIgnoreCase("G")) {
            s = "File Generated";
        } else if (val.equalsIgnoreCase("A")) {
            s = "Accepeted";
        } else if (val.equalsIgnoreCase("B")) {
            s = "File Not Accepeted";
        } else if (val.equalsIgnoreCase("1")) {
            s = "Duplicate Instrument";
        } else if (val.equalsIgnoreCase("2")) {
            s = "Incorrect Drawee Branch code";
        } else if (val.equalsIgnoreCase("3")) {
            s = "Already Paid Instrument";
        } else if (val.equalsIgnoreCase("4")) {
            s = "Stale Cheque";
        } else if (val.equalsIgnoreCase("5")) {
            s = "Wrongly Presented Item";
        } else if (val.equalsIgnoreCase("6")) {
            s = "Item Deleted By Bank Branch";
        } else {
            s = "Invalid";
        }
        return s;
    }

    /**
     * Sends a request with action "cancel" and the id as a decimal string, e.g. id 57 goes as
     * "57".
     */
    public void cancelPositivePay(String username, String deviceToken, int request_no) {
        DashboardBean.hideKeyboard(this);

        // Shown before the connectivity check, so each exit path below is responsible for
        // cancelling it.
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();


        if ((Util.isInternetAvaliable(mContext))) {
            Log.e("userName","userName: "+username+" requestNo "+request_no);
            CancelPayRequest cancelPayRequest = new CancelPayRequest(username, deviceToken,"cancel",""+request_no);
            Call<ResponseBody> call = apiService.cancelPositivePay(cancelPayRequest);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }

                    try {
                        Log.e(TAG, "onResponse() called with: call$$$$$$$$$$ = [" + call.request().url() + "], response = [" + response + "]");

                        if (response != null) {
                            // Cancelled before parsing so that a refetch with the loader flag
                            // starts with no dialog on screen.
                            progressDialog.cancel();
                            String respo = response.body().string();
                            Log.e(TAG, "onResponse() called with: call$$$$$$$$$$ = [" + call.request().url() + "], response = [" + respo + "]");
                            JSONObject jsonObject = new JSONObject(respo);
                            Log.e(TAG, "addAccount: " + jsonObject);
                            if (jsonObject.optString("status").equalsIgnoreCase("200")) {
                                Toast.makeText(PostitivePayStatusActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                // Setting the flag first makes the refetch run without its own
                                // progress dialog; the list then refreshes to show the entry's new
                                // status.
                                isloader=true;
                                getPositiveStatusList(username, deviceToken,isloader);
                            } else {
                                Toast.makeText(PostitivePayStatusActivity.this, "" + jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        // A parse or read error only cancels the dialog and prints the trace; the
                        // list is neither refetched nor changed.
                        progressDialog.cancel();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.cancel();
                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressDialog.cancel();
            Toast.makeText(mContext, getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }


}
