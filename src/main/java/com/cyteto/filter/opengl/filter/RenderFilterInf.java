package com.cyteto.filter.opengl.filter;

/**
 * A filter drawn by STTextureFilterRender on the GL thread.
 */
public interface RenderFilterInf {
    boolean isInited();

    /**
     * Creates the filter's GL objects; needs a current GL context.
     */
    void init();

    void onViewChange(int width, int height);

    void onTextureSizeChange(int width, int height);

    void setSourceTexture(int textureId);

    void onDraw(int textureId);

    /**
     * Releases the filter's GL objects.
     */
    void destroy();

    void setSpecIntensity(float intensity);
}
