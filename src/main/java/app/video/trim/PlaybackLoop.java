/*
 * Background loop that polls the player about every 50 ms while it plays, posting a
 * ProgressUpdater to the UI thread on each tick. Reading the player and clearing the delegate's
 * playback-thread reference both happen under the delegate's lock. The loop ends as soon as the
 * player is missing or not playing.
 */
package app.video.trim;

public class PlaybackLoop implements Runnable {
    public final VideoTrimDelegate delegate;

    public PlaybackLoop(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        while (true) {
            boolean playing = false;
            // isPlaying can throw IllegalStateException in some player states, so any exception
            // leaves playing false and ends the loop.
            synchronized (VideoTrimDelegate.getLock(delegate)) {
                try {
                    if (VideoTrimDelegate.getMediaPlayer(delegate) != null) {
                        playing = VideoTrimDelegate.getMediaPlayer(delegate).isPlaying();
                    }
                } catch (Exception ignored) {
                }
            }
            // The reference is cleared under the same lock, so code that checks it under that lock
            // sees this loop as finished.
            if (!playing) {
                synchronized (VideoTrimDelegate.getLock(delegate)) {
                    VideoTrimDelegate.setPlaybackThread(delegate, null);
                }
                return;
            }
            VideoTrimDelegate.getActivity(delegate).runOnUiThread(new ProgressUpdater(this));
            try {
                // A 50 ms pause gives roughly 20 progress updates per second.
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
