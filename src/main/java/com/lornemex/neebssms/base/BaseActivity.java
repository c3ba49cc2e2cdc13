package com.lornemex.neebssms.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen of the app: an AppCompatActivity, so screens can use the support action
 * bar or set their own Toolbar.
 */
public class BaseActivity extends AppCompatActivity {
}
