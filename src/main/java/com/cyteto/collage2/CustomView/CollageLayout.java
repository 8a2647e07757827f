/*
 * Arranges one child view per collage piece inside a frame built from a data set of polygon
 * outlines, and handles selection, drag-to-swap, border dragging, filtering and export for those
 * pieces. setCollageImageList and setDragController must run before setCollageViewDataSet, because
 * building the pieces reads the image list and registers each piece with the drag controller. The
 * outlines become PieceData entries, each paired with a PieceView, a child and a border rect at
 * the same index. Touches are intercepted here and routed first to the drag and layout-change
 * controllers, then to the piece under the finger and a gesture detector. Filtering runs on a
 * worker thread and hands its results back through a Handler, while savePhoto redraws every piece
 * into a bitmap whose longer side is 1080 pixels.
 */
package com.cyteto.collage2.CustomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.collage2.CollageUtil;
import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.collage2.DragController;
import com.cyteto.collage2.LayoutChangeController;
import com.cyteto.collage2.Listeners.CollageViewMotionListener;
import com.cyteto.collage2.Listeners.OnPhotoSwapListener;
import com.cyteto.collage2.PathPiece;
import com.cyteto.collage2.R;
import com.cyteto.collage2.interfaces.PieceData;
import com.cyteto.filter.TattooFilter;
import com.cyteto.stappsdk.utils.STImageUtils;
import com.cyteto.sticker.widget.StickerView;
import com.cyteto.util.FileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Children are only added by initPieces, so the i-th child, mPieceView entry, mPieceDatas entry
 * and borderRects entry all describe the same piece; measuring and layout index them together.
 */
public class CollageLayout extends ViewGroup {
    private static final String TAG = "CollageLayout";
    private String[] photoPathArr = {"/sdcard/AppTest/collage/test.jpg",
            "/sdcard/AppTest/collage/test1.jpg",
            "/sdcard/AppTest/collage/test2.jpg",
            "/sdcard/AppTest/collage/test3.jpg",
            "/sdcard/AppTest/collage/test4.jpg",
            "/sdcard/AppTest/collage/test5.jpg",
            "/sdcard/AppTest/collage/test5.jpg"};
    private List<String> photoPaths = new ArrayList<>();
    private List<Bitmap> photoBMPs = new ArrayList<>();
    /**
     * Holds copies of the source images; pieces find their image here by matching their source
     * path, both when restoring originals and when filtering.
     */
    private List<CollageImage> collageImageList = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    /**
     * Last value given to setScale, reset to 0 for a new data set; savePhoto multiplies it by the
     * output-to-view ratio so exported gaps match the screen.
     */
    private int mScale = 0;
    ArrayList<PieceData> mPieceDatas = new ArrayList<>();
    ArrayList<PieceView> mPieceView = new ArrayList<>();
    /**
     * Piece found under the finger on the last ACTION_DOWN, or the piece that asked to swap;
     * mirror, flip and drag act on it.
     */
    private PieceView currHandleView;
    private String currHandlePath;
    private DragController mDragController;
    private CollageViewMotionListener collageViewMotionListener;
    /**
     * Filtered bitmaps in piece order, filled by the worker thread and read back by piece index
     * when message 1 arrives.
     */
    private List<Bitmap> mFilterBitmaps = new ArrayList<>();
    private NewCollageEditActivity editActivity;
    private Context mContext;


    public CollageLayout(Context context) {
        super(context);
        init(context,null);
    }

    public CollageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CollageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CollageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Instance field initializers run before the constructor body, so simpleOnGestureListener
     * already exists here; gestureDetector has no initializer, so this assignment is not
     * overwritten.
     */
    private void init(Context context,AttributeSet attrs){
        mContext=context;

        gestureDetector=new GestureDetector(context,simpleOnGestureListener);
    }

