/*
 * Callbacks that the editor's panels make on the editor, one for each kind of edit. Template,
 * scale and corner changes also carry an isSave flag beside the new value.
 */
package com.cyteto.Listeners;

import com.cyteto.been.MediaData;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;

/**
 * What the editor's panels ask of the editor.
 */
public interface UserMotionListener {
    void onReadyPhotoReplace();

    void onTemplateFilterChange();

    void onPhotoChange(MediaData photo);

    void onTemplateChange(boolean isSave, CollageViewDataSet collageViewDataSet);

    void onMirror();

    void onFlip();

    void onSizeChange(int width, int height);

    void onScaleChange(boolean isSave, int scale);

    void onCornerChange(boolean isSave, int value);
}
