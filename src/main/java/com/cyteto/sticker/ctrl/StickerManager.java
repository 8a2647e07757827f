package com.cyteto.sticker.ctrl;

import com.cyteto.sticker.widget.StickerView;

/**
 * The editor's handle on its sticker layer.
 */
public class StickerManager {
    private StickerView mStickerView;

    public StickerManager(StickerView stickerView) {
        mStickerView = stickerView;
    }

    /**
     * Hides the selection frame, e.g. before a save.
     */
    public void clearSelected() {
        mStickerView.clearSelected();
    }

    public void deleteSticker(StickerView.ViewImage sticker) {
        mStickerView.removeSticker(sticker);
    }
}
