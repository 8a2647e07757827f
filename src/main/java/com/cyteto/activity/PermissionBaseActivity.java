/*
 * Lets a screen check and ask for runtime permissions. Requests go out under one fixed code, and
 * the system's answer to that code is handed to the subclass's onPermissionResult.
 */
package com.cyteto.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Runtime permission check and request; the answer comes to onPermissionResult.
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_PERMISSION = 100;

    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestPermission(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, such as ones the subclass starts itself, stop at super
        // and never reach onPermissionResult.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            onPermissionResult(permissions, grantResults);
        }
    }

    /**
     * Gets one grant result per permission, in the same order as the permissions.
     */
    protected abstract void onPermissionResult(String[] permissions, int[] grantResults);
}
