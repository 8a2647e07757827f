/*
 * Reads rows from the external MediaStore and turns them into counts or MediaData lists. Count
 * methods query a single COUNT column. List methods query path, name, size, date added, id and
 * MIME type, then hand the cursor to an analyzeCursorToBaseFile variant, which filters by file
 * extension and converts dates to milliseconds. Each query method swallows exceptions and returns
 * 0, or the list as filled so far. getImageGroupByDir refills the shared static mediaDataList and
 * mfiles, so getAllMediaDatas and getMapFiles show the latest grouping only after it has run.
 */
package com.cyteto.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.cyteto.been.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentResolverUtils {
	/**
	 * Returns how many rows are flagged as music, or 0 when the cursor is null or empty or the
	 * query throws.
	 */
	public static int getAudioCount(Context mContext) {
		int count = 0;
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			// IS_MUSIC is an integer flag, so any nonzero value counts as music.
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			// The projection is the single expression COUNT(_id), so the result is one row with
			// the count in column 0.
			String[] projection = {buildCountProjection(MediaStore.Audio.Media._ID)};
			Cursor cursor = cr.query(uri, projection, selection, null, null);
			if(cursor!=null){
				if(cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Returns music rows; if the query fails, the list comes back as filled up to that point,
	 * possibly empty.
	 */
	public static List<MediaData> getAudioFiles(Context mContext) {
		List<MediaData> audioList = new ArrayList<MediaData>();
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
			// Order matters: the analyzeCursorToBaseFile variants read columns 0 to 3 by position
			// as path, display name, size, date added, and the id and MIME type by name.
			String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.MIME_TYPE};
			// Rows come in ascending path order, so the row cap keeps the alphabetically first
			// paths.
			Cursor cursor = cr.query(uri, projection, selection, null, MediaStore.Video.Media.DATA);
			if(cursor!=null){
				try {
					// At most 11 rows are kept.
					analyzeCursorToBaseFile(cursor,audioList);
				} finally {
					// Closing in finally releases the cursor even when a null path makes the
					// parser throw.
					cursor.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return audioList;
	}

	/**
	 * Counts every external image row with no folder filter, unlike getImageFiles, which lists
	 * only camera-folder images.
	 */
	public static int getImageCount(Context mContext) {
		int count = 0;
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {buildCountProjection(MediaStore.Images.Media._ID)};
			Cursor cursor = cr.query(uri, projection, null, null, null);
			if(cursor!=null){
				if(cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Lists up to 11 jpeg, jpg or png images whose path contains /DCIM/Camera/, most recently
	 * modified first.
	 */
	public static List<MediaData> getImageFiles(Context mContext) {
		List<MediaData> imageList = new ArrayList<MediaData>();
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, 
					MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID};
			// The LIKE pattern matches the folder anywhere in the path, so subfolders of
			// DCIM/Camera are included too.
			Cursor cursor = cr.query(uri, projection, MediaStore.Images.Media.DATA + " LIKE '%/DCIM/Camera/%' ", null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
			if(cursor!=null){
				try {
					analyzeCursorToBaseFile(cursor,imageList);
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imageList;
	}
	
	/**
	 * Returns camera-folder images added after lasttime, a millisecond timestamp, newest first,
	 * with no 11-row cap.
	 */
	public static List<MediaData> getImageFiles2(Context mContext, long lasttime) {
		List<MediaData> imageList = new ArrayList<MediaData>();
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
					MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, 
					MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID};
			// The descending DATE_ADDED order is what lets the lasttime parser stop at the first
			// row that is not newer.
			Cursor cursor = cr.query(uri, projection, MediaStore.Images.Media.DATA + " LIKE '%/DCIM/Camera/%' ", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			if(cursor!=null){
				try {
					analyzeCursorToBaseFile(cursor,imageList,lasttime);
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imageList;
	}
		/**
		 * Lists every jpeg, jpg or png image in external storage, in any folder, most recently
		 * modified first, with no row cap; getImageGroupByDir builds its folder map from this
		 * list.
		 */
		public static List<MediaData> getImageFiles3(Context mContext) {
			List<MediaData> imageList = new ArrayList<MediaData>();
			try {
				ContentResolver cr = mContext.getContentResolver();
				Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
						MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED, 
						MediaStore.Images.Media.TITLE, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media._ID};
				Cursor cursor = cr.query(uri, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
				if(cursor!=null){
					try {
						analyzeCursorToBaseFile3(cursor,imageList);
					} finally {
						cursor.close();
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return imageList;
		}

	/**
	 * 获取到数量
	 */
	public static int getVideoCount(Context mContext) {
		// Counts all external video rows; returns 0 when the cursor is null or the query fails.
		int count = 0;
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {buildCountProjection(MediaStore.Video.Media._ID)};
			Cursor cursor = cr.query(uri, projection, null, null, null);
			if(cursor!=null){
				if(cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();	
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * 获取到数据
	 */
	public static List<MediaData> getVideoFiles(Context mContext) {
		// Video rows are sorted by path, ascending, and the shared parser caps them at 11.
		List<MediaData> videoList = new ArrayList<MediaData>();
		try {
			ContentResolver cr = mContext.getContentResolver();
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,MediaStore.Video.Media._ID,
					MediaStore.Video.Media.MIME_TYPE};
			Cursor cursor = cr.query(uri, projection, null, null, MediaStore.Video.Media.DATA);
			if(cursor!=null){
				try {
					analyzeCursorToBaseFile(cursor,videoList);
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		return videoList;
	}

	/**
	 * getFilesCount: Note: Need API 11 or higher
	 *
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static int getFilesCount(Context context) {
		// Counts files whose MIME type is the one mapped from pdf or txt; the two values fill the
		// two ? placeholders in order.
		int count = 0;
		try {
			ContentResolver cr = context.getContentResolver();
			// The Files table for the external volume covers every file type, not only media.
			Uri uri = MediaStore.Files.getContentUri("external");
			String[] projection = {buildCountProjection(MediaStore.Files.FileColumns._ID)};
			String selectionMimeType =  MediaStore.Files.FileColumns.MIME_TYPE + " in (?,?)";
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String mime_txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			String[] selectionArgs = new String[]{ mime, mime_txt};
			Cursor cursor = cr.query(uri, projection, selectionMimeType, selectionArgs, null);
			if(cursor!=null){
				if(cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
				cursor.close();	
			}


		}catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Lists up to 11 pdf or txt files, sorted by path; these non-image MIME types always pass the
	 * parser's extension check.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static List<MediaData> getFiles(Context context) {
		List<MediaData> fileList = new ArrayList<MediaData>();
		try {

			ContentResolver cr = context.getContentResolver();
			Uri uri = MediaStore.Files.getContentUri("external");

			String selectionMimeType =  MediaStore.Files.FileColumns.MIME_TYPE + " in (?,?)";
			String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
			String mime_txt = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt");
			String[] selectionArgs = new String[]{ mime, mime_txt};
			String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
					MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED,MediaStore.Files.FileColumns._ID,
					MediaStore.Files.FileColumns.MIME_TYPE};
			Cursor cursor = cr.query(uri, projection, selectionMimeType, selectionArgs, MediaStore.Files.FileColumns.DATA);
			if(cursor!=null){
				try {
					analyzeCursorToBaseFile(cursor,fileList);
				} finally {
					cursor.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}



		return fileList;
	}

	/**
	 * Wraps a column in a COUNT expression; for _id it gives COUNT(_id).
	 */
	private static String buildCountProjection(String columnName) {
		StringBuilder sbCountProjection = new StringBuilder();
		sbCountProjection.append("COUNT(").append(columnName).append(")");
		return sbCountProjection.toString();
	}
	/**
	 * Does the same row conversion as the other parsers but keeps only jpeg, jpg and png paths and
	 * reads every row, with no cap.
	 */
	private static void analyzeCursorToBaseFile2(Cursor cursor,List<MediaData> list) {
		if(list == null) {
			throw new NullPointerException();
		}
		int i=0;
		while (cursor.moveToNext()) {
			String path =cursor.getString(0);
			String title = cursor.getString(1);
			long size =cursor.getLong(2);
			long date =cursor.getLong(3);
			// date_added is stored in seconds; multiplying by 1000 gives milliseconds, so 1500
			// becomes 1,500,000.
			date = date * 1000;
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
			Log.e("DATE ADDED",path+"");
			// The extension is the text after the last dot. With no dot, lastIndexOf gives -1, so
			// the whole path is tested. A null path throws here, and the caller's catch returns
			// the rows added so far.
			String type=path.substring(path.lastIndexOf(".") + 1);
			// Matching is by substring, in all-lower or all-upper case only, so x.JPG passes but
			// x.Jpg does not.
			if (type.contains("jpeg")||type.contains("JPEG")||type.contains("jpg")
				|| type.contains("png") ||type.contains("JPG") ||type.contains("PNG")) {
				list.add(new MediaData(id,path,title,date,size));
				i++;
			}
			
		}
	}
	/**
	 * Shared parser for the audio, video, document and camera-image queries; it appends each
	 * accepted row and stops once 11 have been added.
	 */
	private static void analyzeCursorToBaseFile(Cursor cursor,List<MediaData> list) {
		// A null list fails at once, before any cursor rows are read.
		if(list == null) {
			throw new NullPointerException();
		}
		int i=0;
		while (cursor.moveToNext()) {
			String path =cursor.getString(0);
			String title = cursor.getString(1);
			long size =cursor.getLong(2);
			long date =cursor.getLong(3);
			date = date * 1000;
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
			Log.e("DATE ADDED",path+"");
			String type=path.substring(path.lastIndexOf(".") + 1);
			// Images keep only jpeg, jpg and png; audio, video and document rows are all kept.
			if (mimeType == null || !mimeType.startsWith("image/")
				|| type.contains("jpeg")||type.contains("JPEG")||type.contains("jpg")
				|| type.contains("png") ||type.contains("JPG") ||type.contains("PNG")) {
				
				list.add(new MediaData(id,path,title,date,size));
				i++;
			}
			// The counter rises only on accepted rows, so skipped images do not use up the cap.
			if (i>10)
				break;
		}
	}
	/**
	 * Image-only parser with no cap, used by getImageFiles3.
	 */
	private static void analyzeCursorToBaseFile3(Cursor cursor,List<MediaData> list) {
		if(list == null) {
			throw new NullPointerException();
		}
		while (cursor.moveToNext()) {
			String path =cursor.getString(0);
			String title = cursor.getString(1);
			long size =cursor.getLong(2);
			long date =cursor.getLong(3);
			date = date * 1000;
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
			Log.e("DATE ADDED",path+"");
			String type=path.substring(path.lastIndexOf(".") + 1);
			if (type.contains("jpeg")||type.contains("JPEG")||type.contains("jpg")
				|| type.contains("png") ||type.contains("JPG") ||type.contains("PNG")) {
				
				list.add(new MediaData(id,path,title,date,size));
			}
			
		}
	}
	/**
	 * Walks the rows newest first and stops at the first row whose added time, in milliseconds, is
	 * not after lasttime. With lasttime 5,000,000, a row added at 6000 s is kept and a row added
	 * at 5000 s ends the loop.
	 */
	private static void analyzeCursorToBaseFile(Cursor cursor,List<MediaData> list,long lasttime) {
		if(list == null) {
			throw new NullPointerException();
		}
		
		while (cursor.moveToNext()) {
			String path =cursor.getString(0);
			String title = cursor.getString(1);
			long size =cursor.getLong(2);
			long date =cursor.getLong(3);
			date = date * 1000;
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
			Log.e("DATE ADDED",path+"");
			String type=path.substring(path.lastIndexOf(".") + 1);
			// The date test runs before the extension test, so a non-image row at or before
			// lasttime also ends the scan.
			if (date<=lasttime) {
				break;
			}
				
			else if (type.contains("jpeg")||type.contains("JPEG")||type.contains("jpg")
				|| type.contains("png") ||type.contains("JPG") ||type.contains("PNG")) {
				list.add(new MediaData(id,path,title,date,size));
				
			}
			
		}
	}
	
	/**
	 * Updates the image row with the given id from updateValues, then toasts the row count the
	 * provider reports. The Toast must be made on a thread with a Looper.
	 */
	public static void updateImageInfo(Context context,int _id, ContentValues updateValues){
		ContentResolver cr = context.getContentResolver();
		// The id is written straight into the selection, so no selection arguments are passed.
		int number = cr.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, updateValues, MediaStore.Images.Media._ID+"="+_id , null);
		Toast.makeText(context, number+" column is updated", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Does the same as updateImageInfo, for the video table.
	 */
	public static void updateVideoInfo(Context context,int _id, ContentValues updateValues){
		ContentResolver cr = context.getContentResolver();
		int number = cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, updateValues, MediaStore.Video.Media._ID+"="+_id , null);
		Toast.makeText(context, number+" column is updated", Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * Shared flat list from the last image scan; getImageGroupByDir clears and refills it, and
	 * getAllMediaDatas hands out this same object.
	 */
	private static ArrayList<MediaData> mediaDataList;
	static{
		mediaDataList = new ArrayList<MediaData>();
	}
	public static ArrayList<MediaData> getAllMediaDatas(){
		return mediaDataList;
	}
	
	/**
	 * Shared folder-to-images map. It is a HashMap, so it does not keep the folder order that
	 * getImageGroupByDir returns.
	 */
	private static Map<File,List<MediaData>> mfiles = new HashMap<File, List<MediaData>>();
	public static Map<File, List<MediaData>> getMapFiles(){
		return mfiles;
	}
	
	/**
	 * Rebuilds both static collections from getImageFiles3 and returns a new folder map. For
	 * example, /s/A/1.jpg, /s/B/2.png and /s/A/3.jpg give A:[1,3], then B:[2].
	 */
	public static Map<File,List<MediaData>> getImageGroupByDir(Context mContext){
		mediaDataList.clear();
		mfiles.clear();
		// The LinkedHashMap keeps folders in the order they are first seen, which follows
		// getImageFiles3's newest-modified-first sort.
		Map<File,List<MediaData>> resultMap = new LinkedHashMap<File,List<MediaData>>();
		List<MediaData> result = ContentResolverUtils.getImageFiles3(mContext); 
		mediaDataList.addAll(result);
		if(result!=null&& result.size()>0){
			for(MediaData image:result){
				// Rows with an empty path or no parent folder are left out of the map but stay in
				// mediaDataList.
				if(image!=null&& !TextUtils.isEmpty(image.getPath())){
					File parentFile = new File(image.getPath()).getParentFile();
					if(parentFile!=null){
						if(resultMap.containsKey(parentFile)){
							resultMap.get(parentFile).add(image);						
						}else{
							List<MediaData> images = new ArrayList<MediaData>();
							resultMap.put(parentFile, images);
							images.add(image);
						}
					}
				}
			}
		}
		mfiles.putAll(resultMap);
		return resultMap;
	}
	
}
