/*
 * Draws one bitmap texture through an ordered list of filters on the GL thread. Callers on other
 * threads change state by queuing Runnables: setBitmap, addFilter and clearFilters go to the
 * on-draw queue, which onDrawFrame drains before drawing. destroy goes to the after-draw queue,
 * which is drained once every filter has drawn. The surface size from onSurfaceChanged and the
 * texture size from the last bitmap are kept in fields and pushed to the filters when the surface
 * changes or a filter is added. CaptureBitmapTask reads the drawn surface back into a Bitmap.
 */
package com.cyteto.filter.opengl.renderer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.cyteto.filter.opengl.filter.RenderFilterGroupInf;
import com.cyteto.filter.opengl.filter.RenderFilterInf;
import com.cyteto.filter.opengl.utils.OpenGLUtils;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Function:
 * 负责绘制GLSurfaceView
 *
 */
public class STTextureFilterRender implements STOpenGLTextureRenderer {
    // 纹理图像尺寸
    private int mTextureWidth, mTextureHeight;

    // SurfaceView尺寸
    private int mWidth, mHeight;

    // 纹理id
    private int mTexture = -1;

    // 实际使用的滤镜
    private List<RenderFilterInf> mFilters = new ArrayList<RenderFilterInf>();

    /**
     * Tasks queued from any thread and run on the GL thread: the first queue is drained at the
     * start of onDrawFrame, before the filters draw, and the second after they have drawn; each
     * queue is its own lock.
     */
    private Queue<Runnable> mTaskRunOnDraw = new LinkedList<Runnable>();
    private Queue<Runnable> mTaskRunAfterDraw = new LinkedList<Runnable>();

    // 旋转角度
    private float mAngle;

    // surface范围内封面图剪裁区域
    private RectF mClipRectF = new RectF(0, 0, 1, 1);

    /**
     * Wrapping makes each single call such as add, clear or get lock the list, since both the GL
     * thread and caller threads use it.
     */
    public STTextureFilterRender() {
        mFilters = Collections.synchronizedList(mFilters);
    }

    @Override
    public void setBitmap(final Bitmap bitmap) {
        // Texture upload needs the GL context, so the bitmap is read only when the next frame
        // drains the queue and must stay usable until then; the id returned by loadTexture
        // replaces mTexture, which is -1 before the first upload.
        addTaskRunOnDraw(new Runnable() {
            @Override
            public void run() {
                mTextureWidth = bitmap.getWidth();
                mTextureHeight = bitmap.getHeight();
                mTexture = OpenGLUtils.loadTexture(bitmap, mTexture);
            }
        });

    }

    @Override
    public void addFilter(final RenderFilterInf filter) {

        // Adding, initializing and resizing all run on the GL thread. init is called only for
        // filters not yet inited, then every filter gets the stored texture and surface sizes, so
        // a new filter starts with the sizes already known.
        addTaskRunOnDraw(new Runnable() {
            @Override
            public void run() {
                mFilters.add(filter);
                for (RenderFilterInf f : mFilters) {
                    if (!f.isInited())
                        f.init();
                }
                changeFilterTextureSize(mTextureWidth, mTextureHeight);
                changeFilterViewPort(mWidth, mHeight);
            }
        });
    }

    @Override
    public void addFilter(final RenderFilterInf filter, final STOpenGLRenderer.OnFilterAddedListener listener) {
        addTaskRunOnDraw(new Runnable() {
            @Override
            public void run() {
                mFilters.add(filter);
                for (RenderFilterInf f : mFilters) {
                    if (!f.isInited())
                        f.init();
                }
                changeFilterTextureSize(mTextureWidth, mTextureHeight);
                changeFilterViewPort(mWidth, mHeight);
                listener.onFilterAdded();
            }
        });
    }

