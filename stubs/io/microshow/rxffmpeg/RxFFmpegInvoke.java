/*
 * Stand-in for the RxFFmpeg library (native FFmpeg for phones, not usable on the JVM).
 * It runs the same argument list with the machine's ffmpeg program (argv[0] names the program),
 * reads its stderr for the input duration (or the -t value) and "time=" to report progress in
 * percent, and calls the listener back on the main thread: onProgress, onFinish on exit 0,
 * onError with the last output otherwise, onCancel after exit().
 */
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final String TAG = "RxFFmpegInvoke";
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Process process;
    private volatile boolean canceled;
    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void runCommandAsync(final String[] command, final IFFmpegListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCommand(command, listener);
            }
        }, "ffmpeg").start();
    }

    /** Stops the running command; its listener then gets onCancel(). */
    public void exit() {
        canceled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    private synchronized void runCommand(String[] command, final IFFmpegListener listener) {
        canceled = false;
        List<String> args = new ArrayList<>(Arrays.asList(command));
        // This ffmpeg command-line option stops the child process from reading console input,
        // which this stub never supplies; it goes right after argv[0], the program name.
        args.add(1, "-nostdin");
        long totalUs = durationArgUs(command);
        LinkedList<String> tail = new LinkedList<>();
        int exitCode;
        try {
            // The real library runs FFmpeg inside the app through native code, but this starts a
            // child process, with its stderr merged into stdout so that a single reader sees both
            // the progress lines and the error text kept for onError.
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                if (text.isEmpty()) {
                    continue;
                }
                if (debug) {
                    Log.d(TAG, text);
                }
                tail.add(text);
                if (tail.size() > 5) {
                    tail.removeFirst();
                }
                Matcher duration = DURATION.matcher(text);
                if (totalUs <= 0 && duration.find()) {
                    totalUs = toUs(duration);
                }
                Matcher time = TIME.matcher(text);
                if (time.find() && totalUs > 0) {
                    final long timeUs = toUs(time);
                    final int percent = (int) Math.min(100, timeUs * 100 / totalUs);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent, timeUs);
                        }
                    });
                }
            }
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            tail.add(e.toString());
            exitCode = -1;
        } finally {
            process = null;
        }
        final int code = exitCode;
        final String message = String.join("\n", tail);
        post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    listener.onCancel();
                } else if (code == 0) {
                    listener.onFinish();
                } else {
                    listener.onError(message);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static long durationArgUs(String[] command) {
        for (int i = 0; i < command.length - 1; i++) {
            if ("-t".equals(command[i])) {
                String[] parts = command[i + 1].split(":");
                double seconds = 0;
                for (String part : parts) {
                    seconds = seconds * 60 + Double.parseDouble(part);
                }
                return (long) (seconds * 1000000);
            }
        }
        return 0;
    }

    private static long toUs(Matcher m) {
        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                + Double.parseDouble(m.group(3));
        return (long) (seconds * 1000000);
    }
}
