/*
 * Shows an account's balance, type and number taken from the launching intent, loads its recent
 * transactions into a list, and offers a form to pick a from date and a to date for a detailed
 * statement. onCreate calls init to bind views, read stored credentials and build two date
 * pickers, then starts the getMiniStat task only when a connection is available. That task calls
 * callWebservice, which builds the request through getMiniStatement and hands the result to the
 * list adapter on the main thread. The two date listeners share fromDate and today and use
 * monthsBetween to keep the range within six months of today. One button toggles between the list
 * and the date form, and the generate button opens the detailed statement screen once both dates
 * are filled.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.DetailedStatement.DetailStatementAcitvity;
import com.pelnevia.khattri.bnkbiz.Adapter.MiniStatListAdapter;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.CustomTextView2;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.MiniStatementTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.MiniStatementList;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;
import com.pelnevia.khattri.bnkbiz.Validation.validation;
import com.pelnevia.khattri.bnkbiz.ViewPagerClass.ListViewPager;
import com.pelnevia.khattri.bnkbiz.ViewPagerClass.ViewPagerAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MiniStatementActivity extends AppCompatActivity {

    private TextView total_amt, acc_type, acc_no;
    private Intent intent;
    private String Accountno, AccountType, AccountAmt;
    private RecyclerView mini_stat_list;
    private LinearLayoutManager layoutManager;
    private MiniStatListAdapter miniStatListAdapter;
    private ViewPagerAdapter viewPagerAdapter;
    private Button detailed_btn,gen_detailed_btn;
    private ConstraintLayout detail_stat_const,stat_constraint;
    private ImageView from_calc, to_calc;
    private TextView from_date,to_date;
    private Toolbar toolbar;
    /**
     * mYear, mMonth and mDay and their counterparts ending in 2 hold today's date, and they set
     * the first selection shown by the from and to pickers.
     */
    private int mYear, mMonth, mDay,mYear2, mMonth2, mDay2,cal_date,cal_month, cal_year;
    private DatePickerDialog to_date_picker,from_date_picker;
    private Calendar date;
    private ApiService apiService;
    /**
     * Holds the network subscription so that onDestroy can dispose of it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private String username, deviceToken, slct_date;
    /**
     * fromDate is the accepted from date and today is midnight of the current day; the to-date
     * listener compares picked dates against both.
     */
    Date fromDate , today;
    private ProgressDialog progressDialog;
    /**
     * laystate is false while the transaction list is shown and true while the date form is shown;
     * the detailed button flips it.
     */
    private boolean laystate=false;
    private ListViewPager listViewPager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        init();

        //ToolBar Settings
        setSupportActionBar(toolbar);
        // The back arrow set here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);


        // Without a connection no request is made, so the list keeps the data the adapter was
        // created with.
        if (Util.isInternetAvaliable(getApplicationContext())){
            new getMiniStat().execute();
        }else{
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_LONG).show();
        }


        detailed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                TransitionSet transition=new TransitionSet().addTransition(new Fade())
                        .addTarget(mini_stat_list)
                        .addTarget(detail_stat_const);
                // The delayed transition must start before the visibility changes below, so that
                // the fade animates both the list and the date form.
                TransitionManager.beginDelayedTransition(stat_constraint,transition);


                if (!laystate){


                    //clear from_date and to_date in detail statement layout when detailed_btn clicked.
                    from_date.setText("");
                    to_date.setText("");
                    mini_stat_list.setVisibility(View.GONE);
                    detail_stat_const.setVisibility(View.VISIBLE);
                    laystate=true;
                    // The label names the view that the next click will bring back.
                    detailed_btn.setText("MINI STATEMENT");
                }else {

                    mini_stat_list.setVisibility(View.VISIBLE);
                    detail_stat_const.setVisibility(View.GONE);
                    laystate=false;
                    detailed_btn.setText("DETAILED STATEMENT");
                }
            }
        });


        from_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                from_date_picker.show();
            }
        });

        to_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                to_date_picker.show();
            }
        });





        gen_detailed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked here, because the picker listeners already clear a
                // date that breaks the order or six-month rules.
                if (validation.hasText(from_date) && validation.hasText(to_date)){
                    Intent intent = new Intent(MiniStatementActivity.this,DetailStatementAcitvity.class);
                    intent.putExtra("accountNo",Accountno);
                    intent.putExtra("accountType",AccountType);
                    // The TextView contents go in as CharSequence extras, in the d/M/yyyy form the
                    // listeners wrote.
                    intent.putExtra("fromDate",from_date.getText());
                    intent.putExtra("toDate",to_date.getText());
                    startActivity(intent);
                }else
                {
                    Toast.makeText(MiniStatementActivity.this, "Please Fill All Details Properly", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    public void init() {

        // These preference values are read here because getMiniStatement builds the request from
        // them.
        username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
        deviceToken = Configration.getSharedPreference(getApplicationContext(), constant.deviceToken);


        progressDialog = new ProgressDialog(this);
        mini_stat_list = (RecyclerView) findViewById(R.id.mini_statement_list);
        detailed_btn = (Button) findViewById(R.id.detailed_btn);
        gen_detailed_btn=(Button)findViewById(R.id.generate_detail_btn);
        detail_stat_const=(ConstraintLayout) findViewById(R.id.detail_stat_select);
        from_calc=(ImageView) findViewById(R.id.from_calc);
        to_calc=(ImageView) findViewById(R.id.to_calc);
        from_date=(TextView) findViewById(R.id.from_date);
        to_date=(TextView) findViewById(R.id.to_date);
        stat_constraint=(ConstraintLayout) findViewById(R.id.stat_constraint);
        date = Calendar.getInstance();
        cal_date = date.get(Calendar.DAY_OF_MONTH);
        cal_month = date.get(Calendar.MONTH);
        cal_year = date.get(Calendar.YEAR);
        total_amt = (CustomTextView2) findViewById(R.id.total_amount_text);
        acc_type = (CustomTextView2) findViewById(R.id.mini_account_typ);
        acc_no = (CustomTextView2) findViewById(R.id.mini_acc_num);
        toolbar = (Toolbar) findViewById(R.id.mini_toolbar);

        // Get Current Date
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mYear2 = c.get(Calendar.YEAR);
        mMonth2 = c.get(Calendar.MONTH);
        mDay2 = c.get(Calendar.DAY_OF_MONTH);


        from_date_picker = new DatePickerDialog(MiniStatementActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        // DatePicker months are zero-based, so January arrives as 0 and the string
                        // gets a month from 1 to 12.
                        int month = monthOfYear+1;
                        String from_date_str = dayOfMonth+"/"+month+"/"+year;

                        // Unpadded text such as 5/3/2020 still parses with the dd/MM/yyyy pattern,
                        // because SimpleDateFormat accepts fewer digits when parsing; the result
                        // is 5 March 2020 at midnight.
                        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            // fromDate and today are assigned only by this listener. The
                            // to-date listener compares against both, so a from date must be
                            // picked first.
                            fromDate = sdf.parse(from_date_str);

                             SimpleDateFormat todayFormat = new SimpleDateFormat("dd/MM/yyyy");
                             Date todayDate = new Date();
                             // Formatting the current time and parsing it back drops the time of
                             // day, so today is midnight and compares evenly with picked dates,
                             // which also parse to midnight.
                             String thisDate = todayFormat.format(todayDate);
                             today = sdf.parse(thisDate);


                            // Example with today as 1/7/2020: a from date of 1/1/2020 gives 6 and
                            // is accepted, while 1/12/2019 gives 7 and is rejected.
                            if (monthsBetween(fromDate, today) <= 6){
                                from_date.setText(dayOfMonth + "/"
                                        + (monthOfYear + 1) + "/" + year);
                                // A to date already picked that now falls before the from date
                                // is cleared, so it has to be picked again.
                                if (validation.hasText(to_date) && sdf.parse(to_date.getText().toString()).before(fromDate))
                                    to_date.setText("");
                                // Showing the to-date icon here, and hiding it on rejection below,
                                // links the to picker to an accepted from date.
                                to_calc.setVisibility(View.VISIBLE);
                            }else{
                                Toast.makeText(MiniStatementActivity.this, "Time period must not exceed 6 Months", Toast.LENGTH_SHORT).show();
                                from_date.setText("");
                                to_calc.setVisibility(View.GONE);
                            }
                        } catch (ParseException e) {
                            // On a parse failure the fields stay as they were and the exception is
                            // only printed.
                            e.printStackTrace();
                        }

                    }
                }, mYear, mMonth, mDay);
        // Capping the picker at the current time keeps future dates out, so a from date is never
        // after today.
        from_date_picker.getDatePicker().setMaxDate(System.currentTimeMillis());


        // to_date_picker
        to_date_picker = new DatePickerDialog(MiniStatementActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {


                        //check for more than 6 month condition and
                        //check for less date than from_date


                        int month =monthOfYear+1;
                        String to_date_str = dayOfMonth + "/"
                                + month + "/" + year;
                        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
                        try {
                            Date todate = sdf.parse(to_date_str);


                            // Example with today as 1/7/2020: a to date of 1/12/2019 gives 7 and
                            // is cleared. This range check runs before the order check, so a very
                            // old date gets the range message.
                            if (monthsBetween(todate, today) > 6){
                                Toast.makeText(MiniStatementActivity.this, "Time period must not exceed 6 Months", Toast.LENGTH_SHORT).show();
                                to_date.setText("");
                            }else if (todate.before(fromDate)){
                                to_date.setText("");
                                Toast.makeText(MiniStatementActivity.this, "Please select Date After "+from_date.getText(), Toast.LENGTH_SHORT).show();
                            }else
                            {
                                to_date.setText(to_date_str);
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear2, mMonth2, mDay2);
        // The same cap applies to the to date, so it can be today at the latest.
        to_date_picker.getDatePicker().setMaxDate(System.currentTimeMillis());




        layoutManager = new LinearLayoutManager(this);
        mini_stat_list.setLayoutManager(layoutManager);

        //Create RecyclerView for MiniStatement
        miniStatListAdapter = new MiniStatListAdapter(getApplicationContext(), new MiniStatementList().getMiniStat());
        // The adapter starts with the list of a new, empty-constructed MiniStatementList; onNext
        // later replaces it through UpdateDataSet.
        mini_stat_list.setAdapter(miniStatListAdapter);

        intent = getIntent();
        // The account number read here is used by getMiniStatement for the request and is passed
        // on to the detailed statement screen.
        Accountno = intent.getStringExtra("accountNo");
        AccountType = intent.getStringExtra("accountType");
        AccountAmt = intent.getStringExtra("accountAmt");
        System.out.println("account No. : " + Accountno);
        total_amt.setText(AccountAmt);
        acc_type.setText(AccountType + " : ");
        acc_no.setText(Accountno);

        // apiService has to be set before the getMiniStat task runs, because callWebservice builds
        // its request through it; onCreate calls init before starting the task.
        apiService = APICALL.getApiInstance(this);
    }


    public void callWebservice() {
        // replay makes a connectable stream, so the request starts only at the connect call below,
        // after the observer is attached, and any later subscriber would get the same cached
        // response.
        ConnectableObservable<MiniStatementList> miniStatementListConnectableObservable =

                getMiniStatement(Accountno).replay();

        disposable.add(miniStatementListConnectableObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<MiniStatementList>() {
                    @Override
                    public void onNext(MiniStatementList miniStatementList) {
                      for (int i=0;i<miniStatementList.getMiniStat().size();i++){
                          System.out.println("MiniStatemnt : "+miniStatementList.getMiniStat().get(i).getBalance());
                      }
                        // UpdateDataSet hands the new rows to the adapter and notifyDataSetChanged
                        // redraws every visible row.
                        miniStatListAdapter.UpdateDataSet(miniStatementList.getMiniStat());
                        miniStatListAdapter.notifyDataSetChanged();

                    }

                    // Failures show a message, and the list is left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        // The progress dialog is dismissed here as well, in case it is still
                        // showing when the failure arrives.
                        progressDialog.dismiss();
                        Toast.makeText(MiniStatementActivity.this, "Connection Failure", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        miniStatementListConnectableObservable.connect();

    }

    private Observable<MiniStatementList> getMiniStatement(String AccountNO) {

        // The request body is built from the stored username, the account number and the device
        // token read in init.
        MiniStatementTask miniStatementTask = new MiniStatementTask(username, Accountno, deviceToken);
        // toObservable turns the service response into an Observable so that callWebservice can
        // replay it; the caller applies the same schedulers again, so the threads match either
        // way.
        return apiService.getMiniStat(miniStatementTask).toObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Finishing returns to whichever screen started this one.
                this.finish();
                break;

            case R.id.toolbar_home:
                // The dashboard is started on top, and this activity stays in the back stack.
                startActivity(new Intent(this, UserDashBoardActivity.class));
                break;
        }

        // Both handled cases still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps the network call in a progress dialog; onCreate executes it once, when a connection is
     * available.
     */
    public class getMiniStat extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(R.string.pleasewait));
            // The dialog cannot be cancelled by the user while loading.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            // callWebservice only sets up and connects the subscription; its results come back
            // through the Rx callbacks on the main thread, not through this task's return value.
            callWebservice();

            // The task yields no value, and onPostExecute does not use it.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
        }
    }


    /**
     * Counts how many times one month can be added to the earlier date before it passes the later
     * one, then subtracts one, giving the whole months between them; argument order does not
     * matter. For day 1 of month 1 and day 15 of month 3 it steps to months 2, 3 and 4 and returns
     * 3 - 1 = 2. For day 1 of month 1 and day 1 of month 3 it also returns 2, and for equal dates 0.
     */
    static int monthsBetween(Date a, Date b) {
        // Calendar.getInstance uses the default time zone, and only its time is replaced below.
        Calendar cal = Calendar.getInstance();
        // The earlier date becomes the starting point and b is made the later one, so swapping the
        // arguments gives the same count.
        if (a.before(b)) {
            cal.setTime(a);
        } else {
            cal.setTime(b);
            b = a;
        }
        int c = 0;
        while (!cal.getTime().after(b)) {
            // Adding a month clamps to the end of a shorter month, so 31 January 2020 steps to 29
            // February 2020, and the steps after that keep day 29.
            cal.add(Calendar.MONTH, 1);
            c++;
        }
        return (c - 1);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending request, so no callback reaches the views after the
        // activity is destroyed.
        disposable.clear();
        super.onDestroy();
    }
}
