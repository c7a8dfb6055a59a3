/*
 * Rebuilds MediaUriInfo objects from a Parcel and allocates MediaUriInfo arrays of a requested
 * size, as Parcelable.Creator requires.
 */
package app.media.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidx.media.MediaUriInfo;

public final class MediaUriInfoCreator implements Parcelable.Creator<MediaUriInfo> {

    @Override
    public MediaUriInfo createFromParcel(Parcel source) {
        return new MediaUriInfo(source);
    }

    @Override
    public MediaUriInfo[] newArray(int size) {
        return new MediaUriInfo[size];
    }

}