    @Override
    public void clearFilters() {
        // Each filter's resources are released through destroy before the list is emptied, on the
        // GL thread.
        addTaskRunOnDraw(new Runnable() {
            @Override
            public void run() {
                for (RenderFilterInf filter : mFilters) {
                    filter.destroy();
                }
                mFilters.clear();
            }
        });

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // init runs on every listed filter without checking isInited, so filters added before the
        // surface existed get their resources in the new context.
        for (RenderFilterInf filter : mFilters) {
            filter.init();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The stored size is reused when filters are added later and by CaptureBitmapTask as the
        // read-back area.
        mWidth = width;
        mHeight = height;
        Log.e("RENDER", "SURFACE CHANGED " + width + "..." + height);
        GLES20.glViewport(0, 0, width, height);
        changeFilterViewPort(width, height);
    }

    private void changeFilterViewPort(int width, int height) {
        for (RenderFilterInf filter : mFilters) {
            filter.onViewChange(width, height);
        }
    }

    private void changeFilterTextureSize(int width, int height) {
        for (RenderFilterInf filter : mFilters) {
            filter.onTextureSizeChange(width, height);
        }
    }

    @SuppressLint("WrongCall")
    @Override
    public void onDrawFrame(GL10 gl) {
        // 清理屏幕
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (mTaskRunOnDraw) {
            while (mTaskRunOnDraw.size() > 0) {
                mTaskRunOnDraw.poll().run();
            }
        }
        // Every filter receives the original texture id, not an earlier filter's output, and the
        // filters draw in list order.
        for (RenderFilterInf filter : mFilters) {
            filter.setSourceTexture(mTexture);
            // 使用滤镜绘制
            filter.onDraw(mTexture);
        }
        synchronized (mTaskRunAfterDraw) {
            while (!mTaskRunAfterDraw.isEmpty()) {
                mTaskRunAfterDraw.poll().run();
            }
        }
    }

    @Override
    public void destroy() {
        // Because this is queued after draw, the texture and filters are released only once the
        // next frame has drawn; mTexture then returns to -1.
        addTaskRunAfterDraw(new Runnable() {
            @Override
            public void run() {
                // destroy textures
                OpenGLUtils.deleteTexture(mTexture);
                mTexture = -1;
                // destroy filters
                for (RenderFilterInf filter : mFilters) {
                    filter.destroy();
                }
                Log.e("destroy", "texture render destroied");
            }
        });
    }

    @Override
    public void addTaskRunOnDraw(Runnable runnable) {
        synchronized (mTaskRunOnDraw) {
            mTaskRunOnDraw.add(runnable);
        }
    }

    @Override
    public void addTaskRunAfterDraw(Runnable runnable) {
        synchronized (mTaskRunAfterDraw) {
            mTaskRunAfterDraw.add(runnable);
        }
    }

    /**
     * 设置旋转角度
     *
     * @param angle
     */
    @Override
    public void setAngle(float angle) {
        // Negative angles are shifted by 360, e.g. -90 becomes 270; values below -360 stay
        // negative, e.g. -450 becomes -90.
        this.mAngle = angle < 0 ? angle + 360 : angle;
        setCropRect(mClipRectF);
    }

    /**
     * 设置滤镜的强度
     *
     * @param progress 强度大小
     */
    @Override
    public void setFilterProgress(float progress) {
        setFilterProgressByAddIndex(0, progress);
    }

    /**
     * 设置子滤镜的强度
     *
     * @param filterIndex 子滤镜索引
     * @param progress    强度大小
     */
    @Override
    public void setFilterProgress(int filterIndex, float progress) {
        setFilterProgressByAddIndex(0, filterIndex, progress);
    }

    /**
     * Runs on the calling thread, not through the draw queue; addIndex counts filters in the order
     * they were added, and an empty list makes get throw IndexOutOfBoundsException.
     */
    public void setFilterProgressByAddIndex(int addIndex, float progress) {
        mFilters.get(addIndex).setSpecIntensity(progress);
    }

    public void setFilterProgressByAddIndex(int addIndex, int filterIndex, float progress) {
        RenderFilterInf filter = mFilters.get(addIndex);
        // A group filter sets the intensity of its sub-filter at filterIndex; any other filter
        // ignores filterIndex and takes progress as its own intensity.
        if (filter instanceof RenderFilterGroupInf) {
            ((RenderFilterGroupInf) filter).setSpecIntensity(filterIndex,
                    progress);
        } else {
            filter.setSpecIntensity(progress);
        }
    }

    @Override
    public void setCropRect(RectF rectF) {

    }

    private void swap(float[] array, int left, int right) {
        float temp = array[left];
        array[left] = array[right];
        array[right] = temp;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public void setOnErrorListener(STOpenGLRenderer.OnErrorListener listener) {

    }

    /**
     * Must run on the GL thread with the context current, for example through addTaskRunAfterDraw
     * so that it reads the frame just drawn; it uses the renderer's stored surface width and
     * height.
     */
    public static class CaptureBitmapTask implements Runnable {

        private STTextureFilterRender mRender;
        private OnBitmapCapturedListener mListener;

        public CaptureBitmapTask(STTextureFilterRender render, OnBitmapCapturedListener listener) {

            this.mListener = listener;
            this.mRender = render;
        }

        @Override
        public void run() {
            IntBuffer ib = IntBuffer.allocate(mRender.mWidth * mRender.mHeight);
            // glReadPixels fills the buffer bottom row first, so the RGBA bytes land upside down
            // in the bitmap.
            GLES20.glReadPixels(0, 0, mRender.mWidth, mRender.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ib);
            Bitmap bitmap = Bitmap.createBitmap(mRender.mWidth, mRender.mHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(ib);
            Matrix m = new Matrix();
            // A 180 degree rotation about the X axis makes the matrix a vertical mirror, and
            // createBitmap with it restores top-to-bottom row order before the listener gets the
            // result.
            Camera c = new Camera();
            c.rotateX(180);
            c.getMatrix(m);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
            mListener.onBitmapCaptured(bitmap);
        }
    }

    public interface OnBitmapCapturedListener {
        void onBitmapCaptured(final Bitmap bitmap);
    }
}
