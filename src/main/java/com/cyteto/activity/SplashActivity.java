/*
 * Entry screen that makes sure storage read permission is granted, then loads app data on a
 * background thread and opens MainActivity. If the permission dialog is denied,
 * PermissionRequestActivity takes over and replies through MessageDeliverHelper: PERMISSION_GRANT
 * starts the same initialisation and CLOSE_APP finishes this screen. The listener is added in
 * onCreate and removed in onDestroy, so replies only arrive while this screen exists.
 */
package com.cyteto.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.cyteto.DataInitWork;
import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.collage2.R;

public class SplashActivity extends PermissionBaseActivity implements MessageDeliverHelper.OnMessageListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("hui", " SplashActivity oncreate");
        setContentView(R.layout.activity_new_collage_splash);

        MessageDeliverHelper.getInstance().addListener(this);

        if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //直接申请，最好是提示说明后再申请
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            initWork();
        }
    }

    @Override
    public boolean ding_dong(MessageDeliverHelper.MessageTag tag) {
        if (tag == MessageDeliverHelper.MessageTag.PERMISSION_GRANT) {
            initWork();
        } else if (tag == MessageDeliverHelper.MessageTag.CLOSE_APP){
            finish();
        }
        // Always returns false, so this listener never reports a message as consumed.
        return false;
    }

    @Override
    protected void onPermissionResult(String permissions[], int[] grantResults) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initWork();
        } else {
            //没有权限
            startActivity(new Intent(SplashActivity.this, PermissionRequestActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        MessageDeliverHelper.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * 数据初始化工作，完成后启动首页
     */
    private void initWork() {
        //在后台线程中初始化数据
        new Thread() {
            @Override
            public  void run(){
                super.run();

                // Data initialisation runs off the main thread; MainActivity starts only after
                // init returns, and the splash then finishes.
                DataInitWork.init(getApplicationContext());
                startHomeActivity();
                SplashActivity.this.finish();

            }
        }.start();
    }

    /**
     * 启动首页
     */
    private void startHomeActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

}
