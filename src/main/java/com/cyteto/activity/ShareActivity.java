/*
 * Shows a finished collage, writes a watermarked copy of it, and shares either version to chosen
 * apps. The image path comes from GlobalData; if that is null and the activity is being recreated,
 * it is read from saved state and the app restarts at the splash screen. The watermark toggle's
 * alpha decides what gets shared: at alpha 1 the watermarked copy is sent, at 0 the plain file.
 * Each share button logs an event through UMengUtil before passing a file Uri to IntentUtil.
 */
package com.cyteto.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyteto.adnew.newAd.AdNew1;
import com.cyteto.bus.ActivitySet;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.UMengUtil;
import com.cyteto.collage2.R;
import com.cyteto.util.CommonUtil;
import com.cyteto.util.FileUtil;
import com.cyteto.util.IntentUtil;

import java.io.File;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private final String PACKAGE_INSTAGRAM = "com.instagram.android";
    private final String PACKAGE_FACEBOOK = "com.facebook.katana";
    private final String PACKAGE_WHATSAPP = "com.whatsapp";

    String photoWMPath;
    String photoPath;
    Bitmap orgBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AdNew1.getInstance(this);
        AdNew1.initFaceBookOnlyShareInterstitial(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collage_share);
        ActivitySet.getInstance().addActivity(this);

        // Uses the app-specific external folder "tmp"; the watermarked copy always goes to the
        // fixed name collageWM.jpg and overwrites the previous one.
        String tmpFolder = getExternalFilesDir("tmp").toString();

        FileUtil.createFolder(tmpFolder);
        photoWMPath = tmpFolder+"/collageWM.jpg";


        photoPath = (String) GlobalData.getInstance().getParamObject();
        if(null == photoPath && (null != savedInstanceState) && !savedInstanceState.isEmpty()) {
            photoPath = savedInstanceState.getString("SAVE_PATH");
            Log.e("hui","savedInstanceState: "+photoPath);
            startActivity(new Intent(this,SplashActivity.class));
            finish();
        }
        // decodeFile returns null for a missing or unreadable path; then no watermarked copy is
        // written and the image view stays empty.
        orgBitmap = BitmapFactory.decodeFile(photoPath);
        if(orgBitmap != null) {
            addWaterMark(orgBitmap,photoWMPath);
        }
        final ImageView imageView = (ImageView) findViewById(R.id.iv_photo_wall);
        imageView.setImageBitmap(orgBitmap);
        // Posted so it runs after layout, when imageView.getWidth returns the real width used for
        // sizing.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if (orgBitmap != null) {
                    // Height-to-width ratio; 1 or more means a square or portrait image.
                    float ration = orgBitmap.getHeight() * 1f / orgBitmap.getWidth();
                    //较高的图片
                    if (ration >=1){
                        imageView.getLayoutParams().height = imageView.getWidth();
                        imageView.getLayoutParams().width = (int) (imageView.getWidth() * 1f / ration);
                        imageView.requestLayout();

                    }else { // 较矮的图片
                        // 自适应

                        imageView.getLayoutParams().height = (int) (imageView.getWidth() * ration);

                        imageView.requestLayout();
                    }
                }
            }
        });

        findViewById(R.id.iv_water_mark).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_share_done).setOnClickListener(this);
        findViewById(R.id.iv_ins).setOnClickListener(this);
        findViewById(R.id.iv_facebook).setOnClickListener(this);
        findViewById(R.id.iv_whatsapp).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the path so a recreated activity can read it back in onCreate.
        outState.putString("SAVE_PATH", photoPath);
    }

    @Override
    public void onClick(View v) {
        String sharePhotoPath;

        // The share file is chosen before the switch, so the toggle's state as it was before this
        // tap decides which file is shared.
        boolean isWaterVisibel = isViewVisible(findViewById(R.id.iv_water_mark));
        if (isWaterVisibel) {
            sharePhotoPath = photoWMPath;
        } else {
            sharePhotoPath = photoPath;
        }


        switch (v.getId()) {
            case R.id.iv_water_mark:
                // Alpha flips between 0 and 1 and the view stays clickable at 0, so tapping the
                // same spot brings the watermark back.
                v.setAlpha(isViewVisible(v) ? 0 : 1);
                break;
            case R.id.iv_back:
                UMengUtil.Share.share_Back(this);
                finish();
                break;
            case R.id.iv_share_done:
                UMengUtil.Share.share_HOME(this);
                // ActivitySet is asked to finish every activity registered with it, returning the
                // user to the start.
                ActivitySet.getInstance().finishAll();
                finish();
                break;
            case R.id.iv_ins:
                UMengUtil.Share.share_Instagram(this);
                IntentUtil.shareImage(this, Uri.fromFile(new File(sharePhotoPath)), PACKAGE_INSTAGRAM, R.string.m_no_instagram);
                break;
            case R.id.iv_facebook:
                UMengUtil.Share.share_Facebook(this);
                IntentUtil.shareImage(this, Uri.fromFile(new File(sharePhotoPath)), PACKAGE_FACEBOOK, R.string.m_no_facebook);
                break;
            case R.id.iv_whatsapp:
                UMengUtil.Share.share_WhatsApp(this);
                IntentUtil.shareImage(this, Uri.fromFile(new File(sharePhotoPath)), PACKAGE_WHATSAPP, R.string.m_no_whatsapp);
                break;
            case R.id.iv_more:
                UMengUtil.Share.share_More(this);
                // No target package and no message resource are passed, unlike the three
                // app-specific buttons.
                IntentUtil.shareImage(this, Uri.fromFile(new File(sharePhotoPath)), null, 0);
                break;

        }
    }


    /**
     * On API level 24 exactly, inserts a MediaStore row holding the file path and returns its
     * content Uri; on every other level it returns a plain file Uri.
     */
    private Uri getUri(String photoPath) {
        Uri imageUri;
        //解决android 7.0 FileUriExposedException 错误
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoPath);
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            imageUri = Uri.fromFile(new File(photoPath));
        }
        return imageUri;
    }

    private void addWaterMark(Bitmap bitmap, String path) {
        Bitmap waterMarkBMP = BitmapFactory.decodeResource(getResources(), R.mipmap.new_collage_watermark);
        // The watermark resource is composited onto the collage bitmap and the result is written
        // to the given path.
        Bitmap resultBMP = CommonUtil.addWatermark(this, bitmap, waterMarkBMP);
        FileUtil.saveBitmap(resultBMP, path);
    }

    private boolean isViewVisible(View view) {
        // A view counts as visible only at alpha exactly 1, the value the toggle sets.
        return (view.getAlpha() == 1);
    }


}
