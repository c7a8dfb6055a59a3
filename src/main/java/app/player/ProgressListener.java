package app.player;

import com.media.ui.view.SimpleVideoView;

/**
 * Passes the playing position on to the listener the view's owner set.
 */
public class ProgressListener implements SimpleVideoView.OnVideoProgressListener {

    public final SimpleVideoView videoView;

    public ProgressListener(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onProgressChanged(int position) {
        if (videoView.videoProgressListener != null) {
            videoView.videoProgressListener.onProgressChanged(position);
        }
    }
}
