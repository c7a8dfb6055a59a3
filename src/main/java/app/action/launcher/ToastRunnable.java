/*
 * Shows a short toast with the given message from the UI thread, reading the handler's activity
 * only when the runnable executes.
 */
package app.action.launcher;

import android.widget.Toast;

public class ToastRunnable implements Runnable {

    private final FfmpegHandler handler;
    private final String message;

    public ToastRunnable(FfmpegHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(handler.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
