/*
 * Lists the asset file names in the stickers folder once, in onCreate; if the listing fails, the
 * grid is simply empty. Each sticker is shown as a bitmap decoded from its asset. On a tap, the
 * asset is copied into a folder of the same name under the cache directory, and that file is
 * returned as the result. If the copy fails, the screen stays open and no result is set.
 */
package com.cyteto.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyteto.collage2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Grid of the stickers under assets/stickers. A tap returns the chosen one as a file:// Uri of a
 * copy in the cache folder, with its position as int extra "id"; back returns nothing.
 */
public class StickersActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String STICKER_FOLDER = "stickers";
    private String[] mStickers;

    /**
     * The caller receives the result in onActivityResult under the requestCode given here.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, StickersActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        try {
            mStickers = getAssets().list(STICKER_FOLDER);
        } catch (IOException e) {
            mStickers = new String[0];
        }
        findViewById(R.id.tv_sticker_back).setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.gv_stickers);
        grid.setAdapter(new StickerAdapter());
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any click here finishes without
        // a result and the caller sees RESULT_CANCELED.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File dir = new File(getCacheDir(), STICKER_FOLDER);
        File file = new File(dir, mStickers[position]);
        try {
            // mkdirs returns false when the folder already exists, which is ignored; a real
            // failure surfaces as an IOException when the copy opens the target file.
            dir.mkdirs();
            // The copy is made again on every tap and overwrites any earlier copy of the same
            // sticker, because FileOutputStream truncates the file.
            copyAsset(STICKER_FOLDER + "/" + mStickers[position], file);
        } catch (IOException e) {
            return;
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(file));
        data.putExtra("id", position);
        setResult(RESULT_OK, data);
        finish();
    }

    private void copyAsset(String assetPath, File target) throws IOException {
        InputStream in = getAssets().open(assetPath);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private class StickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mStickers.length;
        }

        @Override
        public Object getItem(int position) {
            return mStickers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are always ImageViews created below, so this cast holds; a null
            // convertView means a new cell has to be built.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                // The cell size comes from a dimension resource, so every cell is the same square
                // and FIT_CENTER scales the sticker to fit inside it.
                int size = getResources().getDimensionPixelSize(R.dimen.sticker_grid_item_size);
                image = new ImageView(StickersActivity.this);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            try {
                // The full asset is decoded again on every bind; no decoded bitmaps are kept
                // between binds.
                InputStream in = getAssets().open(STICKER_FOLDER + "/" + mStickers[position]);
                image.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                // An unreadable asset clears the cell, so a recycled cell does not keep showing
                // its previous sticker.
                image.setImageBitmap(null);
            }
            return image;
        }
    }
}
