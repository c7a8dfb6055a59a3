/*
 * Reads a video's properties through MediaInformationHelper and copies them field by field into a
 * new VideoMetaData.
 */
package com.media.editor.video;

import android.content.Context;
import android.net.Uri;

import app.media2.MediaInformation;
import app.media2.MediaInformationHelper;

import media.model.VideoMetaData;

/**
 * Size, rotation, duration and rates of a video; null when the Uri is no readable video.
 */
public final class VideoInfoLoader {

    public static VideoMetaData load(Context context, Uri uri) {
        MediaInformation info = MediaInformationHelper.getMediaInformation(context, uri);
        // A failed read and a file that is not a video both return null, so callers cannot tell
        // the two cases apart.
        if (info == null || !info.isVideo()) {
            return null;
        }
        VideoMetaData metaData = new VideoMetaData();
        metaData.width = info.getWidth();
        metaData.height = info.getHeight();
        metaData.rotation = info.getRotation();
        metaData.duration = info.getDuration();
        metaData.bitRate = info.getBitrate();
        metaData.colorFormat = info.getColorFormat();
        metaData.frameRate = info.getFrameRate();
        metaData.iFrameRate = info.getIFrameRate();
        return metaData;
    }
}
