/*
 * Called once per gesture with the piece whose photo left its bounds.
 */
package com.cyteto.collage2.Listeners;

import com.cyteto.collage2.CustomView.PieceView;

/**
 * 拼图中的图片被拖出自己的区域时通知,开始交换图片的拖动
 */
public interface OnPhotoSwapListener {
    void onSwap(PieceView pieceView);
}
