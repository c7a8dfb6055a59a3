/*
 * Forwards each click on its view to the delegate's togglePlayPause; it holds no state of its own.
 */
package app.video.trim;

import android.view.View;

public class PlayClickListener implements View.OnClickListener {
    public final VideoTrimDelegate delegate;

    public PlayClickListener(VideoTrimDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        delegate.togglePlayPause();
    }
}
