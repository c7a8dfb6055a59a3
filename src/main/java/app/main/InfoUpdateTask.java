/*
 * Fills the processing screen's result panel from the output's MediaInformation. It hides the
 * progress layout, shows the result layout, then writes the path, the size with duration, and the
 * type icon. Because it changes views, it must run on the main thread.
 */
package app.main;

import android.text.format.Formatter;
import android.view.View;

import app.common.ui.util.DurationFormatter;
import app.media2.MediaInformation;

import com.media.videoeditor.ProcessingActivity;
import com.media.videoeditor.R;

/**
 * Swaps the progress for the result panel: the output's icon, path, size and duration.
 */
public class InfoUpdateTask implements Runnable {

    public final ProcessingActivity activity;

    public InfoUpdateTask(ProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProcessingActivity.getProgressLayout(activity).setVisibility(View.GONE);
        ProcessingActivity.getResultLayout(activity).setVisibility(View.VISIBLE);

        MediaInformation info = ProcessingActivity.getMediaInfo(activity);
        // Without media info, the path comes from the screen's file Uri. The method then stops
        // after writing it, leaving the size and icon untouched.
        String path = info != null ? info.getPathWithName() : ProcessingActivity.getFileUri(activity).getPath();
        ProcessingActivity.getPathInfo(activity).setTitleAndValue(ProcessingActivity.formatLabel(activity, R.string.path), path);
        if (info == null) {
            return;
        }
        String size = Formatter.formatFileSize(activity, info.getSize());
        // A duration of 0 or less is left off; 83000 appends "01:23" after two spaces.
        if (info.getDuration() > 0) {
            size += "  " + DurationFormatter.formatDuration(info.getDuration());
        }
        ProcessingActivity.getInfoView(activity).setTitleAndValue(ProcessingActivity.formatLabel(activity, R.string.size), size);
        // The types are checked in this order, and a file that is none of the three keeps whatever
        // icon was already shown.
        if (info.isVideo()) {
            activity.typeIcon.setImageResource(R.drawable.ic_movie);
        } else if (info.isAudio()) {
            activity.typeIcon.setImageResource(R.drawable.ic_music);
        } else if (info.isImage()) {
            activity.typeIcon.setImageResource(R.drawable.ic_image);
        }
    }
}
