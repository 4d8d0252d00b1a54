/*
 * Shows the bank's logo and name on a launch screen, then opens LoginActivity. init looks for a
 * Base64 logo cached in shared preferences. If one is there, init decodes and shows it with the
 * cached name and moves on after 1000 ms. If not, both views are hidden and, when the network
 * check passes, ApiCall fetches the logo and name, caches them for the next launch, shows them and
 * moves on after 500 ms. A failed request only shows a toast with the error message.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.CustomTextView.SetTypeFaceClass;
import com.pelnevia.khattri.bnkbiz.Network.APICALL;
import com.pelnevia.khattri.bnkbiz.Network.ApiService;
import com.pelnevia.khattri.bnkbiz.Network.JsonRequest.BankLogoTasks;
import com.pelnevia.khattri.bnkbiz.Network.Model.BankLogoList;
import com.pelnevia.khattri.bnkbiz.R;
import com.pelnevia.khattri.bnkbiz.Util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Assigned in init before ApiCall can run, so ApiCall depends on init having been called
     * first.
     */
    private ApiService apiService;
    private ImageView BankLogo;
    private TextView BankName;
    private CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    public void init(){
        apiService= APICALL.getApiInstance(getApplicationContext());
        BankLogo=(ImageView)findViewById(R.id.bank_logo_img);
        BankName=(TextView)findViewById(R.id.bank_name_txt);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.splash_coordinate);
        // Only the cached logo decides the path; the cached name is read without a null check in
        // the else branch.
        if (Configration.getSharedPreference(getApplicationContext(),constant.BankLogo)==null)
        {
            BankLogo.setVisibility(View.GONE);
            BankName.setVisibility(View.GONE);
            // Without a connection no request is made and no navigation is scheduled from this
            // branch; only the toast appears.
            if ( Util.isInternetAvaliable(getApplicationContext())) {
                ApiCall();
            }else
                Toast.makeText(this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }else
        {
            BankLogo.setVisibility(View.VISIBLE);
            BankName.setVisibility(View.VISIBLE);
            // The stored value already went through DashboardBean.validateJSON when ApiCall saved
            // it, so it is decoded here directly.
            byte[] decodedString = Base64.decode(Configration.getSharedPreference(getApplicationContext(),constant.BankLogo).getBytes(), Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither=false;                     //Disable Dithering mode
            options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
            options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
            // A 32 KB scratch buffer handed to the decoder.
            options.inTempStorage=new byte[32 * 1024];
            // BitmapFactory returns null when the bytes are not a decodable image, and
            // setImageBitmap(null) leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length,options);
            BankLogo.setImageBitmap(bitmap);
            BankName.setText(Configration.getSharedPreference(getApplicationContext(),constant.BankName));
            // The Handler is created on the UI thread in onCreate, so the delayed run also
            // executes there; finish() removes the splash from the back stack so Back from login
            // does not return here.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));

                    finish();
                }
            },1000);

        }
    }

    public void ApiCall()
    {
        // The request carries fixed string values for both constructor arguments.
        BankLogoTasks mRequest=new BankLogoTasks("dummy","dummy");
        Call<BankLogoList> logoCall=apiService.getBankLogo(mRequest);
        // Retrofit on Android delivers these callbacks on the main thread, which is why the views
        // are updated directly inside them.
        logoCall.enqueue(new Callback<BankLogoList>() {
            @Override
            public void onResponse(Call<BankLogoList> call, Response<BankLogoList> response) {

                Log.e("onResponse","onResponse: "+response.body());
                // Retrofit gives a null body for non-success HTTP responses, which takes the
                // default-drawable branch.
                if (response.body()!=null)
                {
                    // Saving under constant.BankLogo makes the next launch take the cached branch
                    // in init instead of calling the API.
                    Configration.setSharedPreference(getApplicationContext(),constant.PrefsName,constant.BankLogo,DashboardBean.validateJSON(response.body().getBankLogoResult().getLogo()));
                    Configration.setSharedPreference(getApplicationContext(),constant.PrefsName,constant.BankName,response.body().getBankLogoResult().getName());
                    // The stored logo and the one decoded for display both go through
                    // DashboardBean.validateJSON first.
                    byte[] decodedString = Base64.decode(DashboardBean.validateJSON(response.body().getBankLogoResult()
                            .getLogo()).getBytes(), Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inDither=false;                     //Disable Dithering mode
                    options.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
                    options.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
                    options.inTempStorage=new byte[32 * 1024];
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length,options);
                    BankLogo.setImageBitmap(bitmap);
                    BankName.setText(response.body().getBankLogoResult().getName());
                    // The custom typeface is applied only on this freshly fetched path; the cached
                    // path in init sets the name without it.
                    SetTypeFaceClass .setFallingSkyTypeFace(BankName,SplashActivity.this);
                    BankLogo.setVisibility(View.VISIBLE);
                    BankName.setVisibility(View.VISIBLE);

                }else
                {
                    // Only the image is replaced; the visibility set earlier in init is not
                    // changed here.
                    BankLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo));
                }

                // Scheduled after both the body and the null-body branch, so any HTTP response
                // leads to LoginActivity after 500 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));

                        finish();
                    }
                },500);

            }

            @Override
            public void onFailure(Call<BankLogoList> call, Throwable t) {
                Toast.makeText(SplashActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

}
