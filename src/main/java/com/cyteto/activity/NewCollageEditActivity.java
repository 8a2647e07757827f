/*
 * Runs the collage editor screen. It takes the chosen images and template from GlobalData, hands
 * them to the CollageCombineView controller, and lays a square StickerView over the collage for
 * image and text stickers. Navigation fragments report edits through the listener callbacks, and
 * each edit that counts raises currentActionCount; saveImage sets both counters to 1, so a
 * difference between them means there are unsaved edits. Back handling first cancels any preview
 * in the Grid, Filter or Adjust panel, then either asks whether to save or leaves. Sticker and
 * text results come back through onActivityResult, matched by the three request codes.
 */
package com.cyteto.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyteto.Constants;
import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.been.MediaData;
import com.cyteto.bus.ActivitySet;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.UMengUtil;
import com.cyteto.collage2.CollageUtil;
import com.cyteto.collage2.CustomView.CollageCombineView;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.Listeners.CollageViewMotionListener;
import com.cyteto.collage2.R;
import com.cyteto.filter.TattooFilter;
import com.cyteto.fragment.AdjustNavigationFragment;
import com.cyteto.fragment.FilterFragment;
import com.cyteto.fragment.GridNavigationFragment;
import com.cyteto.fragment.MainNavigationFragment;
import com.cyteto.fragment.ReplaceNavigationFragment;
import com.cyteto.fragment.SingleEditNavigationFragment;
import com.cyteto.stappsdk.utils.DensityUtil;
import com.cyteto.stappsdk.utils.STImageUtils;
import com.cyteto.sticker.ctrl.StickerManager;
import com.cyteto.sticker.widget.StickerView;
import com.cyteto.text.fragment.FontCacheManager;
import com.cyteto.text.utils.NoCropUtils;
import com.cyteto.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewCollageEditActivity extends BaseActivity implements UserMotionListener, CollageViewMotionListener, View.OnClickListener, FilterFragment.FilterListListener, StickerView.OnStickerClickListener {
    private CollageCombineView collageCombineView;
    /**
     * Template that a Grid cancel returns to; it is assigned only in onCreate and in
     * saveGridTemplate.
     */
    private CollageViewDataSet mGridCollageViewDataSet;
    /**
     * Template on show, whose name is reported on save; it follows each applied template and falls
     * back to mGridCollageViewDataSet on cancel.
     */
    private CollageViewDataSet mUMengCollageViewDataSet;
    /**
     * The request codes are consecutive (1000, 1001, 1002) and are told apart in onActivityResult.
     */
    public static final int STICKER_REQUESTCODE = 1000;
    public static final int TEXT_REQUESTCODE = STICKER_REQUESTCODE + 1;
    public static final int TEXT_DoubleClick_REQUESTCODE = TEXT_REQUESTCODE + 1;
    /**
     * Path of the last save made from the save button; a repeated save with no edits reuses it for
     * the share page.
     */
    private String savePath;

    private SingleEditNavigationFragment singleEditNavigationFragment;

    private View mStickerViewLayout;
    private StickerManager mStickerManager;
    private StickerView mStickerView;

    /**
     * Last committed scale and corner values, set through setOldScale/setCorner; they are
     * reapplied after every template apply or revert and when an Adjust preview is cancelled.
     */
    public int OldScale;
    public int OldCorner = 0;
    /**
     * saveActionCount stays 0 until the first save, after which saveImage sets both counters to 1.
     * Example: save gives (1,1), then a mirror gives (1,2), which counts as changed.
     */
    private int saveActionCount = 0;
    private int currentActionCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers this screen in the shared activity set.
        ActivitySet.getInstance().addActivity(this);
        initData();

        List<CollageImage> collageImageList = GlobalData.getInstance().getCollageImageList();
        CollageViewDataSet collageViewDataSet = GlobalData.getInstance().getShowTemplate();
        mGridCollageViewDataSet = collageViewDataSet;
        mUMengCollageViewDataSet = collageViewDataSet;
        // Both lists come from process-wide memory, so they are null when the process was killed
        // and the activity was recreated.
        boolean dataMiss = collageImageList == null || collageViewDataSet == null;
        // A non-empty saved state marks a recreation; in that case the user is sent back to the
        // splash screen instead of editing with no data.
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && dataMiss) {

            //开发过程中，当app退出到后台操作内存紧张时，导致GlobalData中选择的图片集合数据清空而引发的app异常中止
            Intent intent = new Intent(NewCollageEditActivity.this, SplashActivity.class);
            startActivity(intent);
            NewCollageEditActivity.this.finish();
        }

        collageCombineView = (CollageCombineView) findViewById(R.id.ccv_collage_view);
        collageCombineView.getViewController().setCollageImageList(collageImageList);
        collageCombineView.getViewController().setCollageViewDataSet(collageViewDataSet);
        collageCombineView.getViewController().setCollageViewMotionListener(this);
        // The collage is made square, with both sides equal to the screen width.
        collageCombineView.getLayoutParams().height = CollageUtil.getDisplayMetrics(this).widthPixels;
        collageCombineView.getLayoutParams().width = CollageUtil.getDisplayMetrics(this).widthPixels;
        collageCombineView.requestLayout();


        mStickerView = (StickerView) findViewById(R.id.stickerView);
        mStickerViewLayout = findViewById(R.id.stickerViewlayout);
        mStickerViewLayout.setVisibility(View.VISIBLE);
        mStickerManager = new StickerManager(mStickerView);
        mStickerView.setOnStickerClickListener(this);
        // The sticker layer gets the same square size so that sticker positions line up with the
        // collage beneath.
        mStickerViewLayout.getLayoutParams().width = CollageUtil.getDisplayMetrics(this).widthPixels;
        mStickerViewLayout.getLayoutParams().height = CollageUtil.getDisplayMetrics(this).widthPixels;
        mStickerViewLayout.requestLayout();


        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in initData, so no messages reach a destroyed screen.
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
        super.onDestroy();
        if (mStickerView!=null){
            mStickerView.recyle();
        }
    }

    @Override
    public void onLayoutChange() {

    }

    private void initData() {
        // This registration is undone in onDestroy.
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        // Created once and reused; onPieceClick checks isVisible so the same instance is not added
        // twice.
        singleEditNavigationFragment = new SingleEditNavigationFragment();

    }

    private void initView() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The main panel is the base of the navigation container, and the other panels are stacked
        // above it.
        ft.add(R.id.fl_navigation_container, new MainNavigationFragment());
        ft.commit();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.v_blank_area).setOnClickListener(this);

        mStickerView.setCustomScale(1);
        // Sets the sticker copy area to a square of the screen width, matching the layer size set
        // in onCreate.
        mStickerView.resetCopyXYSize(DensityUtil.getScreenWidth(this),DensityUtil.getScreenWidth(this));
    }

    @Override
    public void onClick(View v) {
        // True on the first save even with no edits (saveActionCount 0), or later whenever an edit
        // was counted after the last save.
        boolean photoChanged = (saveActionCount != currentActionCount || saveActionCount == 0);
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_save) {
            // Reports the size of the border point list of the Grid-saved template, together with
            // the name of the template on show.
            UMengUtil.Save.setSaveCollageNumber(this, mGridCollageViewDataSet.getBorderPoints().size());
            UMengUtil.Save.setCollageChoice(this, mGridCollageViewDataSet.getBorderPoints().size(), mUMengCollageViewDataSet.getCollageName());

            Log.e("UMengUtil", "UMengUtil==" + mGridCollageViewDataSet.getBorderPoints().size());
            Log.e("UMengUtil", "UMengUtil==" + mUMengCollageViewDataSet.getCollageName());


            // Only a changed photo is written again; otherwise the previous savePath is passed on.
            if (photoChanged) {
                savePath = createSavePhotoAbsPath();
                saveImage(savePath);
                Toast.makeText(NewCollageEditActivity.this, R.string.str_save_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(NewCollageEditActivity.this, R.string.str_save_repeat, Toast.LENGTH_SHORT).show();
            }
            // 跳转到分享页面
            GlobalData.getInstance().setParamObject(savePath);
            Intent intent = new Intent(NewCollageEditActivity.this, ShareActivity.class);
            startActivity(intent);
        } else if (id == R.id.v_blank_area) {
            // A tap outside the panels acts as back, which closes an open sub-panel; with the main
            // panel on top it does nothing.
            Fragment currenVisibleFragment = NavigationFragmentManager.getInstance().getTopFragment();
            boolean mainFragmentOnTop = currenVisibleFragment instanceof MainNavigationFragment;
            if (!mainFragmentOnTop) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 标记是否照片有修改
        boolean photoChanged = false;
        Fragment currenVisibleFragment = NavigationFragmentManager.getInstance().getTopFragment();

        // Each open panel's preview is cancelled first: Grid reverts the template, Filter reverts
        // the filter, and Adjust restores OldScale and OldCorner.
        if (currenVisibleFragment instanceof GridNavigationFragment) {
            onTemplateChange(false,null);
        } else if (currenVisibleFragment instanceof FilterFragment) {
            onFilterClick(false, null,0);
        } else if (currenVisibleFragment instanceof AdjustNavigationFragment) {
            onScaleChange(false,0);
            onCornerChange(false,0);
        }

        // Unlike onClick, a count of 0 on both sides here means no changes, so no prompt appears.
        photoChanged = (saveActionCount == currentActionCount) ? false : true;
        boolean mainFragmentOnTop = currenVisibleFragment instanceof MainNavigationFragment;

        // The prompt shows only from the main panel; from a sub-panel, super.onBackPressed pops
        // the fragment back stack instead.
        if (photoChanged && mainFragmentOnTop) {
            ensureSaveOrNot();
        } else {
            // Other listeners get BACK_PRESSED before the default back handling runs.
            MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.BACK_PRESSED);
            super.onBackPressed();
        }

        // The fragment container is hidden and the background reset on every back press, including
        // when the prompt is shown.
        findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        findViewById(R.id.fl_main_area).setBackgroundColor(getResources().getColor(R.color.collage_edit_background));
    }

    @Override
    public void onReadyPhotoReplace() {
        // 拼图界面预处理替换
        collageCombineView.getViewController().ensureExistSelectedView();
    }

    @Override
    public void onTemplateFilterChange() {

    }

    @Override
    public void onPhotoChange(MediaData photo) {
        // Counts as an edit, then replaces the image in the selected piece and adds the path to
        // the recent photos.
        recordUserSignificantAciton();
        collageCombineView.getViewController().replacePhoto(photo.getPath());
        SharePreDataManager.getInstance().addRecentPhoto(new MediaData(0, photo.getPath(), "", 0, 0));
    }

    @Override
    public void onTemplateChange(boolean isSave, CollageViewDataSet collageViewDataSet) {
        // A tap applies the chosen template and records it for analytics; cancelling goes back to
        // mGridCollageViewDataSet, the template the Grid panel last saved.
        if (isSave) {
            recordUserSignificantAciton();
            collageCombineView.getViewController().setCollageViewDataSet(collageViewDataSet);
            mUMengCollageViewDataSet = collageViewDataSet;

            /* 恢复单片照片的大小及圆角值 */
            collageCombineView.getViewController().setScale(OldScale);
            collageCombineView.getViewController().setCorner(OldCorner);

        } else {
            mUMengCollageViewDataSet = mGridCollageViewDataSet;
            collageCombineView.getViewController().setCollageViewDataSet(mGridCollageViewDataSet);

            /* 恢复单片照片的大小及圆角值 */
            collageCombineView.getViewController().setScale(OldScale);
            collageCombineView.getViewController().setCorner(OldCorner);
        }
    }


    @Override
    // 点击拼图布局中单个图片时候触发
    public void onPieceClick() {
        // The single-edit panel is not added over the replace panel, nor added a second time while
        // it is visible.
        Fragment currenVisibleFragment = NavigationFragmentManager.getInstance().getTopFragment();
        boolean replaceFragmentOnTop = currenVisibleFragment instanceof ReplaceNavigationFragment;
        if (!singleEditNavigationFragment.isVisible() && !replaceFragmentOnTop) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.add(R.id.fl_navigation_container, singleEditNavigationFragment);
            // Adding it to the back stack lets back or a blank-area tap remove it.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

    }

    /**
     * Raises the same counter as recordUserSignificantAciton, so a touch on the collage also
     * counts as an unsaved change.
     */
    public void onViewTouch() {
        currentActionCount++;
    }


    @Override
    public void onMirror() {
        recordUserSignificantAciton();
        collageCombineView.getViewController().mirror();

    }

    @Override
    public void onFlip() {
        recordUserSignificantAciton();
        collageCombineView.getViewController().flip();
    }

    @Override
    public void onFilterClick(boolean isSave, TattooFilter noCropFilter,int position) {
        // The controller is called for both apply and cancel, but only an applied filter counts as
        // an edit.
        if (isSave) {
            recordUserSignificantAciton();
        }
        collageCombineView.getViewController().filter(isSave, noCropFilter,position,this);
    }

    /**
     * Stores the committed scale that later cancels and template changes reapply.
     */
    public void setOldScale(int OldScale) {
        this.OldScale = OldScale;
    }

    /**
     * Stores the committed corner value that later cancels and template changes reapply.
     */
    public void setCorner(int OldCorner) {
        this.OldCorner = OldCorner;
    }

    /**
     * The Grid panel's save keeps the template on show, so a later cancel returns to it.
     */
    public void saveGridTemplate() {
        mGridCollageViewDataSet = mUMengCollageViewDataSet;
    }

    public int getOldScale() {
        return this.OldScale;
    }

    public int getOldCorner() {
        return this.OldCorner;
    }


    @Override
    public void onSizeChange(int width, int height) {
        recordUserSignificantAciton();

        collageCombineView.changeSize(width, height);
        mStickerView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    public void onScaleChange(boolean isSave,int scale) {
        if (isSave) {
            recordUserSignificantAciton();
            // An applied scale is set directly; a cancel falls back to OldScale, so OldScale must
            // be set before a preview is cancelled.
            collageCombineView.getViewController().setScale(scale);
        } else {
            collageCombineView.getViewController().setScale(OldScale);
        }
    }

    @Override
    public void onCornerChange(boolean isSave,int value) {
        if(isSave){
            recordUserSignificantAciton();
            // The same pattern as onScaleChange, using OldCorner as the fallback value.
            collageCombineView.getViewController().setCorner(value);
        }else{
            collageCombineView.getViewController().setCorner(OldCorner);
            Log.e("SimpleSeek","onCornerChange=="+OldCorner);
        }
    }

    public boolean getLimitStickers() {
        // At most 10 stickers: with 10 children this shows a toast and returns false.
        boolean able = mStickerView.getChildCount() < 10;
        if (!able) {
            Toast.makeText(this, this.getResources().getString(R.string.limit_sticker), Toast.LENGTH_SHORT).show();

        }
        return able;
    }

    MessageDeliverHelper.OnMessageListener onMessageListener = new MessageDeliverHelper.OnMessageListener() {

        @Override
        public boolean ding_dong(MessageDeliverHelper.MessageTag msgType) {
            // Handles only DISMISS_SELECT_BORDER and returns false for every tag.
            if (msgType == MessageDeliverHelper.MessageTag.DISMISS_SELECT_BORDER) {
                collageCombineView.getViewController().dismissSelectBorder();
            }
            return false;
        }
    };

    /**
     * Every counted edit goes through here; the resulting difference from saveActionCount is what
     * marks the photo as changed.
     */
    private void recordUserSignificantAciton() {
        currentActionCount++;
    }

    // 文件名按照保存时间来生成，如：IMG_20140511_221324.jpg
    private String createSavePhotoAbsPath() {
        // The name has one-second resolution, since the pattern stops at seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = format.format(new Date());

        return Constants.SAVE_FOLDER_PATH + "/IMG_" + timestamp + ".jpg";
    }

    private void ensureSaveOrNot() {
        // Yes saves on a background thread and then finishes; No finishes without saving.
        new AlertDialog.Builder(this)
                .setMessage(R.string.str_save_hint)
                .setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 另一个线程中直接进行保存处理
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                // Builds a fresh path here without updating the savePath field,
                                // since the screen is closing.
                                saveImage(createSavePhotoAbsPath());
                                // Leave once the save is written, as onDestroy recycles the sticker layer.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NewCollageEditActivity.this.finish();
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .setNegativeButton(R.string.str_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NewCollageEditActivity.this.finish();
                    }
                })
                .show();
    }

    private void saveImage(String savePath) {
        // Deselects stickers before the sticker layer is rendered into the output.
        mStickerManager.clearSelected();
        // Setting both counters to 1 clears the changed state, and it also makes onClick's
        // first-save clause (saveActionCount == 0) false from then on.
        currentActionCount = 1;
        saveActionCount = 1;

        // Renders the collage together with the sticker layer into the file at savePath.
        collageCombineView.getViewController().savePhoto(mStickerView, savePath);

        // 通知相册刷新
        CommonUtil.notifyAlbumInsertToContentProvider(this, new File(savePath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK go straight to super, and nothing is added.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (requestCode == STICKER_REQUESTCODE) {
            Bitmap bm = null;
            try {
                // Decodes the picked image at full size; it is scaled down to sticker size below.
                Bitmap tmp = BitmapFactory.decodeFile(STImageUtils.getRealPath(this, data.getData()));
                int w = tmp.getWidth();
                int h = tmp.getHeight();

                int pix = 480;
                int dpi = DensityUtil.getScreenDpi(this);
                int dd = 300;
                int sw = DensityUtil.getScreenWidth(this);
                // Sticker width by screen width: below 320 it is 150; from 720 up it is 300; in
                // between it is 300*dpi/480, or 180 on a pad. Example: dpi 320 gives 300*320/480 =
                // 200.
                float tmpsw = dd * dpi / pix;

                if (sw < 320) {
                    tmpsw = 150;
                } else if (sw >= 720) {
                    tmpsw = 300;
                } else {
                    if (CommonUtil.isPad(this)) {
                        tmpsw = sw < 720 ? 180 : 400;
                    }
                }
                float tmpsh = tmpsw;
                if (w != h) {
                    // Height keeps the aspect ratio. Example: a 400x200 image with tmpsw 300 gives
                    // tmpsh 300*200/400 = 150.
                    tmpsh = tmpsw * h / w;
                }

                Log.e("CUSTOM", ">>>>>w:" + tmpsw + ",h:" + tmpsh + ">>>" + dpi + ">>>>w:" + sw + ">>h:" + DensityUtil.getScreenHeight(this));
                bm = STImageUtils.zoomImage(tmp, tmpsw, tmpsh);

                if (tmp.isRecycled()) {
                    tmp.recycle();
                }
            }
            catch (OutOfMemoryError e) {
                // On running out of memory, the image is decoded again at half size through
                // readBitMap and used without the zoom step.
                bm = readBitMap(STImageUtils.getRealPath(this, data.getData()));
            }
            catch (Exception e) {
                // Any other failure leaves bm null, so no sticker is added.
                bm = null;
            }
            if (bm != null) {
                ImageView iv = new ImageView(this);
                iv.setImageBitmap(bm);
                // The new sticker is placed within a square of the screen width, the same area set
                // in initView.
                mStickerView.addSticker(iv, DensityUtil.getScreenWidth(this),DensityUtil.getScreenWidth(this));
            }
        } else if (requestCode == TEXT_REQUESTCODE) {
            // 文字
            loadTextViewWatermark(data);
        } else if (requestCode == TEXT_DoubleClick_REQUESTCODE) {
            // 修改已选中的文字贴纸
            View view = mSelectStikcer.getView();
            // Only text stickers are updated; the new info replaces the tag, so the next
            // double-click opens the editor with these values.
            if(view instanceof TextView){
                // Uses the same extra key that loadTextViewWatermark reads.
                TextEditActivity.TextStickerInfo info = (TextEditActivity.TextStickerInfo) data.getSerializableExtra("result_key_text_sticker_info");
                int background = info.background;
                int textColor = info.textColor;
                ((TextView)view).setBackgroundColor(background);
                ((TextView)view).setTextColor(textColor);
                ((TextView)view).setTextSize(60);
                ((TextView)view).setText(info.text);
                ((TextView)view).setTypeface(NoCropUtils.loadTypeFaceByName(info.fontName,info.fontPath));
                view.setTag(info);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 根据返回的文字信息创建文字贴纸并添加到贴纸层
    private void loadTextViewWatermark(Intent data) {

        // With no sticker info in the result, nothing is added.
        if (data.hasExtra("result_key_text_sticker_info")) {
            Activity activity = NewCollageEditActivity.this;

            TextEditActivity.TextStickerInfo info = (TextEditActivity.TextStickerInfo) data.getSerializableExtra("result_key_text_sticker_info");
            int background = info.background;
            int textColor = info.textColor;
            String fontName = info.fontName;
            Log.e("loadTextViewWatermark","=="+fontName);
            TextView textView = new TextView(activity);
            // Kept with the view, so a double-click reopens the editor with this sticker's info.
            textView.setTag(info);
            textView.setBackgroundColor(background);
            textView.setTextColor(textColor);
            textView.setText(info.text);
            // Size 60 matches the size used when a text sticker is edited again through a
            // double-click.
            textView.setTextSize(60);
            textView.setTypeface(NoCropUtils.loadTypeFaceByName(info.fontName,info.fontPath));
            mStickerView.addSticker(textView, DensityUtil.getScreenWidth(this),DensityUtil.getScreenWidth(this));
        }
    }

    /**
     * Fallback decoder: RGB_565 and an inSampleSize of 2 halve each side, so a 2000x1500 file
     * becomes 1000x750; it returns null on any error or out-of-memory.
     */
    public static Bitmap readBitMap(String path) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = new FileInputStream(new File(path));
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // 0.5scale
            opt.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        }
        catch (OutOfMemoryError e1) {

        }
        catch (Exception e) {

        }
        finally {
            // The stream is closed on every path, and errors during close are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onStickerSelected(StickerView.ViewImage sticker) {
        recordUserSignificantAciton();
        // The selected sticker is remembered so that the double-click edit result can find its
        // view.
        mSelectStikcer = sticker;
    }

    @Override
    public void onStickerDeletePressed(StickerView.ViewImage sticker) {
        // Deletes the sticker through the manager, then counts the deletion as an edit.
        mStickerManager.deleteSticker(sticker);
        recordUserSignificantAciton();
    }

    @Override
    public void onStickerEditPressed(StickerView.ViewImage sticker) {
        recordUserSignificantAciton();
    }

    @Override
    public void onStickerSwapPressed(StickerView.ViewImage sticker) {
        recordUserSignificantAciton();
    }

    @Override
    public void onTextDoubleClick(TextView tv) {
        recordUserSignificantAciton();
        Log.e("onTextDoubleClick","onTextDoubleClick=="+tv.getText());
        // Passes the TextStickerInfo stored in the view's tag to the editor, and the result
        // returns with TEXT_DoubleClick_REQUESTCODE.
        TextEditActivity.startActivityForResult(this, (TextEditActivity.TextStickerInfo) tv.getTag(), TEXT_DoubleClick_REQUESTCODE);
        FontCacheManager.getInstance().cacheFont();
    }

    /**
     * Set by onStickerSelected and read when the double-click edit result comes back.
     */
    private StickerView.ViewImage mSelectStikcer;
}
