/*
 * Decodes the first audio track of a Uri into a waveform. create selects that track on a
 * MediaExtractor, and decode feeds it through a MediaCodec decoder while reading the decoded
 * 16-bit samples. As it goes, decode sets samplesPerSecond, counts numSamples per multi-channel
 * sample and gathers one gain per 1024 of them. It reports progress from each sample's time and
 * finally hands the gains to the base class with setGains.
 */
package com.media.videoeditor.audio.audiocut.soundfile;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import app.editor.module.audio.wave.soundfile.CheapSoundFile;
import app.editor.module.audio.wave.soundfile.SoundFileProgressListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes any format the phone's codecs read (MediaExtractor and MediaCodec) to 16-bit PCM and
 * keeps one gain per 1024 samples: the largest amplitude, scaled to 0..255.
 */
public class SoundFileHelper extends CheapSoundFile {

    /**
     * Number of multi-channel samples summarised by each gain.
     */
    private static final int SAMPLES_PER_FRAME = 1024;
    /**
     * A 10 ms wait on each dequeue lets the loop alternate between feeding input and draining
     * output.
     */
    private static final long TIMEOUT_US = 10000;

    /**
     * Null when the Uri has no audio track.
     */
    public static SoundFileHelper create(Context context, Uri uri, String outPath, long fileSize,
                                         SoundFileProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(context, uri, null);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first audio track is decoded; later tracks are ignored.
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    SoundFileHelper helper = new SoundFileHelper();
                    helper.decode(extractor, format, listener);
                    return helper;
                }
            }
            return null;
        } finally {
            // The extractor is released on every path, including exceptions from decode.
            extractor.release();
        }
    }

    private void decode(MediaExtractor extractor, MediaFormat format, SoundFileProgressListener listener)
            throws IOException {
        samplesPerSecond = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Without a known duration no progress is reported.
        long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        List<Integer> frameGains = new ArrayList<>();
        int frameMax = 0;
        int frameSamples = 0;
        try {
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            // Each pass queues at most one input buffer until the end-of-stream flag is queued,
            // then drains one output buffer. The loop ends on the output buffer that carries the
            // end-of-stream flag.
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                        // A negative size means no samples are left, so an empty buffer marks the
                        // end of input.
                        if (size < 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            if (durationUs > 0) {
                                // Progress is capped at 1. For example, a sample at 2.5 s of a 10
                                // s track reports 0.25.
                                listener.reportProgress(Math.min(1, extractor.getSampleTime() / (double) durationUs));
                            }
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                // A negative index means no buffer was ready in time or the codec changed state;
                // the loop tries again.
                if (outIndex < 0) {
                    continue;
                }
                ByteBuffer output = codec.getOutputBuffer(outIndex);
                // Only the valid bytes are read. The little-endian order set here also applies to
                // the short view taken from it.
                output.position(info.offset);
                output.limit(info.offset + info.size);
                ShortBuffer samples = output.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                // Each pass takes one interleaved sample across all channels. For stereo, 4096
                // bytes give 2048 shorts, which make 1024 samples and one gain.
                while (samples.remaining() >= channels) {
                    for (int c = 0; c < channels; c++) {
                        // The peak is the largest absolute value over every channel in the frame.
                        frameMax = Math.max(frameMax, Math.abs(samples.get()));
                    }
                    numSamples++;
                    if (++frameSamples == SAMPLES_PER_FRAME) {
                        // Dividing by 128 scales the peak, so a peak of 16384 gives 128.
                        frameGains.add(frameMax / 128);
                        frameMax = 0;
                        frameSamples = 0;
                    }
                }
                // The buffer goes back to the codec before the end flag is checked, so the codec
                // can keep decoding.
                codec.releaseOutputBuffer(outIndex, false);
                outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            }
        } finally {
            codec.release();
        }
        // A last frame shorter than 1024 samples still gets a gain.
        if (frameSamples > 0) {
            frameGains.add(frameMax / 128);
        }
        setGains(frameGains);
    }
}
