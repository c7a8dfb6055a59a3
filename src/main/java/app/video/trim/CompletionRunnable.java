/*
 * Runs on the UI thread after playback completes and moves back to the left trim handle through
 * the delegate's syncLeftSeek.
 */
package app.video.trim;

public class CompletionRunnable implements Runnable {
    public final CompletionListener listener;

    public CompletionRunnable(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        VideoTrimDelegate.syncLeftSeek(listener.delegate);
    }
}
