/*
 * Parcelable.Creator for ActionModel: it rebuilds each instance through the Parcel constructor and
 * allocates arrays of the requested size with every slot null.
 */
package app.share.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.media.videoeditor.model.ActionModel;

public final class ActionModelCreator implements Parcelable.Creator<ActionModel> {

    @Override
    public ActionModel createFromParcel(Parcel source) {
        return new ActionModel(source);
    }

    @Override
    public ActionModel[] newArray(int size) {
        return new ActionModel[size];
    }
}
