/*
 * Loads every collage template under the configs asset folder into a list of lists, one inner list
 * per subfolder, and serves them by grid number. Grid number n maps to index n-1 of the outer
 * list, both for the deep copies made by setSpecifiedTemplatesCopy and for the shared lists chosen
 * by the two set...Reference methods. initData must run first; until then each getter yields an
 * empty list.
 */
package com.cyteto.bus;

import android.content.Context;

import com.cyteto.JsonConfig.ConfigJsonParser;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;
import com.cyteto.util.CommonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 模板数据总管理类
 * 包括所有模板的路径,以及选中模板的读取操作数据等
 */
public class TemplateDataManager {

    private final String AssetConfigPath = "configs";

    /**
     * 所有模板的列表，会在初始化的时候被赋值
     */
    private List<List<CollageViewDataSet>> allTemplates = new ArrayList<List<CollageViewDataSet>>();

    //指定模板数量的模板列表
    private List<CollageViewDataSet> specifiedTemplates = new ArrayList<>();

    private int selectedIndex = -1;
    private int collageselectedIndex = -1;

    private static TemplateDataManager templateDataManager;

    public static TemplateDataManager getInstance() {
        if (null == templateDataManager) {
            templateDataManager = new TemplateDataManager();
        }
        return templateDataManager;
    }

    private TemplateDataManager() {
    }

    /**
     * 拷贝
     *
     * @return
     */
    public List<CollageViewDataSet> getSpecifiedTemplatesCopy() {
        // Returns the held list itself, not a new copy. Its items are the copies built by
        // setSpecifiedTemplatesCopy, so editing them leaves allTemplates untouched.
        return specifiedTemplates;
    }

    public void setSpecifiedTemplatesCopy(int gridNumber) {
        specifiedTemplates.clear();
        // Outside 1..10 the list stays empty; inside that range, a grid number above the count of
        // loaded folders throws IndexOutOfBoundsException.
        if (gridNumber > 0 && gridNumber <= 10) {
            List<CollageViewDataSet> orgTemplates = allTemplates.get(gridNumber - 1);
            for (CollageViewDataSet collageViewDataSet : orgTemplates) {
                specifiedTemplates.add(collageViewDataSet.copy());
            }
        }
    }

    /**
     * 返回引用，对其修改会影响到原数据
     *
     * @return
     */
    public List<CollageViewDataSet> getSpecifiedTemplatesReference() {
        // An unset index (-1) or one past the loaded folders yields a new empty list, so edits to
        // it are not kept.
        return allTemplates.size() > selectedIndex && selectedIndex >= 0 ? allTemplates.get(selectedIndex) : new ArrayList<CollageViewDataSet>();
    }

    /**
     * 被collage边框删选选中的
     * @return
     */
    public List<CollageViewDataSet> getSelectSpecifiedTemplatesReference() {
        return allTemplates.size() > collageselectedIndex && collageselectedIndex >= 0 ? allTemplates.get(collageselectedIndex) : new ArrayList<CollageViewDataSet>();
    }

    public void setSelectSpecifiedTemplatesReference(int gridNumber) {
        // Example: gridNumber 4 selects index 3. No range check happens here; it is applied when
        // reading.
        collageselectedIndex = gridNumber - 1;
    }

    public void setSpecifiedTemplatesReference(int gridNumber) {
        selectedIndex = gridNumber - 1;
    }


    public boolean hasTemplatesData() {
        return allTemplates.size() > 0;
    }

    /**
     * 初始化所有模版列表信息
     *
     * @param context the content
     */
    public void initData(Context context) {
        try {
            allTemplates.clear();
            String[] categroy = context.getAssets().list(AssetConfigPath);
            // Folder names are ordered with String.compareTo, so each inner list's position
            // follows that order.
            Arrays.sort(categroy, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return lhs.compareTo(rhs);
                }
            });
            for (String str : categroy) {
                String[] configs = context.getAssets().list(AssetConfigPath + "/" + str);
                List<CollageViewDataSet> templates = getTemplate("assets://" + AssetConfigPath + "/" + str, configs);
                allTemplates.add(templates);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private List<CollageViewDataSet> getTemplate(String parentFolder, String[] configPath) {
        List<CollageViewDataSet> templates = new ArrayList<CollageViewDataSet>();
        for (String path : configPath) {
            String absPath = CommonUtil.pathContant(parentFolder, path);
            templates.add(ConfigJsonParser.readConfig(absPath));
        }
        return templates;
    }

    public String[] getSpecifiedTemplatesPath() {
        // Always empty, so getSpecifiedTemplatesInfo returns an empty list.
        return new String[]{};
    }

    public List<CollageViewDataSet> getSpecifiedTemplatesInfo() {
        String[] paths = getSpecifiedTemplatesPath();
        List<CollageViewDataSet> collageViewDataSetList = new ArrayList<CollageViewDataSet>();
        for (String item : paths) {
            collageViewDataSetList.add(ConfigJsonParser.readConfig(item));
        }
        return collageViewDataSetList;
    }
}