    /**
     * A null data set is ignored; otherwise every piece, child and drag target is discarded and
     * rebuilt from the image list already set, and the size read is posted to the UI queue rather
     * than taken during this call.
     */
    public void setCollageViewDataSet(CollageViewDataSet collageViewDataSet){
        if(collageViewDataSet!=null){
            mScale=0;
            mPieceDatas.clear();
            mPieceView.clear();
            mDragController.clearTarget();
            removeAllViews();
            List<PointF[]> borderPoints=collageViewDataSet.getBorderPoints();
            // One PathPiece per outline, in data-set order, which fixes the index every parallel
            // list uses.
            for (PointF[] item:borderPoints){
                mPieceDatas.add(new PathPiece(item,null));
            }
            initPieces(getContext());
            layoutChangeController=new LayoutChangeController(collageViewDataSet);
            layoutChangeController.setLayoutChangeListener(layoutChangeListener);
            post(new Runnable() {
                @Override
                public void run() {
                    int touchWidth = getResources().getDimensionPixelSize(R.dimen.new_collage_move_line_area_width);
                    layoutChangeController.setSize(getWidth(),getHeight(),touchWidth);
                }
            });
        }
    }

    /**
     * 这个方法已经废弃
     */
    @Deprecated
    public void setPhotos(List<String> photos) {
        this.photoPaths = photos;
    }


    /**
     * 设置当前布局使用的位图列表,列表中的每一项都会被复制
     */
    public void setCollageImageList(List<CollageImage> collageImageList) {
        this.collageImageList.clear();
        for (CollageImage collageImage:collageImageList){
            this.collageImageList.add(collageImage.getCopy());
        }
    }

    /**
     * 这个方法已经废弃
     */
    @Deprecated
    public void setPhotoBitmaps(List<Bitmap> photoBMPs) {
        this.photoBMPs = photoBMPs;
    }

    /**
     * 设置CollageViewMotionListener,当CollageView中的拼图区域中的内容需要改变时用来通知
     * 外部
     */
    public void setCollageViewMotionListener(CollageViewMotionListener collageViewMotionListener) {
        this.collageViewMotionListener = collageViewMotionListener;
    }

    /**
     * 镜像当前拼图区域中被选中的图片
     */
    public void mirror() {
        if(currHandleView!=null){
            currHandleView.mirror();
        }
    }

