/*
 * Shows the signed-in user's dashboard: a navigation drawer, a collapsing toolbar titled with the
 * username, and a list of active accounts. onCreate calls init, initRecyclerView and initRequest
 * in that order, and assigns apiService just before the request. The account list lives in the
 * static DashboardBean.Activeaccountslist, which the adapter reads and initRequest refills.
 * ForgotPassword and changePassword take the customer ID from the first entry of that list. Drawer
 * items and the toolbar menu open other screens or log out, and onDestroy disposes the pending Rx
 * work.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.Dashboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.BaseActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.NewPostivePayRequestActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.OtpActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.PinChangeActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.BeneficiaryListActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.CheqBookRequestActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.PostitivePayStatusActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.StopChequeActivity;
import com.pelnevia.khattri.bnkbiz.Adapter.AccountsListAdapter;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ActiveAccountsTasks;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.ForgotPasswordTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.ActiveAccountsList;
import com.pelnevia.khattri.bnkbiz.Network.Model.ForgotPasswordResult;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives every menu tap from
 * navigationView.
 */
public class UserDashBoardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private TextView total_amt, ac_branch_name;
    private ImageView details_btn, bankLogo;
    private CircleImageView UserImage;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private NavigationView navigationView;
    private TextView header_ac_hold_nam, header_ac_hold_addr;
    private RecyclerView recyclerView;
    private AccountsListAdapter accountsListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window leaves the app.
     */
    boolean doublebackexit = false;
    private TextView ac_num, account_type;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    /**
     * Holds both the account-list subscription and its replay connection so that onDestroy can
     * dispose them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private ApiService apiService;
    /**
     * These three stay empty strings until init copies them from shared preferences. Every request
     * built here sends username and deviceToken.
     */
    private String username = "";
    private String deviceToken = "";
    private String ac_no = "";
    private ProgressDialog progressDialog;
    private String date = "";
    private Calendar dateCal;
    private int cal_dat, cal_month, cal_year;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dash_board);


        // init must run first, because initRecyclerView uses the layout manager and adapter it
        // creates. initRequest needs the apiService assigned on the next line.
        init();
        initRecyclerView();
        apiService = APICALL.getApiInstance(UserDashBoardActivity.this);
        initRequest();

    }


    /**
     * The logo is stored in preferences as a Base64 string. It is decoded to bytes and then to a
     * Bitmap; when no value is stored, the bundled ic_logo drawable is used instead.
     */
    void setUpUI() {
        if (Configration.getSharedPreference(getApplicationContext(), constant.BankLogo) != null) {
            byte[] logoBytes = Base64.decode(Configration.getSharedPreference(getApplicationContext(), constant.BankLogo).getBytes(), Base64.DEFAULT);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Gives the decoder a scratch buffer of 768 * 1024 = 786432 bytes.
            options.inTempStorage = new byte[768 * 1024];


            Bitmap bm = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.length, options);
            bankLogo.setImageBitmap(bm);
        } else {
            bankLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo));
        }


    }

    /**
     * Reads the stored user values, looks up every view, and wires the toolbar, drawer and
     * navigation header. It ends by loading the bank logo.
     */
    public void init() {
        username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);
        ac_no = Configration.getSharedPreference(getApplicationContext(), constant.AcccountNo);
        dateCal = Calendar.getInstance();
        cal_dat = dateCal.get(Calendar.DAY_OF_WEEK);
        cal_month = dateCal.get(Calendar.MONTH);
        cal_year = dateCal.get(Calendar.YEAR);
        // Joins the three calendar fields with slashes, for example 3, 0 and 2024 give "3/0/2024".
        date = cal_dat + "/" + cal_month + "/" + cal_year;
        UserImage = (CircleImageView) findViewById(R.id.circleImageView);
        total_amt = (TextView) findViewById(R.id.dash_board_total_amt);
        ac_branch_name = (TextView) findViewById(R.id.dash_branch_name_text);
        navigationView = (NavigationView) findViewById(R.id.dash_nav);
        recyclerView = (RecyclerView) findViewById(R.id.accounts_list);
        toolbar = (Toolbar) findViewById(R.id.dashboard_toolbar);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.dashboard_coordinate);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter is handed the shared static list itself. Whatever that list already holds
        // shows at once, until initRequest refills it.
        accountsListAdapter = new AccountsListAdapter(UserDashBoardActivity.this, DashboardBean.Activeaccountslist);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.dash_swipe_lay);
        // Pull-to-refresh is switched off, so a reload only happens through onCreate.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapp);
        progressDialog = new ProgressDialog(UserDashBoardActivity.this);


        /*
         * Settng Up The Side Navigation Frame
         * */
        setSupportActionBar(toolbar);
        // The drawer toggle replaces the up arrow with the drawer icon, which is tinted white.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // A toolbar tap closes the drawer if any part of it is visible and opens it otherwise.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerVisible(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }

            }
        });
        // Makes the icon match the drawer's current open or closed state.
        toggle.syncState();
        collapsingToolbarLayout.setTitle(username);

        /*
         * Navigation Viewer Initialization
         *
         * */
        View headerView = navigationView.getHeaderView(0);
        header_ac_hold_nam = (TextView) headerView.findViewById(R.id.header_acocunt_holder_name);
        header_ac_hold_addr = (TextView) headerView.findViewById(R.id.header_account_holder_addr);
        navigationView.setNavigationItemSelectedListener(this);
        /*
         * Setting Up The Varibles
         * */

        header_ac_hold_nam.setText(username);
        // bankLogo must be looked up before setUpUI, which writes the logo into it.
        bankLogo = (ImageView) headerView.findViewById(R.id.dash_nav_bank_logo_login);
        setUpUI();
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(accountsListAdapter);
    }

    /**
     * Loads the user's active accounts when the device has a network connection. Otherwise it only
     * shows a message and sends no request.
     */
    public void initRequest() {
        if (Util.isInternetAvaliable(getApplicationContext()))
        {
            // replay() turns the request into a ConnectableObservable. Nothing is sent until
            // connect() is called below, after the observer is attached, so the single result is
            // not missed.
            ConnectableObservable<ActiveAccountsList> activeaccountslistConnectableObservable = getActiveAccounts(username).replay();
            // The results are observed on the main thread because onNext updates views and the
            // adapter.
            disposable.add(activeaccountslistConnectableObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<ActiveAccountsList>() {
                @Override
                public void onNext(ActiveAccountsList activeAccountsList) {
                    try {
                        // The adapter was built on this same shared list, so the list is refilled
                        // in place rather than replaced, and the adapter is told at once, before
                        // anything below can throw.
                        DashboardBean.Activeaccountslist.clear();
                        DashboardBean.Activeaccountslist.addAll(activeAccountsList.getAccountList());
                        accountsListAdapter.notifyDataSetChanged();
                        // Logs each account's amount and customer ID.
                        for (int i = 0; i < DashboardBean.Activeaccountslist.size(); i++) {
                            Log.e("Accounts", "" + DashboardBean.Activeaccountslist.get(i).getAmount());
                            Log.i("id", DashboardBean.Activeaccountslist.get(i).getCustomerID());
                        }
                        // The first account feeds the summary header and the stored customer ID.
                        // On an empty list get(0) throws and the catch below skips the header.
                        total_amt.setText("Rs. " + DashboardBean.Activeaccountslist.get(0).getAmount());
                        ac_branch_name.setText(DashboardBean.Activeaccountslist.get(0).getBranch());
                        header_ac_hold_addr.setText("Customer ID : " + DashboardBean.Activeaccountslist.get(0).getCustomerID());
                        // apply() writes to disk asynchronously, so the value is visible in memory
                        // at once but may not be persisted yet.
                        SharedPreferences.Editor editor = getSharedPreferences("myui", Context.MODE_PRIVATE).edit();
                        editor.putString("idd", DashboardBean.Activeaccountslist.get(0).getCustomerID());
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request only shows a toast and leaves the list as it was.
                    Toast.makeText(UserDashBoardActivity.this, "Error Has Been Occured", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    // Dismisses the dialog when the stream completes normally.
                    progressDialog.dismiss();
                }
            }));
            // connect() starts the call. Its Disposable is kept as well, so clearing the composite
            // also cuts the replay connection.
            disposable.add(activeaccountslistConnectableObservable.connect());
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the request body from the given username and the stored device token. It converts the
     * API result to an Observable and moves its work to the io scheduler, with delivery on the
     * main thread.
     */
    private Observable<ActiveAccountsList> getActiveAccounts(String username) {
        ActiveAccountsTasks activeAccountsTasks = new ActiveAccountsTasks(username, deviceToken);
        return apiService.getActiveAccounts(activeAccountsTasks).toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * A first press shows a hint and arms the flag. For example, a press at 0 ms then another at
     * 1500 ms sends the user to the home screen, while a second press at 2500 ms only shows the
     * hint again.
     */
    @Override
    public void onBackPressed() {
        if (doublebackexit) {
            // Launches the launcher with a HOME intent and finishes this activity, rather than
            // returning to the login screen.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        this.doublebackexit = true;
        Toast.makeText(this, "Please Press Back Again To Exit", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread here, so the reset runs on the main looper
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doublebackexit = false;
            }
        }, 2000);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case either starts a screen or logs out. Unknown IDs fall to default and still
        // close the drawer.
        switch (item.getItemId()) {
            case R.id.nav_chng_pass:
                ForgotPassword();
                break;
            case R.id.nav_chng_pin:
                startActivity(new Intent(UserDashBoardActivity.this, PinChangeActivity.class));
                break;
            case R.id.nav_logout:
                // Logout keeps the current name under tempUserName, then clears USERNAME before
                // going back to the login screen. finish() removes the dashboard from the back
                // stack.
                Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.tempUserName, username);
                Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.USERNAME, null);
                Toast.makeText(this, "Logout", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(UserDashBoardActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.positive_pay:
                startActivity(new Intent(UserDashBoardActivity.this, NewPostivePayRequestActivity.class));
                break;
            case R.id.positive_pay_status:
                startActivity(new Intent(UserDashBoardActivity.this, PostitivePayStatusActivity.class));
                break;
            case R.id.nav_beneficiary:
                startActivity(new Intent(UserDashBoardActivity.this, BeneficiaryListActivity.class));
                break;
            case R.id.nav_cheque_book:
                startActivity(new Intent(UserDashBoardActivity.this, CheqBookRequestActivity.class));
                break;
            case R.id.nav_stop_cheque:
                startActivity(new Intent(UserDashBoardActivity.this, StopChequeActivity.class));
                break;
            default:
                break;
        }

        // Closing the drawer and returning true happen for every item, so the tapped item is shown
        // as selected.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }


    /**
     * Requests an OTP for a password change from the change-password drawer item. The request
     * carries the username, the first account's customer ID and the device token.
     */
    public void ForgotPassword() {
        // The customer ID comes from the first loaded account, so nothing is sent until
        // initRequest has filled the shared list.
        if (DashboardBean.Activeaccountslist.isEmpty()) {
            Toast.makeText(this, "Please try after sometime !", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be cancelled by the user. Only the callbacks below close it.
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(username, DashboardBean.Activeaccountslist.get(0).getCustomerID(), deviceToken);
        Call<ForgotPasswordResult> forgotPasswordCall = apiService.forgotPasswordResult(forgotPasswordTask);
        // enqueue runs the call in the background, and Retrofit on Android delivers both callbacks
        // on the main thread.
        forgotPasswordCall.enqueue(new Callback<ForgotPasswordResult>() {
            @Override
            public void onResponse(Call<ForgotPasswordResult> call, Response<ForgotPasswordResult> response) {
                // Retrofit gives a null body for non-2xx responses. That case goes through
                // onFailure, for example a 500 becomes an exception "HTTP 500", and the user sees
                // "Connection Failure".
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if (DashboardBean.logStatus)
                    Log.e("Reset Response", response.body().getStatus());
                progressDialog.dismiss();
                // The server status is compared as a string. Only "200", in any letter case, opens
                // the OTP screen; any other status shows the server's result text.
                if (response.body().getStatus().equalsIgnoreCase("200")) {
                    // The OTP screen gets a title, the username, the server message and the
                    // forgot-request type, so it can continue the same flow.
                    Intent act = new Intent(UserDashBoardActivity.this, OtpActivity.class);
                    act.putExtra("top", "Change Password");
                    act.putExtra("username", username);
                    act.putExtra("message", response.body().getResult());
                    act.putExtra(constant.requestType, constant.forgotRqst);
                    startActivity(act);
                    // The dashboard is finished, so leaving the OTP screen does not return here.
                    finish();
                } else {
                    Toast.makeText(UserDashBoardActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResult> call, Throwable t) {
                // Cancels the dialog for both network errors and null bodies routed from
                // onResponse.
                progressDialog.cancel();
                Toast.makeText(UserDashBoardActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Performs the same logout as the drawer item. Every item, logout included, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.dash_tool_logout) {
            Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.tempUserName, username);
            Configration.setSharedPreference(getApplicationContext(), constant.PrefsName, constant.USERNAME, null);
            Toast.makeText(this, "Logout", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(UserDashBoardActivity.this, LoginActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the same OTP request as ForgotPassword with the same guard and extras. The only
     * difference is that the dashboard stays open after the OTP screen starts.
     */
    public void changePassword() {
        if (DashboardBean.Activeaccountslist.isEmpty()) {
            Toast.makeText(this, "Please try after sometime !", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        ForgotPasswordTask forgotPasswordTask = new ForgotPasswordTask(username, DashboardBean.Activeaccountslist.get(0).getCustomerID(), deviceToken);
        Call<ForgotPasswordResult> forgotPasswordCall = apiService.forgotPasswordResult(forgotPasswordTask);
        forgotPasswordCall.enqueue(new Callback<ForgotPasswordResult>() {
            @Override
            public void onResponse(Call<ForgotPasswordResult> call, Response<ForgotPasswordResult> response) {
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if (DashboardBean.logStatus)
                    Log.e("Reset Response", response.body().getStatus());
                progressDialog.dismiss();
                if (response.body().getStatus().equalsIgnoreCase("200")) {
                    Intent act = new Intent(UserDashBoardActivity.this, OtpActivity.class);
                    act.putExtra("top", "Change Password");
                    act.putExtra("username", username);
                    act.putExtra("message", response.body().getResult());
                    act.putExtra(constant.requestType, constant.forgotRqst);
                    startActivity(act);
                } else {
                    Toast.makeText(UserDashBoardActivity.this, response.body().getResult(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResult> call, Throwable t) {
                progressDialog.cancel();
                Toast.makeText(UserDashBoardActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the subscription and the replay connection, so no callback touches
        // views after the activity is gone. The composite itself stays usable.
        disposable.clear();
        super.onDestroy();
    }

}
