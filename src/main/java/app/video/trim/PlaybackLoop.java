package app.video.trim;

/**
 * Background ticker that posts a ProgressUpdater every 50 ms while playing. Once playback stops,
 * it clears the thread field and exits.
 */
public class PlaybackLoop implements Runnable {
    public final VideoTrimDelegate presenter;

    public PlaybackLoop(VideoTrimDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        while (true) {
            boolean playing = false;
            // If isPlaying throws, for example on a player in a bad state, it counts as not
            // playing.
            synchronized (VideoTrimDelegate.getLock(presenter)) {
                try {
                    if (VideoTrimDelegate.getMediaPlayer(presenter) != null) {
                        playing = VideoTrimDelegate.getMediaPlayer(presenter).isPlaying();
                    }
                } catch (Exception ignored) {
                }
            }
            if (!playing) {
                synchronized (VideoTrimDelegate.getLock(presenter)) {
                    VideoTrimDelegate.setPlaybackThread(presenter, null);
                }
                return;
            }
            VideoTrimDelegate.getActivity(presenter).runOnUiThread(new ProgressUpdater(this));
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
