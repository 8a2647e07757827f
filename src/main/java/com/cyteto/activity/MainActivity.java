package com.cyteto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyteto.adnew.widget.ExitAdDialogNew;
import com.cyteto.bus.UMengUtil;
import com.cyteto.collage2.R;
import com.cyteto.util.CreateIconUtils;

/**
 * Home screen: the Collage entry starts the photo picker; back offers the exit dialog once its
 * ad is ready.
 */
public class MainActivity extends BaseActivity {
    private ExitAdDialogNew exitAdDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        CreateIconUtils.setCreateIcon(this);

        findViewById(R.id.ll_home_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtil.Home.home_collageclick(MainActivity.this, 0);
                startActivity(new Intent(MainActivity.this, NewCollagePhotoSelectActivity.class));
            }
        });

        // Built now so that its ad loads while the user is on this screen.
        exitAdDialog = new ExitAdDialogNew(this, ExitAdDialogNew.STYLE_UNFULLSCREEN);
        exitAdDialog.setExitClickListener(new ExitAdDialogNew.ExitNewClickListener() {
            @Override
            public void onClick(ExitAdDialogNew dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (exitAdDialog.isReadyToShow()) {
            exitAdDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        exitAdDialog.dismiss();
        exitAdDialog.release();
        super.onDestroy();
    }
}
