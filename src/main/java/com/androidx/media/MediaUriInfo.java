package com.androidx.media;

import android.net.Uri;
import android.os.Parcel;

import app.media.info.MediaUriInfoCreator;

import com.androidx.picker.MediaItem;

/**
 * What the content resolver tells of one Uri: name, mime type, size, path and duration.
 */
public class MediaUriInfo extends MediaItem {

    public static final Creator<MediaUriInfo> CREATOR = new MediaUriInfoCreator();

    public MediaUriInfo(Uri uri) {
        super(uri);
    }

    public MediaUriInfo(Parcel in) {
        super(in);
    }
}
