/*
 * Keeps app-wide dashboard data in static lists and provides helpers that fill them.
 * getAccountsList turns the active-account list into spinner labels and refills two parallel lists
 * of codes and natures. Each getMasterList overload sends one request and handles the reply in a
 * Retrofit callback. On success it refills its own description and purpose lists and binds the
 * descriptions to the given spinner. validateJSON and hideKeyboard are standalone helpers that
 * share no state with the rest.
 */
package com.pelnevia.khattri.bnkbiz.Bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.MasterListTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsResult;
import com.pelnevia.khattri.bnkbiz.Network.Model.MasterList;
import com.pelnevia.khattri.bnkbiz.Network.Model.MasterListResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardBean {
    public static boolean logStatus=true;
    /**
     * Source list for getAccountsList; this class only reads it and never fills it.
     */
    public static ArrayList<ActiveAccountsResult>Activeaccountslist=new ArrayList<>();
     public static ArrayList<String>MasterDes=new ArrayList<>();
     public static ArrayList<String>MasterPurp=new ArrayList<>();
     public static ArrayList<String>MasterDes1=new ArrayList<>();
     public static ArrayList<String>MasterPurp1=new ArrayList<>();
    /**
     * AccountCode and AccountNature are refilled by getAccountsList in the same order as
     * Activeaccountslist, so index i in each refers to the same account.
     */
    public static ArrayList<String>AccountCode=new ArrayList<>();
    public static ArrayList<String>AccountNature=new ArrayList<>();
    /**
     * Returns the account numbers, with firstVal in front when it is non-empty; firstVal must not
     * be null. Example: firstVal "Select" and two accounts give a three-item list but only two
     * codes, so list position 2 maps to AccountCode index 1.
     */
    public static ArrayList<String> getAccountsList(String firstVal){
        // Cleared first so that repeated calls rebuild the lists rather than appending duplicates.
        AccountCode.clear();
        AccountNature.clear();
        ArrayList<String> list=new ArrayList<>();
        if(!firstVal.equalsIgnoreCase("")){
            list.add(firstVal);

        }
        for (int i=0;i<Activeaccountslist.size();i++){
            list.add(Activeaccountslist.get(i).getAccountNumber());
            AccountCode.add(Activeaccountslist.get(i).getAccountCode());
            AccountNature.add(Activeaccountslist.get(i).getAccountNature());
        }
        return list;

    }

    public static Boolean getMasterList(final Context context, String user, String code, String deviceID, final String firstVal, final Spinner spinner){
        // A one-element array, because the anonymous callback may only capture effectively final
        // locals but still needs to write the flag.
        final boolean[] status = {false};
        ApiService apiService= APICALL.getApiInstance(context);
        MasterListTasks masterListTasks=new MasterListTasks(user,code,deviceID);
        Call<MasterListResult> masterListResultCall=apiService.getMasterList(masterListTasks);
        masterListResultCall.enqueue(new Callback<MasterListResult>() {
            @Override
            public void onResponse(Call<MasterListResult> call, Response<MasterListResult> response) {
                // A response without a body, such as an error status, is passed to onFailure with
                // the HTTP code in the exception message.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Compares the result code carried in the body as text, not the HTTP status. Any
                // other value leaves the lists and the spinner unchanged.
                if(response.body().getResult().equalsIgnoreCase("200")){
                    // Both lists are cleared together so they stay in step. MasterPurp index
                    // equals spinner position minus one whenever firstVal was added.
                    MasterDes.clear();
                    MasterPurp.clear();
                    if(!firstVal.equalsIgnoreCase("")){
                        MasterDes.add(firstVal);
                    }
                      List<MasterList> masterLists=response.body().getAccountList();
                      for (int i=0;i<masterLists.size();i++){
                          MasterDes.add(masterLists.get(i).getDescription());
                          MasterPurp.add(masterLists.get(i).getPurpose());
                      }
                    spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, MasterDes));
                    status[0] =true;

                }

            }

            @Override
            public void onFailure(Call<MasterListResult> call, Throwable t) {
                status[0] = false;
            }
        });
        return status[0];
    }
    /**
     * Follows the same flow as the overload above, but keeps only entries whose description
     * contains acType, compared case-sensitively. It writes to MasterDes1 and MasterPurp1, so this
     * overload and the other one can fill separate spinners without overwriting each other's
     * lists. Example: acType "Saving" keeps "Savings A/c" and drops "Loan A/c".
     */
    public static Boolean getMasterList(final Context context, String user, String code, String deviceID, final String firstVal, final Spinner spinner, final String acType){
        final boolean[] status = {false};
        ApiService apiService= APICALL.getApiInstance(context);
        MasterListTasks masterListTasks=new MasterListTasks(user,code,deviceID);
        Call<MasterListResult> masterListResultCall=apiService.getMasterList(masterListTasks);
        masterListResultCall.enqueue(new Callback<MasterListResult>() {
            @Override
            public void onResponse(Call<MasterListResult> call, Response<MasterListResult> response) {
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if(response.body().getResult().equalsIgnoreCase("200")){
                    MasterDes1.clear();
                    MasterPurp1.clear();
                    if(!firstVal.equalsIgnoreCase("")){
                        MasterDes1.add(firstVal);
                    }
                    List<MasterList> masterLists=response.body().getAccountList();
                    for (int i=0;i<masterLists.size();i++){
                        if (masterLists.get(i).getDescription().contains(acType)){
                            MasterDes1.add(masterLists.get(i).getDescription());
                            MasterPurp1.add(masterLists.get(i).getPurpose());

                        }
                    }
                    spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, MasterDes1));
                    status[0] =true;

                }

            }

            @Override
            public void onFailure(Call<MasterListResult> call, Throwable t) {
                status[0] = false;
            }
        });
        return status[0];
    }
    /**
     * A null-safe toString: null gives an empty string, and any other object gives its toString().
     */
    public static String validateJSON(Object object) {

        String val="";
        if (object != null) {
            val=object.toString();
        }
        return val;
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 means no extra conditions are placed on hiding the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
