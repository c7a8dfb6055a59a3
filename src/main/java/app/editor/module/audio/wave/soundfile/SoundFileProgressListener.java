package app.editor.module.audio.wave.soundfile;

public interface SoundFileProgressListener {
    /**
     * fractionComplete runs from 0 to 1.
     */
    void reportProgress(double fractionComplete);
}
