package com;

import android.support.v7.app.AppCompatActivity;

/**
 * The support library's AppCompatActivity under the app's own name.
 */
public class BaseActivity extends AppCompatActivity {
}
