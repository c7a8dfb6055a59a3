/*
 * Queries the external images MediaStore collection, newest first, and groups rows into
 * MediaFolders the same way as the other loaders, storing width and height on each item.
 * loadFoldersByType sets filterType and mimeType before calling loadImages. getSelection,
 * getSelectionArgs and the row loop then read those fields back, so both must be set before the
 * query runs. GIF-only loading filters in SQL by MIME type, while GIF exclusion skips rows in the
 * loop by file name. Both fields persist on the instance between calls.
 */
package app.media.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.androidx.R;
import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;

import java.util.ArrayList;

/**
 * 加载图片文件的加载器
 */
public class ImageLoader extends MediaLoader {

    /**
     * 加载所有图片
     */
    public static final int TYPE_ALL = 0;

    /**
     * 加载所有图片，除了GIF
     */
    public static final int TYPE_EXCLUDE_GIF = 1;

    /**
     * 只加载GIF
     */
    public static final int TYPE_GIF_ONLY = 2;

    /**
     * 加载的类型
     */
    public int filterType;

    /**
     * 文件的MIME
     */
    public String mimeType = "";


    /**
     * Reads filterType directly and mimeType through the selection hooks; loadFoldersByType sets
     * both before calling it.
     */
    private ArrayList<MediaFolder> loadImages(Context context) {

        if (context == null) return null;

        ContentResolver resolver = context.getContentResolver();

        if (resolver == null) return null;

        Uri contentUri = getContentUri();

        String sortOrder = getSortOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();


        ArrayList<String> projectionList = new ArrayList<>();

        projectionList.add(MediaStore.Images.Media._ID);
        projectionList.add(MediaStore.Images.Media.DISPLAY_NAME);
        projectionList.add(MediaStore.Images.Media.SIZE);
        projectionList.add(MediaStore.Images.Media.MIME_TYPE);
        projectionList.add(MediaStore.Images.Media.DATE_ADDED);
        projectionList.add(MediaStore.Images.Media.DATE_MODIFIED);

        // The Video.Media path constants resolve to the shared column names, so they work on the
        // images table as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projectionList.add(MediaStore.Video.Media.RELATIVE_PATH);
        } else {
            projectionList.add(MediaStore.Video.Media.DATA);
        }

        addProjectionColumns(projectionList);

        String[] projection = projectionList.toArray(new String[projectionList.size()]);

        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);

        if (cursor == null) return null;

        ArrayList<MediaFolder> folderList = new ArrayList<>();

        ArrayList<MediaItem> totalList = new ArrayList<>();


        while (cursor.moveToNext()) {

            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));

            // This local shadows the mimeType field; the field only drives the SQL filter.
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

            Uri uri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));


            // Exclusion happens after the query, so skipped rows still count in cursor.getCount
            // but never reach totalList or any folder.
            if (filterType == TYPE_EXCLUDE_GIF && isGif(displayName, mimeType)) {
                continue;
            }

            String relativePath = "";
            String data = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH));
            } else {
                //data 包含路径和文件名
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }

            //显示名
            String folderName = "";
            //父文件夹
            String folderPath = "";


            // On Q and later data stays empty and only the relativePath branch runs; before Q only
            // the data branch can run. A null column leaves the item under the folder with empty
            // name and path.
            if (!TextUtils.isEmpty(data)) {
                //解析父文件夹的名字和路径
                String[] array = parseParentFolder(data);
                folderName = array[0];
                folderPath = array[1];
            }

            if (!TextUtils.isEmpty(relativePath)) {
                //解析父文件夹名字和路径
                String[] array = parseName(relativePath);
                folderName = array[0];
                folderPath = array[1];
            }

            MediaItem mediaItem = new MediaItem(uri);

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));

            mediaItem.setDisplayName(displayName);
            mediaItem.setSize(size);
            mediaItem.setMimeType(mimeType);
            mediaItem.setDateAdded(dateAdded);
            mediaItem.setDateModified(dateModified);
            mediaItem.setData(data);
            mediaItem.setRelativePath(relativePath);

            readExtraColumns(cursor, mediaItem);

            totalList.add(mediaItem);

            MediaFolder mediaFolder = new MediaFolder();
            mediaFolder.name = folderName;
            mediaFolder.path = folderPath;

            // indexOf relies on MediaFolder.equals; -1 starts a new folder holding this item, and
            // any other index adds the item to the stored folder.
            int indexOf = folderList.indexOf(mediaFolder);

            if (indexOf == -1) {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(mediaItem);
                mediaFolder.items = items;
                folderList.add(mediaFolder);
            } else {
                folderList.get(indexOf).items.add(mediaItem);
            }
        }

        // Under TYPE_EXCLUDE_GIF a cursor holding only GIFs has a positive count but an empty
        // totalList, so no empty combined folder is added.
        if (cursor.getCount() > 0 && totalList.size() > 0) {
            MediaFolder albumFolder = new MediaFolder();
            albumFolder.name = context.getString(R.string.recently);
            albumFolder.path = "";
            albumFolder.items = totalList;
            folderList.add(0, albumFolder);
        }

        cursor.close();

        return folderList;
    }


    /**
     * Stores type before validating it, so a rejected type such as 3 still stays in filterType
     * while null is returned.
     */
    public ArrayList<MediaFolder> loadFoldersByType(Context context, int type) {

        filterType = type;

        if (filterType < 0 || filterType > 2) return null;

        // Setting mimeType switches getSelection and getSelectionArgs to a MIME filter; the other
        // types clear it, so an earlier GIF-only load on this loader does not filter them.
        mimeType = filterType == TYPE_GIF_ONLY ? "image/gif" : "";

        return loadImages(context);
    }


    @Override
    public String getSortOrder() {
        return MediaStore.Images.Media.DATE_ADDED + " DESC";
    }

    @Override
    public String getSelection() {
        // An empty mimeType gives no WHERE clause; otherwise one placeholder is bound to the
        // field, e.g. image/gif under TYPE_GIF_ONLY.
        if (TextUtils.isEmpty(mimeType)) return null;
        return MediaStore.Images.Media.MIME_TYPE + "=?";
    }

    @Override
    public String[] getSelectionArgs() {
        if (TextUtils.isEmpty(mimeType)) return null;
        return new String[]{mimeType};
    }


    /**
     * Judges by extension only, case-insensitively: "Cat.GIF" matches, "cat.gif.png" does not, and
     * a null or empty name never matches.
     */
    public boolean isGif(String name, String mimeType) {

        if (TextUtils.isEmpty(name)) return false;

        return name.toLowerCase().endsWith(".gif");
    }


    /**
     * Ignores root and loads every image, which also clears a GIF filter left by an earlier typed
     * call.
     */
    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String root) {
        return loadFoldersByType(context, TYPE_ALL);
    }


    @Override
    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void addProjectionColumns(ArrayList<String> projection) {
        // readExtraColumns looks these up with getColumnIndexOrThrow, so both hooks must list the
        // same columns.
        projection.add(MediaStore.Images.Media.WIDTH);
        projection.add(MediaStore.Images.Media.HEIGHT);
    }

    @Override
    public void readExtraColumns(Cursor cursor, MediaItem item) {
        // Values are stored as read, with no check for zero.
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        item.setWidth(width);
        item.setHeight(height);
    }
}
