/*
 * Holds a named folder with its media items and a selection flag, and moves them across a Parcel.
 * Identity rests on name and path alone, so the item list and the flag never affect equality or
 * hash.
 */
package com.androidx.picker;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.loader.MediaFolderCreator;

import java.util.ArrayList;

/**
 * A folder of media items. Folders are equal when name and path are, which the loaders use to
 * group rows.
 */
public class MediaFolder implements Parcelable {

    public static final Creator<MediaFolder> CREATOR = new MediaFolderCreator();

    public String name;
    public String path;
    public ArrayList<MediaItem> items = new ArrayList<>();
    public boolean selected;

    public MediaFolder() {
    }

    /**
     * Reads in the same order writeToParcel writes. Items come back through MediaItem's creator,
     * so subclass items arrive as plain MediaItem.
     */
    public MediaFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        items = in.createTypedArrayList(MediaItem.CREATOR);
        selected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeTypedList(items);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MediaItem getFirstItem() {
        // Returns null when the list is null, as after parcelling a null list, or when it is
        // empty.
        return items == null || items.isEmpty() ? null : items.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaFolder)) {
            return false;
        }
        MediaFolder other = (MediaFolder) o;
        return equal(name, other.name) && equal(path, other.path);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Matches equals; for example, a null name and a null path hash to 0.
        return (name == null ? 0 : name.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }
}
