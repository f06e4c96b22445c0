package com.milavan.wireless.mvp.activities.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens (BaseActivity): an AppCompat activity, whose tool bar the theme
 * gives.
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {
}
