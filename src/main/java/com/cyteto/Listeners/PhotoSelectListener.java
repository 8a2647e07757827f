package com.cyteto.Listeners;

public interface PhotoSelectListener {
    /**
     * @param path  the photo's file path
     * @param isAdd true when picked, false when removed
     */
    void onPhotoSelected(String path, boolean isAdd);
}
