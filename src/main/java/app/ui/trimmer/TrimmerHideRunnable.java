/*
 * When run, calls ShortVideoTrimmerView.runHideTask on the trimmer it was built with.
 */
package app.ui.trimmer;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerHideRunnable implements Runnable {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerHideRunnable(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void run() {
        ShortVideoTrimmerView.runHideTask(trimmer);
    }
}
