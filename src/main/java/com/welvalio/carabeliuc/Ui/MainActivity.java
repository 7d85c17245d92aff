/*
 * A plain screen that sets activity_main on create. It has no state of its own, and AppOpenManager
 * may show ads over it.
 */
package com.welvalio.carabeliuc.Ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvalio.carabeliuc.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
