// RxPermissions stand-in (small working replacement): the invisible activity that asks the user for permissions
// and hands the answer back to RxPermissions.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_ID = "request_id";
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RxPermissions.getInstance(this).onRequestResult(getIntent().getIntExtra(EXTRA_REQUEST_ID, -1), grantResults);
        finish();
    }
}
