// Stand-in for the system media provider (MediaStore, authority "media"), which Robolectric lacks.
// It answers queries on MediaStore.Images.Media.EXTERNAL_CONTENT_URI from the image files under
// the emulated external storage and its public Pictures and DCIM folders (rescanned on each query
// into an in-memory table, so projection, selection with its args and sort order work as in SQL)
// and takes inserts, notifying observers. Not in the app manifest: tests and the launcher register
// it, e.g. Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package com.cyteto.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private static final String[] PUBLIC_DIRS = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " title TEXT, mime_type TEXT)");
        return true;
    }

    /** Only the external images collection is served; other media types have no rows here. */
    private static boolean isImages(Uri uri) {
        return "external/images/media".equals(uri.getPath().substring(1));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (!isImages(uri)) {
            return null;
        }
        List<String> gone = new ArrayList<>();
        Cursor rows = db.query(TABLE, new String[]{"_data"}, null, null, null, null, null);
        while (rows.moveToNext()) {
            if (!new File(rows.getString(0)).exists()) {
                gone.add(rows.getString(0));
            }
        }
        rows.close();
        for (String path : gone) {
            db.delete(TABLE, "_data = ?", new String[]{path});
        }
        File root = Environment.getExternalStorageDirectory();
        scan(root);
        // On a device the public folders lie inside the storage directory; Robolectric keeps them apart.
        for (String type : PUBLIC_DIRS) {
            File dir = Environment.getExternalStoragePublicDirectory(type);
            if (!dir.getAbsolutePath().startsWith(root.getAbsolutePath() + File.separator)) {
                scan(dir);
            }
        }
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file);
            } else if (mimeType(file) != null) {
                store(fileValues(file));
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName().toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            default:
                return null;
        }
    }

    private static ContentValues fileValues(File file) {
        ContentValues values = new ContentValues();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("_size", file.length());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("title", dot > 0 ? name.substring(0, dot) : name);
        values.put("mime_type", mimeType(file));
        return values;
    }

    /** Updates the row of the same path, or adds one. */
    private void store(ContentValues values) {
        if (db.update(TABLE, values, "_data = ?", new String[]{values.getAsString("_data")}) == 0) {
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (!isImages(uri) || values == null || values.getAsString("_data") == null) {
            return null;
        }
        // The row is made from the file itself, as each query's rescan would make it.
        String[] path = {values.getAsString("_data")};
        store(fileValues(new File(path[0])));
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "_data = ?", path, null, null, null);
        long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        Uri itemUri = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(itemUri, null);
        return itemUri;
    }

    @Override
    public String getType(Uri uri) {
        return isImages(uri) ? "vnd.android.cursor.dir/image" : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