    /**
     * 翻转当前拼图区域中被选中的图片
     */
    public void flip() {
        if (currHandleView != null) {
            currHandleView.flip();
        }
    }
    private Boolean isFirstFilter=Boolean.TRUE;
    /**
     *指定不同滤镜处理方式
     * @param isSave 为false时直接恢复原图
     * @param noCropFilter 该图片所使用的滤镜
     * @param position 为0时恢复原图,否则在子线程中用滤镜处理所有图片
     */
    public void filter(boolean isSave, final TattooFilter noCropFilter,final int position,Activity activity) {
       if(activity!=null&& activity instanceof NewCollageEditActivity){
           editActivity= (NewCollageEditActivity) activity;
       }else {
           return;
       }
        if(!isSave){
            handler.sendEmptyMessage(3);
        }else {
            if (position == 0) {
                if(handler!=null){
                    handler.sendEmptyMessage(3);
                }
            } else {
                editActivity.showWaitingDialog2();
                try {
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // The previous filter's bitmaps may still be on screen: they are recycled once the new
                                // ones are shown.
                                final List<Bitmap> oldBitmaps = new ArrayList<>(mFilterBitmaps);
                                mFilterBitmaps.clear();
                                // Each piece takes the first image whose path equals its source
                                // path; a piece with no matching image appends nothing.
                                int pieceViewSize=mPieceView.size();
                                for(int i=0;i<pieceViewSize;i++){
                                    String srcPhotoPath= mPieceView.get(i).getPieceData().getSrcPhotoPath();
                                    int colleagetsize=collageImageList.size();
                                    for (int j=0;j<colleagetsize;j++) {
                                        CollageImage collageImage = collageImageList.get(j);
                                        String imagePath = collageImage.getImagePath();
                                        Bitmap tempBitmap = collageImage.getImageBMP();
                                        if (srcPhotoPath.equals(imagePath)) {
                                            Bitmap bitmap = noCropFilter.filterBitmap(mContext,tempBitmap);
                                            mFilterBitmaps.add(bitmap);
                                            break;
                                        }
                                    }
                                }
                                // Message 1 is queued before the recycling runnable on the same
                                // handler, so the new bitmaps are already on the pieces before the
                                // old ones are recycled.
                                if(handler!=null) {
                                    handler.sendEmptyMessage(1);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int i=0;i<oldBitmaps.size();i++) {
                                                Bitmap bitmap=oldBitmaps.get(i);
                                                if(bitmap!=null&&!bitmap.isRecycled()){
                                                    bitmap.recycle();
                                                }
                                            }
                                        }
                                    });
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                if(handler!=null) {
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }
                    }.start();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. Codes: 1 shows the filtered bitmaps, 2 closes the dialog after a failure, 3
     * restores the listed images; all three dismiss the dialog through editActivity.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type=msg.what;
            if(type==1){
                for (int i=0;i<mPieceView.size();i++) {
                    PieceView pieceView = mPieceView.get(i);
                    pieceView.setImageBitmap(mFilterBitmaps.get(i));
                }
                editActivity.dismissWaitingDialog2();
            }else if(type==2){
                editActivity.dismissWaitingDialog2();
            }else if(type==3){
                for (int i=0;i<mPieceView.size();i++) {
                    // Each piece gets the first image whose path matches its photo, as the filter
                    // worker does, so a swap keeps its places.
                    PieceView pieceView = mPieceView.get(i);
                    String srcPhotoPath=pieceView.getPieceData().getSrcPhotoPath();
                    for (CollageImage collageImage:collageImageList) {
                        if (srcPhotoPath.equals(collageImage.getImagePath())) {
                            pieceView.setImageBitmap(collageImage.getImageBMP());
                            break;
                        }
                    }
                }
                editActivity.dismissWaitingDialog2();
            }

        }
    };
    /**
     * 直接替换当前处于被选中状态的图片
     * @param b 替换后的图片
     */
    public void replacePhoto(Bitmap b) {
       PieceView pieceView=getSelectedView();
        if(pieceView!=null) {
            pieceView.changeImageBitmap(b);
        }
    }
    /**
     * The loop does not break, so the last entry matching the piece's path sets index. If nothing
     * matches, index stays 0, remove(null) removes nothing and the new image is inserted at the
     * front. The new file is decoded with a requested size of 720 by 720, put at the old position,
     * and recorded as the piece's source path so restore and filtering find it.
     */
    public void replacePhoto(String path) {
        PieceView pieceView=getSelectedView();
        if(pieceView!=null){
            PieceData pieceData=pieceView.getPieceData();
            String orgPhotoPath=pieceData.getSrcPhotoPath();
            int index=0;
            CollageImage oldCollageImage=null;
            for (int i=0;i<collageImageList.size();i++) {
                CollageImage collageImage =collageImageList.get(i);
                if(collageImage.getImagePath().equals(orgPhotoPath)){
                    index=i;
                    oldCollageImage=collageImage;
                }
            }
            collageImageList.remove(oldCollageImage);
            Bitmap newBitmap = STImageUtils.decodeSampledBitmapFromFile(path,720,720);
            CollageImage newCollageImage=new CollageImage(path,newBitmap);
            collageImageList.add(index,newCollageImage);
            pieceView.changeImageBitmap(newCollageImage.getImageBMP());
            //跟换目标图片时记录图片地址
            pieceData.setSrcPhotoPath(path);
        }
    }

    /**
     * 确保当前拼图区域中已经存在一个被选中的图片
     * 如果当前不存在被选中的图片,那么默认使左上角的第一张图片显示选中边框
     */
    public void ensureExistSelectedView(){
        if(getSelectedView() ==null){
            PieceView pieceView=getFirstView();
            if(pieceView!=null) {
                pieceView.showBound();
            }
        }
    }
    public void  dismissSelectBorder(){
        for (PieceView piece:mPieceView) {
            piece.dismissBound();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Snaps every edge to an edge seen earlier when they are within 2 pixels, so neighbouring
     * pieces share edges despite rounding. Example: one rect has right 360 and the next has left
     * 361; the gap is 1, so the left edge becomes 360.
     */
    private void mergeNearPoint(Rect[] rectFs) {
        HashSet<Integer> allCoord = new HashSet<>();
        for(Rect rect : rectFs) {
            rect.left = mergeNearPoint(allCoord, rect.left);
            rect.top = mergeNearPoint(allCoord, rect.top);
            rect.right = mergeNearPoint(allCoord, rect.right);
            rect.bottom = mergeNearPoint(allCoord, rect.bottom);
        }
    }

    /**
     * Scans the set in HashSet order and returns the first value 1 or 2 away; an exact match falls
     * through, and re-adding it changes nothing. Snapped values are not added, so every stored
     * value was kept as it came in.
     */
    private int mergeNearPoint(HashSet<Integer> set, int searchValue) {
        int intValue;
        for(Integer integer : set) {
            intValue = integer;
            int interval = Math.abs(intValue-searchValue);
            if(interval>0 &&interval < 3) {
                return intValue;
            }
        }
        set.add(searchValue);
        return searchValue;
    }

    private Rect[] borderRects;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e(TAG,"onMeasurev");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width =getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height =getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        borderRects=new Rect[mPieceDatas.size()];
        for(int i=0;i<mPieceDatas.size();i++){
            PointF[] corners = mPieceDatas.get(i).getShapePointsSource();
            RectF outRect = CollageUtil.getOutsideRect(corners);
            int left = Math.round(outRect.left * width);
            int top = Math.round(outRect.top * height);
            int right = Math.round(outRect.right * width);
            int bottom = Math.round(outRect.bottom * height);
            borderRects[i] =  new Rect(left, top, right, bottom);
        }

        mergeNearPoint(borderRects);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            Rect bound = borderRects[i];
            child.measure(MeasureSpec.makeMeasureSpec(Math.round(sizeScale * bound.width()), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.round(sizeScale * bound.height()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e(TAG,"onLayoutonLayout");
        int x = getPaddingLeft();
        int y = getPaddingTop();

        final int width =getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int height =getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int w = Math.round(width * sizeScale);
        int h = Math.round(height * sizeScale);
        x = Math.round(x + (width - w) / 2f);
        y = Math.round(y + (height - h) / 2f);


        final int count = getChildCount();

        for (int i = 0;  i <count; i++) {
            Rect bound = borderRects[i];
            View child = getChildAt(i);
            int left = Math.round(x + sizeScale* bound.left);
            int top = Math.round(y + sizeScale *bound.top);
            int right = Math.round(x + sizeScale * bound.right);
            int bottom = Math.round(y + sizeScale * bound.bottom);
            child.layout(left, top, right, bottom);
            mPieceDatas.get(i).buildShape(w, h);
            mPieceDatas.get(i).getRect(left, top, right, bottom);
        }
        if(layoutChangeController!=null){
            layoutChangeController.setSize(getWidth(),getHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * The longer side becomes 1080 and the other follows the view's aspect ratio; for example,
     * 1000x800 gives ratio 1.25 and 1080x864. Equal sides take the else branch and give 1080x1080.
     * The background must be a ColorDrawable because of the cast. Pieces are placed from their raw
     * outlines without the edge snapping used on screen, and the sticker view is drawn at its own
     * size and stretched over the whole output.
     */
    public void savePhoto(StickerView mStickerView, String saveImagePath) {
        float viewAspectRatio=getWidth() * 1.0f / getHeight();
        Log.e("savePhoto","=="+viewAspectRatio);
        int bitmapWidth, bitmapHeight;
        if (getWidth() > getHeight()) {
            bitmapWidth = 1080;
            bitmapHeight = (int) (1080.0f / viewAspectRatio);
        } else {
            bitmapHeight = 1080;
            bitmapWidth = (int) (1080.0f*viewAspectRatio);
        }

        Bitmap resultBMP=Bitmap.createBitmap(bitmapWidth,bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(resultBMP);
        ColorDrawable colorDrawable= (ColorDrawable) getBackground();
        int paintColor=colorDrawable.getColor();
        canvas.drawColor(paintColor);

        int w = Math.round(bitmapWidth * sizeScale);
        int h = Math.round(bitmapHeight * sizeScale);
        int x = Math.round((bitmapWidth - w) / 2f);
        int y = Math.round((bitmapHeight - h) / 2f);

        for (int i = 0;  i <mPieceDatas.size(); i++) {
            PieceData pieceData=mPieceDatas.get(i);
            PointF[] corners = pieceData.getShapePointsSource();
            RectF outRect = CollageUtil.getOutsideRect(corners);

            int left = Math.round(x + w * outRect.left);
            int top = Math.round(y + h * outRect.top);
            int right=Math.round(x + w * outRect.right);
            int bottom=Math.round(y + h * outRect.bottom);

            RectF realBound=new RectF(left,top,right,bottom);
            PieceView pieceView=mPieceView.get(i);
            Bitmap pieceBMP=getPieceViewContent(pieceView,realBound,bitmapWidth,bitmapHeight);
            canvas.drawBitmap(pieceBMP, null,realBound,new Paint());
        }
        Bitmap stickerBitmap = Bitmap.createBitmap(mStickerView.getWidth(), mStickerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(stickerBitmap);
        mStickerView.draw(c);
        canvas.drawBitmap(stickerBitmap,null,new Rect(0,0,bitmapWidth,bitmapHeight),new Paint());
        Log.e("savePhoto","=="+bitmapWidth+"==="+bitmapHeight+"=="+mStickerView.getMeasuredWidth()+"==="+ mStickerView.getMeasuredHeight());
        FileUtil.saveBitmap(resultBMP,saveImagePath);
    }

    /**
     * scale is output width over view width; for example, 1080 over 540 gives 2, which doubles the
     * corner radius and the gap scale. With a shape, the first layer holds the shape mask and the
     * second uses SRC_IN, so restoring keeps photo pixels only where the mask has pixels; the rest
     * stays white. The two restores must match the two saveLayer calls.
     */
    private Bitmap getPieceViewContent(PieceView pieceView,RectF realBoudn,int outWidth,int outHeight){
        float scale=outWidth*1.0f/getWidth();
        int width=Math.round(realBoudn.width());
        int height=Math.round(realBoudn.height());
        RectF mLayerRect=new RectF();
        mLayerRect.set(0,0,width,height);
        Xfermode mSrcIn=new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        Paint mLayerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mLayerPaint.setColor(Color.BLUE);
        mLayerPaint.setStyle(Paint.Style.FILL);
        mLayerPaint.setXfermode(mSrcIn);
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas=new Canvas(resultBitmap);
        canvas.drawColor(Color.WHITE);
        PieceData mData=pieceView.getPieceData().getCopy();
        mData.setCorner(mData.getCorner()*scale);
        mData.buildShape(outWidth,outHeight);
        mData.setScaleCenter(pieceView.getWidth()/2,pieceView.getHeight()/2);
        mData.scaleRectShape((int) (mScale*scale));
        boolean hasShape = mData != null && mData.isHasShape();
        if (hasShape) {
            canvas.saveLayer(mLayerRect, null, Canvas.ALL_SAVE_FLAG);
            mData.drawShape(canvas);
            canvas.saveLayer(mLayerRect, mLayerPaint, Canvas.ALL_SAVE_FLAG);
        }
        drawPieceBitmap(canvas,pieceView);
        if(hasShape){
            canvas.restore();
            canvas.restore();
        }
      return resultBitmap;
    }

    private void showPointArr(String tag,PointF[] pointFs){
        Log.e("PointDebug","tag: "+tag);
        for (PointF pointF:pointFs) {
            Log.e("PointDebug","value: "+pointF.x+" "+pointF.y);
        }
    }

    /**
     * scale is the on-screen piece width over the output piece width. Dividing translation, scale
     * and skew by it moves the view's matrix onto the output canvas. Example: a view 270 wide
     * drawn into 540 gives 0.5, so a translation of 10 becomes 20 and a scale of 1.2 becomes 2.4.
     */
    private void drawPieceBitmap(Canvas canvas,PieceView view){
        float scale=view.getWidth()*1.0f/canvas.getWidth();
        Matrix canvasMatrix=view.getmScaleMatrix();
        float[] values=new float[9];
        canvasMatrix.getValues(values);
        values[Matrix.MTRANS_X]=(values[Matrix.MTRANS_X]-0)/scale;
        values[Matrix.MTRANS_Y]=(values[Matrix.MTRANS_Y]-0)/scale;
        values[Matrix.MSCALE_X]=values[Matrix.MSCALE_X]/scale;
        values[Matrix.MSCALE_Y]=values[Matrix.MSCALE_Y]/scale;
        values[Matrix.MSKEW_X]=values[Matrix.MSKEW_X]/scale;
        values[Matrix.MSKEW_Y]=values[Matrix.MSKEW_Y]/scale;

        Bitmap srcBMP = view.getImageBitmap();
        if(srcBMP!=null) {
            float scaleBMP = view.getImageBitmap().getWidth() * 1.0f / srcBMP.getWidth();
            Matrix photoMatrix = new Matrix();
            photoMatrix.setValues(values);
            photoMatrix.postScale(scaleBMP, scaleBMP, values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            canvas.drawBitmap(srcBMP, photoMatrix, paint);
        }
    }
    /**
     * Needs both the controller and a current piece. The drag begins from the stored down
     * position, using the piece's bitmap and measured size.
     */
    private void startDrag() {
        if(mDragController != null && currHandleView != null) {
            currHandleView.showShadowCover();
            Bitmap bitmap=currHandleView.getImageBitmap();
            mDragController.beginDrag(bitmap, mTouchX,mTouchY, currHandleView.getMeasuredWidth(), currHandleView.getMeasuredHeight());
            currHandleView.correctPhotoPosition();
        }
    }
    /**
     * Intercepting every event means children never receive touches directly; onTouchEvent
     * forwards them to the current piece instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returns the first piece in list order that reports the point as on target, or null when none
     * does.
     */
    private PieceView getHandleView(MotionEvent ev) {
        for (PieceView v:mPieceView) {
            if(v.isOnTarget(ev.getX(),ev.getY())) {
                return v;
            }
        }
        return null;
    }
    private GestureDetector gestureDetector;

    private LayoutChangeController layoutChangeController;
    private float sizeScale=1;

    private boolean changeLayoutMode=true;

    /**
     * 布局改变时重新布局,按下时通知外部
     */
    private LayoutChangeController.LayoutChangeListener layoutChangeListener=new LayoutChangeController.LayoutChangeListener() {
        @Override
        public void onLayoutChange(MotionEvent event) {
            requestLayout();
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                collageViewMotionListener.onLayoutChange();
            }
        }
    };
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(collageViewMotionListener!=null){
                collageViewMotionListener.onViewTouch();
            }
            Log.e("onTouchEvent","onTouchEvent=="+event.getX()+"==="+event.getY());
        }

        if(mDragController.onTouchEvent(event)||layoutChangeController.onTouch(event)){
            return true;
        }
        //手势处理
        if (event.getAction()==MotionEvent.ACTION_DOWN) {
            currHandleView=getHandleView(event);
            //设置拖动图片的放置目标
            mDragController.setDropingTarget(currHandleView);
        }
        if(currHandleView!=null) {
            currHandleView.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);

        if (event.getAction()==MotionEvent.ACTION_UP) {
            //结束图片拖动
            mDragController.endDrag();
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            startDrag();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (PieceView piece: mPieceView) {
                piece.dismissBound();
            }
            if(currHandleView!=null) {
                currHandleView.showBound();
            }

            if(collageViewMotionListener!=null){
                collageViewMotionListener.onPieceClick();
                isFirstFilter=true;
                if(currHandleView!=null) {
                    PieceData pieceData=currHandleView.getPieceData();
                    currHandlePath=pieceData.getSrcPhotoPath();
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * With exactly one image, it is copied once per piece. Images are then assigned round-robin: 5
     * pieces and 3 images give images 0, 1, 2, 0, 1. An empty list creates no pieces, and each
     * piece's source path is set here for restore, filtering and replacement to match on.
     */
    private void initPieces(Context context) {
        //如果使用的图片不为多张,那么复制这唯一的一张图片,使它可以填满整个布局
        if(collageImageList.size()==1){
            CollageImage collageImage=collageImageList.get(0);
            collageImageList.clear();
            for (PieceData data:mPieceDatas){
                collageImageList.add(collageImage.getCopy());
            }
        }
        //图片列表不为空时才创建拼图区域
        if(collageImageList.size()!=0){
            int l = mPieceDatas.size();
            for (int i = 0; i < l; i++) {
                PieceView pieceView = new PieceView(context);
                CollageImage collageImage = collageImageList.get(i % collageImageList.size());
                pieceView.setImageBitmap(collageImage.getImageBMP());
                mPieceDatas.get(i).setSrcPhotoPath(collageImage.getImagePath());
                //为每个拼图区域加入数据模型
                pieceView.setPieceData(mPieceDatas.get(i));
                pieceView.setOnPhotoSwapListener(onPhotoSwapListener);
                Log.e(TAG,"pieceView");
                addView(pieceView);
                mPieceView.add(pieceView);
            }
        }
        for (PieceView v:mPieceView) {
            mDragController.addTarget(v);
        }
    }

    /**
     * A piece asking to swap becomes the current piece and starts the same drag as a long press.
     */
    private OnPhotoSwapListener onPhotoSwapListener=new OnPhotoSwapListener() {
        @Override
        public void onSwap(PieceView pieceView) {
            currHandleView=pieceView;
            startDrag();
        }
    };

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    /**
     * Repeating the current value does nothing; otherwise every PieceData shrinks its shape and
     * the children redraw.
     */
    public void setScale(int scale) {
        if(mScale!=scale) {
            setPieceScale(scale);
            invalidateAllChildren();
            mScale = scale;
        }
    }

    /**
     * Accepts 0 to 1 inclusive and ignores values outside that range; a change reruns onMeasure
     * and onLayout, which shrink and centre all pieces.
     */
    public void setSize(float scale) {
        if ((scale > 1) || (scale < 0)) {
            return;
        }

        if(sizeScale != scale) {
            sizeScale = scale;
            requestLayout();
        }
    }

    private void invalidateAllChildren() {
        int s = getChildCount();
        for(int i=0; i<s; i++) {
            View child = getChildAt(i);
            child.invalidate();
        }
    }

    /**
     * The children are invalidated on each pass of the loop, so they redraw once per piece.
     */
    public void setCorner(float corner) {
        for(PieceData pd : mPieceDatas) {
            pd.setCorner(corner);
            invalidateAllChildren();
        }
    }

    private void setPieceScale(int scale) {
        for(PieceData pieceData:mPieceDatas){
            pieceData.scaleRectShape(scale);
        }
    }

    /**
     * Converts a gap factor into per-piece scales so the absolute gap is equal across pieces.
     * Example: smallest width 0.2, this width 0.4, scale 0.9 gives ratio 0.5, interval 0.05 and
     * sendScale 0.95; 0.05 × 0.4 equals 0.1 × 0.2, so the narrowest piece loses the same width as
     * this one.
     */
    private void setPieceScale2(float scale,PieceData pieceData) {
        //所有PieceData中的最小宽度
        float minWidth=Float.MAX_VALUE;
        //所有PieceData中的最小高度,
        //这两个参数代表着根据scale尺寸缩放时的基准间距
        float minHeight=Float.MAX_VALUE;
        for(int i=0;i<mPieceDatas.size();i++){
            RectF outSizeRect= CollageUtil.getOutsideRect(mPieceDatas.get(i).getShapePointsSource());
            if(outSizeRect.width()<minWidth){
                minWidth=outSizeRect.width();
            }
            if(outSizeRect.height()<minHeight){
                minHeight=outSizeRect.height();
            }
        }

        //当前需要改变的PieceData中矩形的长宽
        RectF outSizeRect= CollageUtil.getOutsideRect(pieceData.getShapePointsSource());
        //最小尺寸与当前矩形长宽的比例决定间距在当前矩形中所占的缩放量
        float widthRatio=minWidth/outSizeRect.width();
        float intervalWidth=(1-scale)*widthRatio;
        float sendScale=1-intervalWidth;

        float heightRatio=minHeight/outSizeRect.height();
        float intervalHeight=(1-scale)*heightRatio;
        float vSendScale=1-intervalHeight;

        pieceData.setScale(sendScale,vSendScale);
    }

    /**
     * Returns the first piece in list order that reports itself selected, or null.
     */
    private PieceView getSelectedView(){
        for (PieceView pieceView:mPieceView) {
            if(pieceView.isSelected()){
                return pieceView;
            }
        }
        return null;
    }

    /**
     * Smallest top plus left wins and ties keep the earlier piece. Example: a piece at left 0, top
     * 300 (sum 300) loses to one at left 200, top 0 (sum 200).
     */
    private PieceView getFirstView(){
        PieceView firstView=null;
        for(PieceView pieceView:mPieceView){
            if(firstView==null||pieceView.getTop()+pieceView.getLeft()<firstView.getTop()+firstView.getLeft()){
                firstView=pieceView;
            }
        }
        return firstView;
    }
}
