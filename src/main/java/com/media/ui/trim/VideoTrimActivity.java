/*
 * Trim screen: it reads the "uri" extra, builds the layout and hands the timeline and playback to
 * a VideoTrimDelegate. The action button calls saveGif. saveGif takes the range and metadata from
 * the delegate through getTrimRange and getVideoSize and passes them to the shared action's
 * trimToFile. onPause pauses playback and onDestroy releases the delegate.
 */
package com.media.ui.trim;

import android.os.Bundle;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import app.ui.converter.UiActionManager;
import app.video.trim.VideoTrimDelegate;

import com.didikee.android.media.R;
import com.media.ui.BaseUiActivity;

import media.model.VideoMetaData;

/**
 * Cut video: the range is chosen on the delegate's timeline and the action button saves it.
 */
public class VideoTrimActivity extends BaseUiActivity {

    public Uri videoUri;
    public Button actionButton;
    public VideoTrimDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUri = getIntent().getParcelableExtra("uri");
        if (videoUri == null) {
            // Returning here skips the layout and the delegate, which is why onPause and onDestroy
            // check delegate for null.
            finish();
            return;
        }
        setContentView(R.layout.media_activity_video_trim);
        actionButton = findViewById(R.id.action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGif();
            }
        });
        delegate = new VideoTrimDelegate(this, videoUri);
        delegate.bindViews();
    }

    /**
     * Saves the chosen range; subclasses save it in another form.
     */
    public void saveGif() {
        long[] range = getTrimRange();
        // The first two entries of the delegate's range are passed as the start and the end.
        UiActionManager.getInstance().getActions().trimToFile(this, videoUri, getVideoSize(), range[0], range[1]);
    }

    public VideoMetaData getVideoSize() {
        return delegate.getVideoInfo();
    }

    public long[] getTrimRange() {
        return delegate.getTrimRange();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.pauseIfPlaying();
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            // The delegate is released before the activity's own teardown runs.
            delegate.release();
        }
        super.onDestroy();
    }
}
