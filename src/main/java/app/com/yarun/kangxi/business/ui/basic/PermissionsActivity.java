/*
 * Screen that requests the runtime permissions passed in its intent extra and reports the outcome
 * as its activity result. Each onResume checks the permissions: if any is missing it asks for
 * them, otherwise it returns PERMISSIONS_GRANTED and closes. When the request is denied it shows a
 * non-cancelable dialog that offers the app's settings page or cancel, and cancel returns
 * PERMISSIONS_DENIED. isRequireCheck lets the single onResume that follows a denial pass without
 * asking again.
 */
package app.com.yarun.kangxi.business.ui.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.framework.utils.PermissionsChecker;

/**
 * 权限申请界面：申请 intent_extra_permissions 中的权限。全部授予时返回 PERMISSIONS_GRANTED；
 * 被拒绝时提示去设置，取消则返回 PERMISSIONS_DENIED。
 */
public class PermissionsActivity extends Activity {

    public static final int PERMISSIONS_GRANTED = 0;

    public static final int PERMISSIONS_DENIED = 1;

    private static final String EXTRA_PERMISSIONS = "intent_extra_permissions";

    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * True when the next onResume should check and request permissions. It is set false after a
     * denial so the resume after the system prompt does not ask again over the explanation dialog.
     */
    private boolean isRequireCheck;

    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null) {
            // A missing extra becomes an empty array rather than null, so the checks below always
            // receive an array.
            permissions = new String[0];
        }
        setContentView(R.layout.activity_permissions);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips exactly one check after a denial and re-arms the flag, so returning from the
        // settings page checks again.
        if (!isRequireCheck) {
            isRequireCheck = true;
            return;
        }
        if (PermissionsChecker.lacksPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            allPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        // An empty result array, which the system can deliver when the request is interrupted,
        // counts as not granted. For example, {GRANTED, DENIED} returns false at the second entry,
        // and {GRANTED, GRANTED} returns true.
        return grantResults.length > 0;
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_help_title)
                .setMessage(R.string.permission_necessary_help_content)
                .setCancelable(false)
                .setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity stays open behind the settings page, and when the user
                        // comes back onResume checks the permissions again.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
