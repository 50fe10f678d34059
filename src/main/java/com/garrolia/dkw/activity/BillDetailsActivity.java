/*
 * Screen that only inflates the bill details layout in onCreate; it holds no state or logic of its
 * own.
 */
package com.garrolia.dkw.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.duofan.hbg.R;

public class BillDetailsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
    }
}
