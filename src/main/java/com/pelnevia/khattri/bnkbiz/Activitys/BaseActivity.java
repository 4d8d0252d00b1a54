package com.pelnevia.khattri.bnkbiz.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;

/**
 * Subclasses get their logout runnable rebuilt on creation and on every user interaction.
 */
public abstract class BaseActivity extends AppCompatActivity {

        /**
         * Idle time in milliseconds after which the user is logged out.
         */
        static final long IDLE_TIMEOUT = 5 * 60 * 1000;
        Handler handler;
        Runnable logoutRunnable;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startHandler();
        }

        @Override
        public void onUserInteraction() {
            super.onUserInteraction();
            Log.e("BaseActivity", "onUserInteraction: ");
            startHandler();
        }

        private void startHandler() {
            // Removal has to go through the old handler, because the next line replaces it with a
            // new one.
            if (handler!=null && logoutRunnable!=null)
                handler.removeCallbacks(logoutRunnable);
            handler = new Handler();
            // Logs the user out: keeps the name as temporary user name and clears the stored one
            logoutRunnable = new Runnable() {
                public void run() {
                    Log.e("BaseActivity", "Handler Runnable: " );
                    String username = Configration.getSharedPreference(getApplicationContext(), constant.USERNAME);
                    // username is read before it is cleared; reversing these steps would copy null
                    // into the temporary name.
                    Configration.setSharedPreference(getApplicationContext(),constant.PrefsName, constant.tempUserName, username);
                    Configration.setSharedPreference(getApplicationContext(),constant.PrefsName, constant.USERNAME, null);
                    Toast.makeText(BaseActivity.this,"Logout",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                }
            };
            handler.postDelayed(logoutRunnable, IDLE_TIMEOUT);
        }
}
