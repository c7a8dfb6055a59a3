/*
 * Builds a waveform from a picked audio Uri. create copies the content into memory and into the
 * file at outPath, then picks readWav or readMp3 by the extension of outPath. Each reader fills
 * numSamples, samplesPerSecond and gains and reports progress as it goes. create returns the
 * object only when its reader succeeded, so the getters are meaningful only on such an object.
 */
package app.editor.module.audio.wave.soundfile;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a waveform straight from the file's bytes: 16-bit PCM WAV sample by sample, and MP3 frame
 * by frame (each frame's gain is the largest global gain of its granules). Other formats give null.
 */
public class CheapSoundFile {

    /**
     * WAV sample frames per gain: 44100 frames give (44100 + 1023) / 1024 = 44 gains, and the last
     * gain covers 68 frames.
     */
    private static final int WAV_SAMPLES_PER_FRAME = 1024;
    private static final int[] MPEG1_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_BITRATES = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    /**
     * Indexed by the header's version bits, then by its rate index. Row 1 is null because that
     * version value is rejected before any lookup.
     */
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

    protected int numSamples;
    protected int samplesPerSecond;
    protected int[] gains;

    /**
     * Copies the Uri's content to outPath and reads it; null when the format is not one of the two.
     */
    public static CheapSoundFile create(Context context, Uri uri, String outPath, long fileSize,
                                        SoundFileProgressListener listener) throws IOException {
        String name = outPath.toLowerCase();
        boolean wav = name.endsWith(".wav");
        if (!wav && !name.endsWith(".mp3")) {
            return null;
        }
        byte[] data;
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(new File(outPath))) {
            if (in == null) {
                return null;
            }
            // fileSize only sets the starting capacity. Clamping it to 0 keeps a negative size
            // from failing the constructor, and the loop reads to the end whatever the real length
            // is.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream((int) Math.max(0, fileSize));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            data = bytes.toByteArray();
            out.write(data);
        }
        CheapSoundFile file = new CheapSoundFile();
        // The listener must not be null, because both readers call it for every frame.
        boolean ok = wav ? file.readWav(data, listener) : file.readMp3(data, listener);
        return ok ? file : null;
    }

    private boolean readWav(byte[] data, SoundFileProgressListener listener) {
        if (data.length < 12 || !tag(data, 0, "RIFF") || !tag(data, 8, "WAVE")) {
            return false;
        }
        int channels = 0;
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= data.length) {
            // Each chunk is a 4-byte tag and a little-endian 4-byte size, followed by its body.
            int size = littleInt(data, pos + 4);
            int body = pos + 8;
            if (tag(data, pos, "fmt ")) {
                if (littleShort(data, body) != 1) {
                    return false;
                }
                channels = littleShort(data, body + 2);
                samplesPerSecond = littleInt(data, body + 4);
                bits = littleShort(data, body + 14);
            } else if (tag(data, pos, "data")) {
                // The fmt chunk must come before data; otherwise bits and channels are still 0 and
                // the file is refused.
                if (bits != 16 || channels <= 0) {
                    return false;
                }
                // Clamped so that a truncated file is read only as far as its bytes go.
                int end = Math.min(data.length, body + size);
                int blockAlign = 2 * channels;
                // Counts sample frames across all channels together: 4000 bytes of stereo give
                // 1000.
                numSamples = (end - body) / blockAlign;
                gains = new int[(numSamples + WAV_SAMPLES_PER_FRAME - 1) / WAV_SAMPLES_PER_FRAME];
                for (int frame = 0; frame < gains.length; frame++) {
                    int max = 0;
                    int last = Math.min(numSamples, (frame + 1) * WAV_SAMPLES_PER_FRAME);
                    for (int i = frame * WAV_SAMPLES_PER_FRAME; i < last; i++) {
                        for (int c = 0; c < channels; c++) {
                            // The cast makes the sample signed before abs, and the loudest channel
                            // in the frame sets the gain.
                            max = Math.max(max, Math.abs((short) littleShort(data, body + i * blockAlign + 2 * c)));
                        }
                    }
                    // Scales the peak of 0 to 32768 down to a gain of 0 to 256.
                    gains[frame] = max / 128;
                    listener.reportProgress((frame + 1) / (double) gains.length);
                }
                return true;
            }
            // Chunks are padded to an even length, so a 17-byte body puts the next chunk 18 bytes
            // on.
            pos = body + size + (size & 1);
        }
        return false;
    }

    private boolean readMp3(byte[] data, SoundFileProgressListener listener) {
        int pos = 0;
        if (data.length > 10 && tag(data, 0, "ID3")) {
            // An ID3v2 tag stores its size as four 7-bit bytes after a 10-byte header: bytes 0, 0,
            // 2, 1 give 257, so the search for frames starts at 267.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | data[9] & 0x7F);
        }
        List<Integer> frameGains = new ArrayList<>();
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xFF;
            int b2 = data[pos + 2] & 0xFF;
            int version = b1 >> 3 & 3;
            int bitrateIndex = b2 >> 4;
            int rateIndex = b2 >> 2 & 3;
            // This is a Layer III frame header: 11 sync bits, any version but the reserved one,
            // layer bits 01, and bitrate and rate indexes that are neither free nor invalid.
            boolean header = (data[pos] & 0xFF) == 0xFF && (b1 & 0xE0) == 0xE0 && version != 1
                    && (b1 >> 1 & 3) == 1 && bitrateIndex > 0 && bitrateIndex < 15 && rateIndex < 3;
            if (!header) {
                // Anything else, tag or junk, is stepped over one byte at a time until a header
                // lines up.
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            int bitrate = (mpeg1 ? MPEG1_BITRATES : MPEG2_BITRATES)[bitrateIndex];
            // Frame length in bytes, from the bitrate in kbit/s plus the padding bit: 128 at 44100
            // gives 18432000 / 44100 = 417, or 418 when padded. MPEG-2 frames hold half the
            // samples, hence 72000.
            int length = (mpeg1 ? 144000 : 72000) * bitrate / sampleRate + (b2 >> 1 & 1);
            boolean mono = (data[pos + 3] & 0xFF) >> 6 == 3;
            // A clear protection bit means a 2-byte CRC follows the 4-byte header, so the side
            // information starts 2 bytes later.
            int sideInfo = pos + ((b1 & 1) == 0 ? 6 : 4);
            // 32 bytes is the largest side information (MPEG-1 stereo), so a frame this close to
            // the end stops the scan.
            if (sideInfo + 32 > data.length) {
                break;
            }
            frameGains.add(maxGlobalGain(data, sideInfo, mpeg1, mono ? 1 : 2));
            samplesPerSecond = sampleRate;
            numSamples += mpeg1 ? 1152 : 576;
            pos += length;
            // pos can move past the end after adding a frame's length, hence the cap at 1.
            listener.reportProgress(Math.min(1, pos / (double) data.length));
        }
        setGains(frameGains);
        return gains.length > 0;
    }

    protected void setGains(List<Integer> frameGains) {
        gains = new int[frameGains.size()];
        for (int i = 0; i < gains.length; i++) {
            gains[i] = frameGains.get(i);
        }
    }

    /**
     * The side information holds, per granule and channel, part2_3_length (12 bits), big_values
     * (9) and global_gain (8), then 30 more bits in MPEG-1 or 34 in MPEG-2.
     */
    private static int maxGlobalGain(byte[] data, int offset, boolean mpeg1, int channels) {
        // Skips main_data_begin, the private bits and, for MPEG-1, 4 scfsi bits per channel.
        // MPEG-1 stereo starts at bit 9 + 3 + 8 = 20, and MPEG-2 mono starts at bit 9.
        int bit = mpeg1 ? 9 + (channels == 1 ? 5 : 3) + 4 * channels : 8 + channels;
        int granules = mpeg1 ? 2 : 1;
        int max = 0;
        for (int g = 0; g < granules * channels; g++) {
            // global_gain sits 21 bits into each block, so MPEG-1 stereo reads it at bits 41, 100,
            // 159 and 218.
            max = Math.max(max, bits(data, offset, bit + 21, 8));
            bit += mpeg1 ? 59 : 63;
        }
        return max;
    }

    private static int bits(byte[] data, int offset, int bit, int count) {
        int value = 0;
        for (int i = bit; i < bit + count; i++) {
            value = value << 1 | (data[offset + i / 8] >> (7 - i % 8) & 1);
        }
        return value;
    }

    private static boolean tag(byte[] data, int offset, String tag) {
        for (int i = 0; i < tag.length(); i++) {
            if (data[offset + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int littleShort(byte[] data, int offset) {
        return data[offset] & 0xFF | (data[offset + 1] & 0xFF) << 8;
    }

    private static int littleInt(byte[] data, int offset) {
        return littleShort(data, offset) | littleShort(data, offset + 2) << 16;
    }

    public int getNumSamples() {
        return numSamples;
    }

    public int getSamplesPerSecond() {
        return samplesPerSecond;
    }

    public int getFrameGainCount() {
        // gains is null until a reader runs, so this needs an object returned by create.
        return gains.length;
    }

    public int[] getGains() {
        return gains;
    }
}
