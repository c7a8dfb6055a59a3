/*
 * Rebuilds MediaFolder objects from a Parcel and allocates MediaFolder arrays of a requested size
 * for the Parcelable framework.
 */
package app.media.loader;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidx.picker.MediaFolder;

public final class MediaFolderCreator implements Parcelable.Creator<MediaFolder> {

    @Override
    public MediaFolder createFromParcel(Parcel source) {
        return new MediaFolder(source);
    }

    @Override
    public MediaFolder[] newArray(int size) {
        return new MediaFolder[size];
    }

}
