/*
 * Reuses the trim screen to turn a video into a GIF: the action button is relabeled as save, and
 * saveGif passes the video URI, its metadata and the chosen trim start and end to the shared trim
 * action.
 */
package com.media.ui;

import android.support.annotation.Nullable;

import android.os.Bundle;

import app.ui.converter.UiActionManager;
import media.model.VideoMetaData;

import com.media.ui.trim.VideoTrimActivity;

/**
 * 视频转换为GIF
 */
public class VideoToGifActivity extends VideoTrimActivity {

    @Override
    public void saveGif() {
        VideoMetaData videoSize = getVideoSize();
        long[] range = getTrimRange();
        UiActionManager.getInstance().getActions().trimWithRange(this, videoUri, videoSize, range[0], range[1]);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionButton.setText(R.string.save);
    }

}
