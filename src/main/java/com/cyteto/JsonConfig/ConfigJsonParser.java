/*
 * Reads a collage template from the app's assets into a CollageViewDataSet. The whole file is
 * buffered as UTF-8 text, and each entry of borders becomes an array of points. The name and both
 * preview strings are copied as they are.
 */
package com.cyteto.JsonConfig;

import android.graphics.PointF;

import com.cyteto.CollageApplication;
import com.cyteto.collage2.DataStruct.CollageViewDataSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取模板配置,例如 assets://configs/2/2_1.json:
 * {"name":..,"preview":..,"preview2":..,"borders":[[x0,y0,x1,y1,..],..]}
 */
public class ConfigJsonParser {
    private static final String ASSETS = "assets://";

    /**
     * 读取失败时返回null
     */
    public static CollageViewDataSet readConfig(String path) {
        InputStream in = null;
        try {
            in = CollageApplication.getAppContext().getAssets().open(path.replaceFirst(ASSETS, ""));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONArray borders = json.getJSONArray("borders");
            List<PointF[]> borderPoints = new ArrayList<>();
            for (int i = 0; i < borders.length(); i++) {
                JSONArray coords = borders.getJSONArray(i);
                // Coordinates are read as x,y pairs, and an odd count drops the last value:
                // [0,0,1,0,1] gives two points, (0,0) and (1,0).
                PointF[] points = new PointF[coords.length() / 2];
                for (int j = 0; j < points.length; j++) {
                    points[j] = new PointF((float) coords.getDouble(2 * j), (float) coords.getDouble(2 * j + 1));
                }
                borderPoints.add(points);
            }
            return new CollageViewDataSet(json.getString("name"), borderPoints,
                    json.getString("preview"), json.getString("preview2"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
