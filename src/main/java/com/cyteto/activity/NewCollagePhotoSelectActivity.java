/*
 * Lets the user pick photos in a PhotoSelectFragment and shows a horizontal strip of collage
 * template previews that match the number of photos picked. Each selection callback decodes a
 * downsampled bitmap into an insertion-ordered map and rebuilds the CollageImage list from it. It
 * then asks TemplateDataManager to narrow its reference templates to that count and refreshes the
 * adapter. Tapping a preview builds a separate template copy, hands the images and chosen template
 * over through GlobalData, and opens NewCollageEditActivity. Back and the delete button clear the
 * selection and announce SELECTED_PIC_CLEAR through MessageDeliverHelper.
 */
package com.cyteto.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyteto.Listeners.PhotoSelectListener;
import com.cyteto.NoClickView;
import com.cyteto.bus.ActivitySet;
import com.cyteto.bus.GlobalData;
import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.bus.TemplateDataManager;
import com.cyteto.collage2.CustomView.CollageCombineView;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.R;
import com.cyteto.fragment.PhotoSelectFragment;
import com.cyteto.stappsdk.utils.STImageUtils;
import com.cyteto.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class NewCollagePhotoSelectActivity extends BaseActivity implements PhotoSelectListener{

    private TemplateAdapter templateAdapter;
    private RelativeLayout mRvNoConfig;
    private RelativeLayout mHeaderView;
    /**
     * Vertical distance in pixels that both logo animations move an image; the drop animation goes
     * from 0 to this value and the rise animation comes back from it.
     */
    private int mTranslation;
    private boolean isTranslation;
    private ImageView mIvLogo;

    private TemplateDataManager templateDataManager;

    /**
     * Images shown by every preview and passed to the edit screen; onPhotoSelected replaces it
     * with a new list, while clearSelectionInfo empties it in place.
     */
    private List<CollageImage> collageImageList = new ArrayList<>();
    /**
     * Keyed by file path; a LinkedHashMap keeps tap order, and putting an already-present path
     * replaces its bitmap without moving its position.
     */
    HashMap<String, Bitmap> photoBMPMap = new LinkedHashMap<>();

    /**
     * Read once in onCreate from the dimension resource, in pixels.
     */
    int defaultFrameBorderWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySet.getInstance().addActivity(this);
        // Template data missing while the activity is being recreated from saved state means the
        // process was restarted, so the app goes back through the splash screen to reload it.
        boolean isNeedGoSplash = !TemplateDataManager.getInstance().hasTemplatesData();
        if((null != savedInstanceState)&& !savedInstanceState.isEmpty()) {
            if (isNeedGoSplash) {
                startActivity(new Intent(this, SplashActivity.class));
                finish();
            }
        }

        setContentView(R.layout.activity_new_collage_photo_select);
        templateDataManager = TemplateDataManager.getInstance();
        defaultFrameBorderWidth = getResources().getDimensionPixelSize(R.dimen.new_collage_frame_borer_default_width);
        initView();
    }

    /**
     * 每次图片选择更新数据，更新图片数量
     * @param photoPath: 当前选择的文件路径
     * @param isAdd      true：添加，false：移除
     */
    @Override
    public void onPhotoSelected(String photoPath, boolean isAdd) {
        // Before the first photo is counted, the template reference is reset with -1, ahead of the
        // count-based update further down.
        if(0 == collageImageList.size()) {
            templateDataManager.setSpecifiedTemplatesReference(-1);
        }

        if(isAdd) {
            // The bitmap is decoded right away on the calling thread, so every add costs one file
            // decode.
            photoBMPMap.put(photoPath, loadBitmap(photoPath));
        } else {
            photoBMPMap.remove(photoPath);
        }
        // The list is rebuilt in the map's insertion order, so images keep the order the user
        // tapped them in.
        collageImageList = createCollageImageList(photoBMPMap);
        // The count narrows the templates the strip offers; for example, picking a third photo
        // calls this with 3, and getItemCount then returns the size of that narrowed list.
        templateDataManager.setSpecifiedTemplatesReference(collageImageList.size());

        // An empty selection hides the template header and shows the no-config view in its place.
        setTemplateAreaVisibel(!collageImageList.isEmpty());
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * 更新图片数据
     */
    private List<CollageImage> createCollageImageList(HashMap<String, Bitmap> photoMap) {
        List<CollageImage> collageImageList = new ArrayList<>();

        // Map keys are unique, so a path can never appear twice, and LinkedHashMap iteration gives
        // the images in selection order.
        for (String key : photoMap.keySet()) {
            collageImageList.add(new CollageImage(key, photoMap.get(key)));
        }
        return collageImageList;
    }

    /**
     * 加载图片内容
     */
    private Bitmap loadBitmap(String path) {
        //必须要对图片进行缩放，否则OOM
        int screenWidth = CommonUtil.getDisplayMetrics(this).widthPixels;
        // Requests a bitmap bounded by a square of screen width; on a 1080 px wide screen that is
        // 1080 x 1080.
        return STImageUtils.decodeSampledBitmapFromFile(path, screenWidth, screenWidth);
    }

    @Override
    public void onBackPressed() {
        // Other listeners get the back press first; this activity acts only when messageGo returns
        // false.
        if (!MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.BACK_PRESSED)) {
            // With photos selected, the first back press only clears the selection and tells other
            // listeners; a second press, with the list now empty, leaves the screen.
            if (collageImageList.size() > 0) {
                clearSelectionInfo();
                setTemplateAreaVisibel(false);
                MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.SELECTED_PIC_CLEAR);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shared preference data is written out on every pause, so it is stored even if the
        // process is killed in the background.
        SharePreDataManager.getInstance().save2SDCard(this);
    }

    private void initView() {

        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mRvNoConfig = (RelativeLayout) findViewById(R.id.rv_header_no_config);
        mHeaderView = (RelativeLayout) findViewById(R.id.rl_header);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rl_layout_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Posting defers this until after layout, when getHeight returns the strip's real height,
        // which becomes the side length of each square preview.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The constructor parameter is named width but receives the strip height; items
                // are square, so one value sets both sides.
                templateAdapter = new TemplateAdapter(recyclerView.getHeight());
                recyclerView.setAdapter(templateAdapter);
            }
        });


        // The delete button clears the selection the same way as the first back press.
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectionInfo();
                setTemplateAreaVisibel(false);
                MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.SELECTED_PIC_CLEAR);
            }
        });

        // The photo picker fragment fills the container; this activity implements
        // PhotoSelectListener for selection callbacks.
        FragmentTransaction tx = getFragmentManager().beginTransaction();
        tx.add(R.id.fl_container, new PhotoSelectFragment());
        tx.commit();
    }


    /**
     * Both the list and the map must be emptied together, or the next onPhotoSelected would
     * rebuild the list from the stale map.
     */
    private void clearSelectionInfo() {
        collageImageList.clear();
        photoBMPMap.clear();
    }

    class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder>{
        private RelativeLayout.LayoutParams layoutParams;

        public TemplateAdapter(int width){
            // One LayoutParams object is shared by every bound item: a square of the given size
            // with a 10 px left gap.
            layoutParams = new RelativeLayout.LayoutParams(width,width);
            layoutParams.leftMargin = 10;
        }
        @Override
        public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_preview,parent,false);
            TemplateHolder viewHolder = new TemplateHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TemplateHolder holder, final int position) {
            holder.rootView.setLayoutParams(layoutParams);
            // Position indexes the reference list narrowed to the current image count, the same
            // list whose size getItemCount reports.
            CollageViewDataSet collageViewDataSet = templateDataManager.getSpecifiedTemplatesReference().get(position);
            // Every preview gets the same image list and lays it out with its own template.
            holder.collageCombineView.getViewController().setCollageImageList(collageImageList);
            holder.collageCombineView.getViewController().setCollageViewDataSet(collageViewDataSet);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1.创建模板对象独立于预览对象，修改模板内容只在该模板生效
                    templateDataManager.setSpecifiedTemplatesCopy(collageImageList.size());
                    CollageViewDataSet collageViewDataSet = templateDataManager.getSpecifiedTemplatesCopy().get(position);
                    // A null entry at this position makes the tap do nothing.
                    if (null == collageViewDataSet) {
                        return;
                    }
                    // 2.按当前模板的边框数量重新生成模板副本
                    templateDataManager.setSpecifiedTemplatesCopy(collageViewDataSet.getBorderPoints().size());

                    // The edit screen takes its images and template from the GlobalData singleton
                    // rather than intent extras, so both must be set before startActivity.
                    GlobalData.getInstance().setCollageImageList(collageImageList);
                    GlobalData.getInstance().setShowTemplate(collageViewDataSet);
                    startActivity(new Intent(NewCollagePhotoSelectActivity.this,NewCollageEditActivity.class));



                }
            });
        }

        @Override
        public int getItemCount() {
            return templateDataManager.getSpecifiedTemplatesReference().size();
        }

        class TemplateHolder extends RecyclerView.ViewHolder{
            NoClickView rootView;
            CollageCombineView collageCombineView;
            public TemplateHolder(View itemView) {
                super(itemView);
                rootView = (NoClickView) itemView.findViewById(R.id.nc_root_view);
                collageCombineView = (CollageCombineView) itemView.findViewById(R.id.ccv_collage_view);
            }
        }
    }

    /*
    * 设置显示模板与否
    * */
    private void setTemplateAreaVisibel(boolean isVisibel) {
        // The header becomes INVISIBLE and keeps its space, while the no-config view becomes GONE
        // and frees it.
        mHeaderView.setVisibility(isVisibel ? View.VISIBLE : View.INVISIBLE);
        mRvNoConfig.setVisibility(isVisibel ? View.GONE : View.VISIBLE);

    }

    /*
    *
    * 下落动画，
    * return void
    * */
    public void rotateyBottomAnimRun(final ImageView iv,final RelativeLayout rv) {


        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,rv.getWidth(),rv.getHeight());

        // Moves the image down by mTranslation while shrinking it to half size over 500 ms;
        // rotateyTopAnimRun runs the exact reverse.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(iv, "translationY",0,mTranslation);

        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(iv, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(  iv, "scaleY", 1f, 0.5f);
// 组合动画
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                translationAnimator,
                scaleAnimatorX,
                scaleAnimatorY
        );
// 动画时长约 500 ms
        animSet.setDuration(500);
        animSet.start();
    }

    /*
    * 上落动画
    * return void
    * */
    public void rotateyTopAnimRun(final ImageView iv) {
        // Reverses the drop animation: from mTranslation back to 0 and from half size back to
        // full.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(iv, "translationY",mTranslation, 0);
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(iv, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(iv, "scaleY", 0.5f, 1f);
// 组合动画
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(
                translationAnimator,
                scaleAnimatorX,
                scaleAnimatorY
        );
// 动画时长约 500 ms
        animSet.setDuration(500);
        animSet.start();
    }




}
