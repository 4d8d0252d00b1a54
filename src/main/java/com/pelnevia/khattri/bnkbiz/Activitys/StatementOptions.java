/*
 * Sets up a screen with detailed and mini statement buttons and reads an account number string
 * from the launching intent; no click listeners are attached in init.
 */
package com.pelnevia.khattri.bnkbiz.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.pelnevia.khattri.bnkbiz.R;

public class StatementOptions extends AppCompatActivity {

    private Button detail_stat,mini_stat;
    private Intent intent;
    private String AccountNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_options);
        init();
    }
    public void init()
    {
        detail_stat=(Button)findViewById(R.id.detail_btn);
        mini_stat=(Button)findViewById(R.id.mini_btn);
        intent=getIntent();
        // getStringExtra returns null when the intent has no extra under that key.
        AccountNo=intent.getStringExtra("");
    }
}
