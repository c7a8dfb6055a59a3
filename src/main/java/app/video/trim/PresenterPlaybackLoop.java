/*
 * Background loop that, while the presenter's player exists and reports playing, posts a
 * PresenterProgressUpdater to the UI thread every 50 ms. The playing check and the clearing of the
 * presenter's playback thread each run under the presenter's lock. Any exception from the player
 * counts as not playing and ends the loop.
 */
package app.video.trim;

public class PresenterPlaybackLoop implements Runnable {
    public final VideoTrimPresenter presenter;

    public PresenterPlaybackLoop(VideoTrimPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void run() {
        while (true) {
            boolean shouldContinue;
            synchronized (VideoTrimPresenter.getLock(presenter)) {
                try {
                    shouldContinue = VideoTrimPresenter.getPlayer(presenter) != null &&
                            VideoTrimPresenter.getPlayer(presenter).isPlaying();
                } catch (Exception e) {
                    shouldContinue = false;
                }
            }

            if (!shouldContinue) {
                synchronized (VideoTrimPresenter.getLock(presenter)) {
                    VideoTrimPresenter.setPlaybackThread(presenter, null);
                }
                break;
            }

            VideoTrimPresenter.getActivity(presenter).runOnUiThread(new PresenterProgressUpdater(this));
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
