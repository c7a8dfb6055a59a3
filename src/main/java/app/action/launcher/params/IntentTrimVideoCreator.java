/*
 * Parcelable.Creator for IntentTrimVideo: it rebuilds an instance through that class's Parcel
 * constructor and allocates arrays of the requested size with every slot null.
 */
package app.action.launcher.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.media.videoeditor.core.params.IntentTrimVideo;

public final class IntentTrimVideoCreator implements Parcelable.Creator<IntentTrimVideo> {

    @Override
    public IntentTrimVideo createFromParcel(Parcel source) {
        return new IntentTrimVideo(source);
    }

    @Override
    public IntentTrimVideo[] newArray(int size) {
        return new IntentTrimVideo[size];
    }
}
