// RxPermissions stand-in (small working replacement of the 0.x API on RxJava 1): checks runtime permissions and
// asks the user for missing ones through its own invisible activity (PermissionRequestActivity); the answer is
// one Boolean, true when all were granted.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Keeps one instance per application context and a map from request id to subject; request starts
 * the permission activity with that id, and onRequestResult, called back from it, emits whether
 * every result was granted (false for no results) and completes.
 */
public class RxPermissions {
    private static RxPermissions instance;

    private final Context context;
    private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
    private int nextRequestId;

    private RxPermissions(Context context) {
        this.context = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true if every permission is (or gets) granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(permission);
        }
        if (all) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> subject = PublishSubject.create();
        int requestId;
        synchronized (this) {
            requestId = nextRequestId++;
            pending.put(requestId, subject);
        }
        context.startActivity(new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionRequestActivity.EXTRA_REQUEST_ID, requestId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return subject;
    }

    void onRequestResult(int requestId, int[] grantResults) {
        PublishSubject<Boolean> subject;
        synchronized (this) {
            subject = pending.remove(requestId);
        }
        if (subject == null) {
            return;
        }
        boolean all = grantResults.length > 0;
        for (int result : grantResults) {
            all &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(all);
        subject.onCompleted();
    }
}
