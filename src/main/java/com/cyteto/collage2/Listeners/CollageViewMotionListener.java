package com.cyteto.collage2.Listeners;

/**
 * 拼图区域中的操作通知
 */
public interface CollageViewMotionListener {
    /** 按下了拼图之间的边框 */
    void onLayoutChange();

    /** 点击了某一张拼图 */
    void onPieceClick();

    /** 拼图区域被按下 */
    void onViewTouch();
}
