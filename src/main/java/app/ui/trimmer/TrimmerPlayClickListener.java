/*
 * Forwards every click to ShortVideoTrimmerView.onPlayClick for the held trimmer, ignoring which
 * view was clicked.
 */
package app.ui.trimmer;

import android.view.View;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerPlayClickListener implements View.OnClickListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerPlayClickListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View view) {
        ShortVideoTrimmerView.onPlayClick(trimmer);
    }
}
