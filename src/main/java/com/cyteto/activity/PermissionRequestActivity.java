/*
 * Shown when storage read permission is missing, with one button to ask for it again and one to
 * open the app's system settings page. A grant is broadcast as PERMISSION_GRANT through
 * MessageDeliverHelper and the screen closes; backing out broadcasts CLOSE_APP instead.
 */
package com.cyteto.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.collage2.R;
import com.cyteto.util.CommonUtil;

public class PermissionRequestActivity extends PermissionBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collage_permission_request);

        findViewById(R.id.bt_open).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on resume catches a grant made on the system settings page, where no permission
        // callback arrives.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.PERMISSION_GRANT);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_open:
                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case R.id.bt_setting:
                CommonUtil.goAppDetailSettingIntent(this);
                break;
        }
    }

    @Override
    protected void onPermissionResult(String permissions[], int[] grantResults) {
        // A denial leaves this screen open so the user can still try the settings route.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.PERMISSION_GRANT);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Listeners get CLOSE_APP before this screen closes, so the screen behind it can finish
        // too.
        MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.CLOSE_APP);
        super.onBackPressed();
    }
}
