/*
 * Mutable record describing one photo or video: id, path, title, display name, pixel width and
 * height, byte size, and the added and modified dates. The single constructor sets all nine fields
 * together, so the zero and null initializers are always overwritten before a caller sees the
 * object. Getters and setters read or replace one field each without validation, and the fields
 * are public as well.
 */
package media.model;

/**
 * 照片、视频
 */
public class MediaFile {

    /**
     * ID
     */
    public long id = 0;

    /**
     * 路径
     */
    public String path = null;

    /**
     * 文件名称
     */
    public String title = null;

    /**
     * 显示名
     */
    public String displayName = null;

    /**
     * 文件的宽度
     */
    public int width;

    /**
     * 文件的高度
     */
    public int height;

    /**
     * 文件大小（byte）
     */
    public long size = 0;

    /**
     * 添加日期
     */
    public long dateAdded = 0;

    /**
     * 修改日期
     */
    public long dateModified = 0;

    /**
     * Width and height are stored exactly as given; nothing here swaps them for rotation.
     */
    public MediaFile(long id, String path, String title, String displayName, int width, int height, long size, long dateAdded, long dateModified) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.displayName = displayName;
        this.width = width;
        this.height = height;
        this.size = size;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public String getPath() {

        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getId() {

        return id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getHeight() {
        return height;
    }
}
