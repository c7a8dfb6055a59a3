/*
 * Holds one decoded waveform as plain values: the sample count and rate, the number of gain
 * frames, the duration and the per-frame gains. All are set once in the constructor and only read
 * through getters.
 */
package app.editor.module.audio.wave;

/**
 * A decoded waveform: the sample counts and one gain per frame of samples.
 */
public class WaveformData {

    private final int numSamples;
    private final int samplesPerSecond;
    private final int frameGainCount;
    private final long duration;
    private final int[] gains;

    public WaveformData(int numSamples, int samplesPerSecond, int frameGainCount, long duration, int[] gains) {
        this.numSamples = numSamples;
        this.samplesPerSecond = samplesPerSecond;
        this.frameGainCount = frameGainCount;
        this.duration = duration;
        // The array is stored as passed, and getGains returns that same array, so any change made
        // by a caller shows through.
        this.gains = gains;
    }

    public int getNumSamples() {
        return numSamples;
    }

    public int getSamplesPerSecond() {
        return samplesPerSecond;
    }

    public int getFrameGainCount() {
        return frameGainCount;
    }

    public long getDuration() {
        return duration;
    }

    public int[] getGains() {
        return gains;
    }
}
