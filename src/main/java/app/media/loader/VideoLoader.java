/*
 * Queries the external video MediaStore collection for video/mp4 rows, newest first, and groups
 * them into MediaFolders keyed by parent folder name and path. The key comes from RELATIVE_PATH
 * through parseName on Android Q and later, or from the DATA file path through parseParentFolder
 * before that. Each row becomes a MediaItem carrying width, height and duration from the
 * extra-column hooks. It is added both to its folder and to a combined list placed first under the
 * recently string when any row was read.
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

public class VideoLoader extends MediaLoader {


    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String root) {

        // Returns null instead of an empty list when the context, resolver or cursor is missing.
        if (context == null) return null;

        ContentResolver resolver = context.getContentResolver();

        if (resolver == null) return null;


        Uri contentUri = getContentUri();

        // 根据时间进行排序
        final String sortOrder = getSortOrder();

        // 过滤只有Mp4类型的视频
        final String selection = getSelection();
        final String[] selectionArgs = getSelectionArgs();

        final ArrayList<String> projectionList = new ArrayList<>();

        projectionList.add(MediaStore.Video.Media._ID);
        projectionList.add(MediaStore.Video.Media.DISPLAY_NAME);
        projectionList.add(MediaStore.Video.Media.SIZE);
        projectionList.add(MediaStore.Video.Media.MIME_TYPE);
        projectionList.add(MediaStore.Video.Media.DATE_ADDED);
        projectionList.add(MediaStore.Video.Media.DATE_MODIFIED);

        // RELATIVE_PATH exists only from Android Q; before that the full file path in DATA is read
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projectionList.add(MediaStore.Video.Media.RELATIVE_PATH);
        } else {
            projectionList.add(MediaStore.Video.Media.DATA);
        }

        // Adds width, height and duration, which readExtraColumns reads back by name for every
        // row.
        addProjectionColumns(projectionList);

        final String[] projection = projectionList.toArray(new String[projectionList.size()]);

        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, sortOrder);

        if (cursor == null) return null;

        ArrayList<MediaFolder> folderList = new ArrayList<>();

        ArrayList<MediaItem> totalList = new ArrayList<>();


        while (cursor.moveToNext()) {

            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));

            // The item Uri is the collection Uri plus the row id, e.g. id 7 gives a Uri ending in
            // /7.
            Uri uri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));

            String relativePath = "";
            String data = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH));
            } else {
                //data 包含路径和文件名
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            }

            //显示名
            String folderName = "";
            //父文件夹
            String folderPath = "";


            // A null path column counts as empty here, so such an item lands in a folder with
            // empty name and path.
            if (!TextUtils.isEmpty(data)) {
                //解析父文件夹的名字和路径
                String[] array = parseParentFolder(data);
                folderName = array[0];
                folderPath = array[1];
            }

            // parseName turns "Movies/Trips/" into the name "Trips", with the full relative path
            // as the folder path.
            if (!TextUtils.isEmpty(relativePath)) {
                //解析父文件夹名字和路径
                String[] array = parseName(relativePath);
                folderName = array[0];
                folderPath = array[1];
            }

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));

            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));

            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));

            MediaItem mediaItem = new MediaItem(uri);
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

            // Matching depends on MediaFolder.equals; an unmatched probe becomes a new folder that
            // owns a fresh item list.
            if (folderList.contains(mediaFolder)) {
                int index = folderList.indexOf(mediaFolder);
                folderList.get(index).items.add(mediaItem);
            } else {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(mediaItem);
                mediaFolder.items = items;
                folderList.add(mediaFolder);
            }
        }

        // The combined folder goes first and shares its MediaItem objects with the per-folder
        // lists; an empty result adds nothing.
        if (cursor.getCount() > 0 && totalList.size() > 0) {
            MediaFolder allFolder = new MediaFolder();
            allFolder.name = context.getString(R.string.recently);
            allFolder.path = "";
            allFolder.items = totalList;
            folderList.add(0, allFolder);
        }

        cursor.close();

        return folderList;
    }


    @Override
    public Uri getContentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public void addProjectionColumns(ArrayList<String> projection) {
        // These three must match the columns read in readExtraColumns, whose getColumnIndexOrThrow
        // throws IllegalArgumentException on a missing one.
        projection.add(MediaStore.Video.Media.WIDTH);
        projection.add(MediaStore.Video.Media.HEIGHT);
        projection.add(MediaStore.Video.Media.DURATION);
    }

    @Override
    public void readExtraColumns(Cursor cursor, MediaItem item) {
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        item.setWidth(width);
        item.setHeight(height);
        // -1 means no duration and leaves the item untouched; 0 and other values are stored.
        if (duration != -1) {
            item.setDuration(duration);
        }
    }

    @Override
    public String getSortOrder() {
        // Newest first by date_added, which orders the combined list and each folder.
        return MediaStore.Video.Media.DATE_ADDED + " DESC";
    }

    @Override
    public String getSelection() {
        // The single placeholder is bound to video/mp4 by getSelectionArgs, so other video formats
        // are never returned; the two methods must change together.
        return MediaStore.Video.Media.MIME_TYPE + "=?";
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[]{"video/mp4"};
    }


}
