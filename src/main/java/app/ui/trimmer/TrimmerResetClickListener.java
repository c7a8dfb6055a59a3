/*
 * Forwards every click on its view to ShortVideoTrimmerView.onResetClick for the held trimmer.
 */
package app.ui.trimmer;

import android.view.View;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerResetClickListener implements View.OnClickListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerResetClickListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        ShortVideoTrimmerView.onResetClick(trimmer);
    }
}
