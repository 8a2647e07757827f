/*
 * Gives the collage screens one progress dialog, built on first use, that the user can't cancel.
 * Long work is bracketed by showWaitingDialog2 and dismissWaitingDialog2.
 */
package com.cyteto.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.cyteto.collage2.R;

/**
 * Base of the collage screens: a waiting dialog for long work.
 */
public class BaseActivity extends AppCompatActivity {
    private ProgressDialog waitingDialog;

    public void showWaitingDialog2() {
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
            waitingDialog.setMessage(getString(R.string.str_waiting));
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }

    public void dismissWaitingDialog2() {
        // Does nothing if the dialog was never built or is hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }
}
