package com.cyteto.been;

/**
 * One image of the media store. date is in milliseconds.
 */
public class MediaData {
    private int id;
    private String path;
    private String title;
    private long date;
    private long size;

    public MediaData(int id, String path, String title, long date, long size) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.date = date;
        this.size = size;
    }

    public String getPath() {
        return path;
    }
}
