/*
 * Registers a customer: a form takes a customer ID and account number, and the register button
 * sends them with a stored device token to the server through ApiService. onCreateView inflates
 * the layout and calls init, which loads the token and API instance, binds the views and wires the
 * listeners. onClick then checks the fields, saves the customer ID to a private preferences file
 * and enqueues the request. A reply whose status is "200" opens OtpActivity with the entered
 * values and the server message. Any other status, an empty body or a network error ends in a
 * toast, and the hosting activity must implement LoginView for the login link to work.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.Login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.SetTypeFaceClass;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.RegisterationTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.RegisterResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterFragment extends Fragment implements View.OnClickListener{

    private View view;
    private static String tag= RegisterFragment.class.getSimpleName();
    private EditText customerEditText,accountNoEditText;
    private Button regisBtn;
    private TextInputLayout customerInput,accountNoInput;
    /**
     * Hold the values read on the most recent valid click; the asynchronous callback reads them
     * later to fill the OtpActivity extras.
     */
    private  String customerID,accountNo;
    private ProgressDialog progressDialog ;

    private ApiService apiService;
    private TextView login;
    /**
     * Assigned in onAttach from the host context; the login link calls it, so the fragment must be
     * attached before that link is tapped.
     */
    private LoginView loginView;

    /**
     * Read once in init and sent with every registration request, so a token saved after the view
     * is created is not used until the view is built again.
     */
    private String deviceTok;

    /**
     * Name of the private preferences file that onClick writes the entered customer ID into, under
     * the key "cust_id".
     */
    private static  final  String PREFS="ccr";

    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_register, container, false);
        // init must run after inflation, because every findViewById call in it reads from the view
        // field assigned on the line above.
        init();
        return view;
    }

    public void init()
    {
        deviceTok=Configration.getSharedPreference(getActivity(),constant.deviceToken);
        apiService= APICALL.getApiInstance(getActivity());
        regisBtn=(Button)view.findViewById(R.id.register_btn);
        login =(TextView)view.findViewById(R.id.loginRedirect);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Navigation is handed to the host activity through the LoginView callback; the
               // fragment does not switch screens itself.
               loginView.loginView();

            }
        });

        customerInput=(TextInputLayout)view.findViewById(R.id.text_input_customer);
        accountNoInput=(TextInputLayout)view.findViewById(R.id.text_input_accountNo);
        customerEditText=(EditText)view.findViewById(R.id.customer_text);
        accountNoEditText=(EditText)view.findViewById(R.id.accountNo_text);



        // Starts the form empty; onResume repeats this each time the fragment comes back to the
        // foreground.
        customerEditText.setText("");
        accountNoEditText.setText("");



        // hide the keyboard once a full 12-digit account number is entered
        accountNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Runs on every edit that leaves exactly 12 characters, for example typing the
                // twelfth digit or deleting from 13 back to 12; any other length leaves the
                // keyboard open.
                if(s.length()==12){
                    // getCurrentFocus returns null when no view holds focus, and in that case
                    // there is no window token to hide the keyboard from.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        SetTypeFaceClass.setFallingSkyTypeFace(customerInput,getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(customerEditText,getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(accountNoInput,getActivity());
        SetTypeFaceClass.setFallingSkyTypeFace(accountNoEditText,getActivity());
        // Created once per view and reused by every click; it cannot be cancelled, so the user
        // cannot dismiss it while a request is running.
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        regisBtn.setOnClickListener(this);


    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes LoginView a precondition: a host activity that does not implement it
        // throws ClassCastException as soon as the fragment attaches.
        loginView = (LoginView) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        if(regisBtn==view)
        {
            // If either field has no text, only a toast is shown and no request is made.
            if (!validation.hasText(customerEditText) || !validation.hasText(accountNoEditText))
            {


                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.please_fill_proper),Toast.LENGTH_SHORT).show();


            }
            else
            {
                progressDialog.setMessage(getResources().getString(R.string.pleasewait));
                progressDialog.setCancelable(false);
                progressDialog.show();

                customerID=customerEditText.getText().toString();
                // The customer ID is written before the request is sent, so it stays stored
                // whatever the server replies; apply writes to disk in the background.
                SharedPreferences.Editor editor=getActivity().getSharedPreferences(PREFS,Context.MODE_PRIVATE).edit();
                editor.putString("cust_id",customerID);
                editor.apply();
                accountNo=accountNoEditText.getText().toString();
                RegisterationTask registerationTask=new RegisterationTask(customerID,accountNo,deviceTok);

                Call<RegisterResult> registerCall=apiService.getRegisterResult(registerationTask);
                registerCall.enqueue(new Callback<RegisterResult>() {
                    @Override
                    public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                        // A null body, as Retrofit gives for an error HTTP status, is passed to
                        // onFailure so the dialog still closes and the toast shows a message such
                        // as "HTTP 500".
                        if (response.body() == null) {
                            onFailure(call, new Exception("HTTP " + response.code()));
                            return;
                        }
                        progressDialog.cancel();
                        // The status is compared as text, ignoring case: only the exact string
                        // "200" counts as success, so "201" or " 200" goes to the toast branch.
                        if(response.body().getStatus().equalsIgnoreCase("200"))
                        {
                            // The extras tell OtpActivity which flow started it and carry the
                            // customerID and accountNo captured on this click.
                            Intent intent=new Intent(getActivity(),OtpActivity.class);
                            intent.putExtra("top","Register");
                            intent.putExtra("status","status");
                            intent.putExtra("customerid",customerID);
                            intent.putExtra("ac_no",accountNo);
                            intent.putExtra(constant.requestType,constant.registerRqst);
                            intent.putExtra("message",response.body().getMessage());
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(getContext(),response.body().getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterResult> call, Throwable t) {
                        progressDialog.cancel();
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

    }

    /**
     * Clears both fields on every resume, for example when returning from OtpActivity, so earlier
     * input does not reappear.
     */
    @Override
    public void onResume() {
        super.onResume();

        customerEditText.setText("");
        accountNoEditText.setText("");
    }

    /**
     * Implemented by the host activity so the fragment can ask for the login screen without
     * knowing the activity's type.
     */
    public interface  LoginView
    {
        void loginView();
    }
}
