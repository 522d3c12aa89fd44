/*
 * Lets an activity start another by class and finish itself, so Back doesn't return to it.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * BaseActivity
 * <p/>
 * Common methods of Activity
 */
public class BaseActivity extends Activity {

    public void goActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(this, clz));
        finish();
    }
}
