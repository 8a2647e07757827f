/*
 * Contract for a GLSurfaceView renderer that shows a bitmap through a chain of RenderFilterInf
 * filters. The bitmap, the filters, the rotation angle, the crop rect and the filter strength are
 * set from outside. Work can be queued to run on a frame or after it is drawn.
 */
package com.cyteto.filter.opengl.renderer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import com.cyteto.filter.opengl.filter.RenderFilterInf;

/**
 * A GLSurfaceView renderer that draws a bitmap texture through a list of filters.
 */
public interface STOpenGLTextureRenderer extends GLSurfaceView.Renderer {
    void setBitmap(Bitmap bitmap);

    void addFilter(RenderFilterInf filter);

    void addFilter(RenderFilterInf filter, STOpenGLRenderer.OnFilterAddedListener listener);

    void clearFilters();

    void destroy();

    void addTaskRunOnDraw(Runnable runnable);

    void addTaskRunAfterDraw(Runnable runnable);

    void setAngle(float angle);

    void setFilterProgress(float progress);

    void setFilterProgress(int filterIndex, float progress);

    void setCropRect(RectF rectF);

    int getWidth();

    int getHeight();

    void setOnErrorListener(STOpenGLRenderer.OnErrorListener listener);
}
