/*
 * Parcelable creator for CropBundle. It rebuilds a bundle from a Parcel through CropBundle's
 * Parcel constructor and allocates typed arrays for unparceling.
 */
package media.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.melvono.media.ui.bean.CropBundle;

public final class CropBundleCreator implements Parcelable.Creator<CropBundle> {

    @Override
    public CropBundle createFromParcel(final Parcel in) {
        return new CropBundle(in);
    }

    @Override
    public CropBundle[] newArray(final int size) {
        return new CropBundle[size];
    }

}
