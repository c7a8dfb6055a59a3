/*
 * Carries one media entry's Uri and column values, which loaders fill through setters, and moves
 * them across a Parcel field by field. String columns start empty rather than null, and numeric
 * ones start at zero. Which path getPath returns depends on the running Android version. Equality
 * and hash use only the Uri.
 */
package com.androidx.picker;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media row of the MediaStore: its Uri plus the columns the loaders read. Two items are equal
 * when their Uris are.
 */
public class MediaItem implements Parcelable {

    /**
     * Rebuilds items through the Parcel constructor.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Set only by the constructors; there is no setter.
     */
    private Uri uri;
    private String displayName = "";
    private String mimeType = "";
    private String data = "";
    private String relativePath = "";
    private long size;
    private long duration;
    private long dateAdded;
    private long dateModified;
    private int width;
    private int height;
    private boolean selected;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    /**
     * Must read in exactly the order writeToParcel writes, or every later field shifts. Strings
     * that were null when written come back null, not empty.
     */
    public MediaItem(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        displayName = in.readString();
        mimeType = in.readString();
        data = in.readString();
        relativePath = in.readString();
        size = in.readLong();
        duration = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        width = in.readInt();
        height = in.readInt();
        selected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeString(data);
        dest.writeString(relativePath);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeInt(width);
        dest.writeInt(height);
        // The flag is written as an int, 1 for selected, and read back by comparing with 1.
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getUri() {
        return uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The file name with its extension, the same as the display name.
     */
    public String getName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Below Android 10 the absolute path from the data column; from 10 on, where there is none,
     * the folder path ending in a separator, e.g. "Movies/".
     */
    public String getPath() {
        // Reads relativePath from API 29 on and data below it, so each of the two setters matters
        // on only one side of that level.
        return Build.VERSION.SDK_INT >= 29 ? relativePath : data;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Only sets the flag; no method here clears it, though it survives parcelling.
     */
    public void markSelected() {
        selected = true;
    }

    @Override
    public boolean equals(Object o) {
        // Needs a non-null Uri on this object, so an item without a Uri equals no item. Subclass
        // instances also compare by Uri.
        return o instanceof MediaItem && uri != null && uri.equals(((MediaItem) o).uri);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal Uris give equal hashes, and a null Uri gives 0.
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public String toString() {
        // Lists only some fields; paths, dates and dimensions are left out.
        return "MediaItem{uri=" + uri + ", name=" + displayName + ", mime=" + mimeType + ", data=" + data
                + ", size=" + size + ", duration=" + duration + "}";
    }
}
