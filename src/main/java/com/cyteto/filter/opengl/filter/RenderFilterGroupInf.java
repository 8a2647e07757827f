package com.cyteto.filter.opengl.filter;

/**
 * A filter made of sub-filters; the intensity is set per sub-filter index.
 */
public interface RenderFilterGroupInf extends RenderFilterInf {
    void setSpecIntensity(int filterIndex, float intensity);
}
