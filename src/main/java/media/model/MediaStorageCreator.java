/*
 * Parcelable.Creator for MediaStorage: createFromParcel leaves all reading to the
 * MediaStorage(Parcel) constructor, and newArray supplies the typed array that Parcel needs for
 * parcelled arrays.
 */
package media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.melvono.media.model.MediaStorage;

/**
 * Constructs MediaStorage objects from a Parcel.
 */
public final class MediaStorageCreator implements Parcelable.Creator<MediaStorage> {

    @Override
    public MediaStorage createFromParcel(Parcel in) {
        return new MediaStorage(in);
    }

    @Override
    public MediaStorage[] newArray(int size) {
        return new MediaStorage[size];
    }

}
