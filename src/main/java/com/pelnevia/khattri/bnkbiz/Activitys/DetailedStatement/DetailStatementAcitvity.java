/*
 * Shows a detailed account statement for the account and date range passed in the launching
 * Intent. onCreate runs init first, which reads the stored username and device token and the
 * Intent extras, sets up the toolbar, header labels and list, and creates the progress dialog.
 * CallWebService then needs those fields: it reformats the two dates, requests the statement
 * through the API service and, on the main thread, either fills the list or shows the server's
 * message. Requests still pending are dropped in onDestroy.
 */
package com.pelnevia.khattri.bnkbiz.Activitys.DetailedStatement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Adapter.DetailedStatListAdapter;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.CustomTextView2;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.DetailedStatementTask;
import com.pelnevia.khattri.bnkbiz.Network.Model.DetailedStatementList;
import com.pelnevia.khattri.bnkbiz.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DetailStatementAcitvity extends AppCompatActivity {


    private LinearLayoutManager linearLayoutManager;
    private DetailedStatListAdapter detailedStatListAdapter;
    private Button btnPdf;
    private TextView acc_type;
    private TextView acc_no;
    private TextView fromDate;
    private TextView toDate;
    private ApiService apiService;
    private static String Accountno;
    private static String AccountType;
    private String fromdate;
    private String todate;
    private ProgressDialog progressDialog;
    private Toolbar toolbar;
    private Intent intent;
    private String deviceToken;
    private String username;
    /**
     * Holds the subscription made in CallWebService so that onDestroy can drop it.
     */
    private CompositeDisposable disposable=new CompositeDisposable();
    private RecyclerView recyclerView;

    ConstraintLayout constraintLayout;
    String  dirpath;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_statement_acitvity);

        init();
        CallWebService();
    }

    /**
     * Must run before CallWebService, which reads the account number, the dates, username,
     * deviceToken, apiService and progressDialog set here.
     */
    public void init(){
        constraintLayout=(ConstraintLayout) findViewById(R.id.layout);
        username= Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
        deviceToken=Configration.getSharedPreference(getApplicationContext(),constant.deviceToken);
        intent=getIntent();
        AccountType=intent.getStringExtra("accountType");
        Accountno=intent.getStringExtra("accountNo");
        fromdate=intent.getStringExtra("fromDate");
        todate=intent.getStringExtra("toDate");
        apiService= APICALL.getApiInstance(this);



        toolbar=(Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        acc_type=(CustomTextView2)findViewById(R.id.detail_account_typ);
        acc_no=(CustomTextView2)findViewById(R.id.detail_acc_num);
        fromDate=(CustomTextView2)findViewById(R.id.detail_from_text);
        toDate=(CustomTextView2)findViewById(R.id.detail_to_text);

        recyclerView=(RecyclerView)findViewById(R.id.detail_statement_list);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list starts with the mini-statement list of a freshly built DetailedStatementList
        // and is only replaced when a response with result "200" arrives.
        detailedStatListAdapter=new DetailedStatListAdapter(getApplicationContext(),new DetailedStatementList().getMiniStat());
        recyclerView.setAdapter(detailedStatListAdapter);
        progressDialog=new ProgressDialog(this);

        // The account type gets a trailing " : " so that the account number shown beside it reads
        // as its value.
        acc_type.setText(AccountType+" : ");
        acc_no.setText(Accountno);
        fromDate.setText(fromdate);
        toDate.setText(todate);

    }

    /**
     * Shows a non-cancelable progress dialog and starts the request; every path that ends in
     * onNext or onError closes the dialog again.
     */
    public void  CallWebService(){

        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // dates come as d/m/yyyy and are sent as yyyymmdd
        String from_date[]=fromdate.split("/");
        String to_date[]=todate.split("/");
        // Each date needs exactly three parts split on "/"; fewer parts would throw when the array
        // is indexed. One-digit day and month parts are zero-padded: day "7" and month "12" with
        // year Y give Y + "12" + "07".
        if (from_date[1].length()==1)
            from_date[1]="0"+from_date[1];
        if (from_date[0].length()==1)
            from_date[0]="0"+from_date[0];
        String fromDateYmd=from_date[2]+from_date[1]+from_date[0];

        if (to_date[1].length()==1)
            to_date[1]="0"+to_date[1];
        if (to_date[0].length()==1)
            to_date[0]="0"+to_date[0];
        String toDateYmd=to_date[2]+to_date[1]+to_date[0];

        Log.i("jhd",fromDateYmd);
        Log.i("ajsj",toDateYmd);

        // replay() turns the request into a ConnectableObservable, so nothing is sent until
        // connect() is called below.
        final  ConnectableObservable<DetailedStatementList> detailedStatementListConnectableObservable=getDetailedList(Accountno,fromDateYmd,toDateYmd).replay();

        // The observer must be attached before connect(), so that it gets the single response. The
        // schedulers repeat the ones already set in getDetailedList.
        disposable.add(detailedStatementListConnectableObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DetailedStatementList>() {
                    @Override
                    public void onNext(DetailedStatementList detailedStatementList) {

                        for(int i=0;i<detailedStatementList.getMiniStat().size();i++){
                            System.out.println("MiniStatemnt : "+ detailedStatementList.getMiniStat().get(i).getBalance());
                        }
                        // Only a result of "200", in any letter case, replaces the list. Any other
                        // result leaves the list as it was and shows the server's message instead.
                        if (detailedStatementList.getResult().equalsIgnoreCase("200")){
                            detailedStatListAdapter.UpdateDataSet(detailedStatementList.getMiniStat());
                            detailedStatListAdapter.notifyDataSetChanged();

                        }
                        else {
                            Toast.makeText(getApplicationContext(),detailedStatementList.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.cancel();
                    }

                    @Override
                    public void onError(Throwable e) {


                        // A failed request closes the dialog and shows a message, with no change
                        // to the list.
                        progressDialog.cancel();
                        Toast.makeText(getApplicationContext(), "Connection Failure", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        // This starts the request. The observer above must already be subscribed at this point.
        detailedStatementListConnectableObservable.connect();


    }

    /**
     * Builds the request body from the stored username and device token plus the account number
     * and the two yyyymmdd dates. The API's single-shot result is turned into an Observable that
     * works on the io scheduler and delivers on the main thread.
     */
    private Observable<DetailedStatementList> getDetailedList(String accountno, String fromDate,String toDate)
    {

        DetailedStatementTask detailedStatementTask=
                new DetailedStatementTask(username,accountno,fromDate,toDate,deviceToken);
        return apiService.getDetailedStatement(detailedStatementTask).toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.toolbar_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen and the toolbar's home item opens the dashboard. Both cases then
        // fall through to the superclass result.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.toolbar_home:
                startActivity(new Intent(this, UserDashBoardActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes any pending request, so its callbacks do not touch the dialog or the
        // adapter after the activity is gone.
        disposable.clear();
        super.onDestroy();
    }
}
