package com.cyteto.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class IntentUtil {

    /**
     * Sends the image to the given app, or lets the user pick any app when packageName is null.
     * When the given app is not installed, shows the noAppStringId toast instead.
     */
    public static void shareImage(Activity activity, Uri uri, String packageName, int noAppStringId) {
        if (packageName != null && !SystemUtil.isPackageInstalled(activity, packageName)) {
            Toast.makeText(activity, noAppStringId, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (packageName != null) {
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
