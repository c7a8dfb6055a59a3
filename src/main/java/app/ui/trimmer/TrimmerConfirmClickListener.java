/*
 * Forwards every click on its view to ShortVideoTrimmerView.onConfirmClick for the held trimmer;
 * the clicked view itself is not used.
 */
package app.ui.trimmer;

import android.view.View;

import com.github.melvono.media.ui.widget.ShortVideoTrimmerView;

public class TrimmerConfirmClickListener implements View.OnClickListener {

    public final ShortVideoTrimmerView trimmer;

    public TrimmerConfirmClickListener(ShortVideoTrimmerView trimmer) {
        this.trimmer = trimmer;
    }

    @Override
    public void onClick(View v) {
        ShortVideoTrimmerView.onConfirmClick(trimmer);
    }
}
