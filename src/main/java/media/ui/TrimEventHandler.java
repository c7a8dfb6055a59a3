package media.ui;

import app.media.callback.PickerCallback;

import com.github.melvono.media.ui.TrimShortVideoActivity;

/**
 * Picker callback bound to the trim activity, with hooks for a selected path, a confirmation and a
 * cancellation.
 */
public class TrimEventHandler implements PickerCallback {

    public final TrimShortVideoActivity activity;

    public TrimEventHandler(TrimShortVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(String path) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
