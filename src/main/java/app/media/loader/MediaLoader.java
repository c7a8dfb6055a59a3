/*
 * Base for loaders that read one MediaStore collection and group rows into folders. Subclasses
 * supply the content URI, sort order, selection with its arguments, and paired hooks that add
 * projection columns and read them back into each MediaItem. The two parsers turn a relative path
 * or a full file path into a name and path pair used as the folder key.
 */
package app.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;

import java.io.File;
import java.util.ArrayList;

public abstract class MediaLoader {


    /**
     * 子类实现此接口，返回多媒体的Uri
     */
    public abstract Uri getContentUri();


    /**
     * 子类根据需要实现此接口，向列表返回额外的列
     */
    public abstract void addProjectionColumns(ArrayList<String> projection);

    /**
     * 子类根据需要实现此接口，读取额外的列
     */
    public abstract void readExtraColumns(Cursor cursor, MediaItem item);


    /**
     * 子类实现此接口，返回一个指定时间排列（根据列 date_added ）的sql语句
     */
    public abstract String getSortOrder();


    /**
     * 子类实现过滤文件的逻辑,此方法返回一个sql过滤where语句
     */
    public abstract String getSelection();


    /**
     * 子类实现过滤文件的逻辑,此方法返回一个值的集合，这些值将填充到where语句中的 "?"
     */
    public abstract String[] getSelectionArgs();


    /**
     * 查询媒体文件并按所在文件夹分组
     */
    public abstract ArrayList<MediaFolder> queryFolders(Context context, String root);


    /**
     * Delegates with an empty root; the audio, image and video loaders all ignore root.
     */
    public ArrayList<MediaFolder> loadFolders(Context context) {
        return queryFolders(context, "");
    }


    /**
     * 解析出显示名和路径
     */
    public String[] parseName(String path) {

        String name = "";

        if (TextUtils.isEmpty(path)) {
            return new String[]{name, ""};
        }

        // String.split drops trailing empty strings, so "DCIM/Camera/" gives ["DCIM", "Camera"],
        // name "Camera", and the path returned unchanged.
        if (!TextUtils.isEmpty(path) && path.contains(File.separator)) {

            String[] array = path.split(File.separator);

            int size = array.length;

            // A path made only of separators, such as "/", splits to an empty array and keeps name
            // empty.
            if (size > 0) {

                //最后一项为显示名
                name = array[size - 1];
                if (TextUtils.isEmpty(name)) {
                    //部分路径会以 "/" 结束，这时需要倒数第二项作为显示名
                    name = size - 2 >= 0 ? array[size - 2] : "";
                    if (TextUtils.isEmpty(name)) {
                        name = "";
                    }
                }
            }
        } else {
            //不含分隔符时整个路径即为显示名
            name = path;
        }

        return new String[]{name, path};
    }


    public String[] parseParentFolder(String path) {

        if (!TextUtils.isEmpty(path)) {

            //获取父文件夹
            File file = new File(path);
            // Missing or zero-length files fall back to an empty name and path, so those items
            // group under one unnamed folder.
            if (file.exists() && file.length() > 0) {
                File parentFolder = file.getParentFile();
                if (parentFolder != null) {
                    return new String[]{parentFolder.getName(), parentFolder.getAbsolutePath()};
                }
            }
        }

        return new String[]{"", ""};
    }


}
