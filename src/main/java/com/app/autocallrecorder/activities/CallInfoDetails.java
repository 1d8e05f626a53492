/*
 * Displays a caller's name and number taken from the "h" and "f" intent extras, with an OK button
 * that closes the screen.
 */
package com.app.autocallrecorder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.autocallrecorder_pro.R;

public class CallInfoDetails extends BaseActivity  {
    private LinearLayout okButton;
    private TextView callerNameView;
    private TextView callerNumberView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.callerinfodetails);
        okButton = findViewById(R.id.callok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        callerNameView = findViewById(R.id.tv1);
        callerNumberView = findViewById(R.id.tv2);
        Intent intent=getIntent();
        // Receiving the Data
        String callerName = intent.getStringExtra("h");
        String number = intent.getStringExtra("f");
        callerNameView.setText(callerName);
        callerNumberView.setText(number);
    }

    @Override
    protected void onDestroy() {
        // Calls the base class's handleScreenEvent while the screen is torn down, before the
        // superclass cleanup runs.
        handleScreenEvent();
        super.onDestroy();
    }
}
