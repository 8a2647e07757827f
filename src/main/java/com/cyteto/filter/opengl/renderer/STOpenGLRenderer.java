package com.cyteto.filter.opengl.renderer;

/**
 * Callbacks of the GL renderers.
 */
public interface STOpenGLRenderer {

    /**
     * Told on the GL thread once an added filter is inited and sized.
     */
    interface OnFilterAddedListener {
        void onFilterAdded();
    }

    interface OnErrorListener {
    }
}
