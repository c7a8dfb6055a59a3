/*
 * Forwards each waveform capture from an audio Visualizer to the preview activity's visualizer
 * view. FFT captures arrive too, but are dropped.
 */
package app.listener;

import android.media.audiofx.Visualizer;

import com.media.videoeditor.activity.AudioPreviewActivity;

/**
 * Listener for audio visualization data.
 */
public class AudioVisualizerListener implements Visualizer.OnDataCaptureListener {

    public final AudioPreviewActivity activity;

    public AudioVisualizerListener(AudioPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        // Passes the byte array to the view as given; the sampling rate is not used.
        AudioPreviewActivity.getVisualizerView(activity).updateWaveform(waveform);
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // FFT visualization is not implemented
    }
}
