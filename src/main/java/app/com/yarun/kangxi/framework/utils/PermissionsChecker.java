/*
 * Runtime permission checks built on ContextCompat.checkSelfPermission.
 */
package app.com.yarun.kangxi.framework.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查
 */
public class PermissionsChecker {

    private PermissionsChecker() {
    }

    /**
     * 缺少其中任何一个权限时返回 true
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        // Stops at the first denied permission. If no permissions are passed, the loop does not
        // run and the result is false.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking the permission.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
