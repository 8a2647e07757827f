/*
 * Holds one eagerly created instance whose three fields pass the chosen images, the chosen
 * template and an untyped parameter between screens. Getters return the very objects that were
 * set, not copies. Each value stays until the next setter replaces it, so a reader sees whatever
 * was stored last, or null before any write.
 */
package com.cyteto.bus;

import com.cyteto.collage2.DataStruct.CollageImage;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;

import java.util.List;

/**
 * Data handed from one screen to the next.
 */
public class GlobalData {
    private static GlobalData globalData = new GlobalData();

    private List<CollageImage> collageImageList;
    private CollageViewDataSet showTemplate;
    private Object paramObject;

    private GlobalData() {
    }

    public static GlobalData getInstance() {
        return globalData;
    }

    public List<CollageImage> getCollageImageList() {
        return collageImageList;
    }

    public void setCollageImageList(List<CollageImage> collageImageList) {
        this.collageImageList = collageImageList;
    }

    public CollageViewDataSet getShowTemplate() {
        return showTemplate;
    }

    public void setShowTemplate(CollageViewDataSet showTemplate) {
        this.showTemplate = showTemplate;
    }

    public Object getParamObject() {
        return paramObject;
    }

    public void setParamObject(Object paramObject) {
        this.paramObject = paramObject;
    }
}
