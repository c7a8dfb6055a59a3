/*
 * On confirm, turns the size bar, the frame-rate bar and the palette box into arguments for
 * convertRange, along with the start and end fixed when the listener was built. The bars are read
 * only at click time, through the same helpers their labels use.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.SeekBar;

import app.ui.converter.UiActionManager;

/**
 * Makes the GIF of the chosen range at the chosen rate and size, with its own palette if checked.
 */
public class GifConfirmListener implements DialogInterface.OnClickListener {

    public final CheckBox paletteBox;
    public final SeekBar fpsBar;
    public final SeekBar sizeBar;
    public final int width;
    public final int height;
    public final Activity activity;
    public final Uri videoUri;
    public final long start;
    public final long end;

    public GifConfirmListener(CheckBox paletteBox, SeekBar fpsBar, SeekBar sizeBar, int width, int height,
                              Activity activity, Uri videoUri, long start, long end) {
        this.paletteBox = paletteBox;
        this.fpsBar = fpsBar;
        this.sizeBar = sizeBar;
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.videoUri = videoUri;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 480x270 at step 4 gives 240x134: 270 * 5 / 10 is 135, and the even rounding brings it
        // down to 134.
        int[] size = ResolutionSeekListener.scaledSize(width, height, sizeBar.getProgress());
        // The frame rate is step + 1, so step 9 asks for 10 fps.
        UiActionManager.getInstance().getActions().convertRange(activity, videoUri, size[0], size[1],
                GifFpsSeekListener.fpsOf(fpsBar.getProgress()), start, end, paletteBox.isChecked());
    }
}
