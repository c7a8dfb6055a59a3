/*
 * On the dialog button, finishes the processing screen and then calls exit on the shared
 * RxFFmpegInvoke instance.
 */
package app.main;

import android.content.DialogInterface;

import com.media.videoeditor.ProcessingActivity;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Leaves the processing screen and stops the job still running.
 */
public class FinishClickListener implements DialogInterface.OnClickListener {

    public final ProcessingActivity activity;

    public FinishClickListener(ProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        // finish only asks for the screen to close, so exit still runs within this same call.
        RxFFmpegInvoke.getInstance().exit();
    }
}
