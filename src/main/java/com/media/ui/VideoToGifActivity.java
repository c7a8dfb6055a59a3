package com.media.ui;

import a.b.a.G;

import android.os.Bundle;

import app.ui.converter.UiActionManager;
import app.trim.VideoSize;

import com.media.ui.trim.VideoTrimActivity;

/**
 * 视频转换为GIF
 */
public class VideoToGifActivity extends VideoTrimActivity {

    @Override
    public void saveGif() {
        VideoSize videoSize = getVideoSize();
        long[] range = getTrimRange();
        // The first two entries of the trim range are passed as the GIF's start and end.
        UiActionManager.getInstance().getActions().convertVideoToGif(this, videoUri, videoSize, range[0], range[1]);
    }

    @Override
    public void onCreate(@G Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relabels the inherited action button once the parent setup has run.
        actionButton.setText(R.string.save);
    }

}
