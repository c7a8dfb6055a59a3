/*
 * Robolectric tests of AudioConvertActivity, with TestMedia.ProbingRetriever installed as a
 * shadow. Each case publishes an audio file through TestMedia and opens the screen. It reads the
 * offered formats from the labels of formatGroup's radio buttons, picks one and clicks save. It
 * then checks the output's name, codec and length with TestMedia.probe and TestMedia.seconds. A
 * last case covers a Uri that is not the published one and a FLAC file.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.next;
import static com.media.videoeditor.TestMedia.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;

import com.media.videoeditor.audio.AudioConvertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class ConvertMusicTest {

    @Before
    public void setUp() {
        // Shared test media state is set up again before each test.
        TestMedia.setUp();
    }

    private static AudioConvertActivity open(String name) {
        // The 3 matches the 3.0-second length that mp3ToWav expects in its output.
        TestMedia.publish(TestMedia.audio(name, 3));
        return next(TestMedia.pickFirst(true, 1), AudioConvertActivity.class);
    }

    private static List<String> offered(AudioConvertActivity activity) {
        List<String> formats = new ArrayList<>();
        for (int i = 0; i < activity.formatGroup.getChildCount(); i++) {
            formats.add(((RadioButton) activity.formatGroup.getChildAt(i)).getText().toString());
        }
        return formats;
    }

    private static File save(AudioConvertActivity activity, String format) {
        ((RadioButton) activity.formatGroup.getChildAt(offered(activity).indexOf(format))).performClick();
        activity.saveButton.performClick();
        return TestMedia.output(TestMedia.processed(activity));
    }

    @Test
    public void mp3ToWav() {
        AudioConvertActivity activity = open("song.mp3");
        // The source's own format is absent from each offered list: no MP3 here and no WAV in
        // wavToMp3.
        assertEquals(Arrays.asList("AAC", "M4A", "WAV"), offered(activity));
        File wav = save(activity, "WAV");
        assertTrue(wav.getName().endsWith(".wav"));
        // The WAV's first audio stream must be 16-bit little-endian PCM.
        assertEquals("pcm_s16le", probe(wav, "a:0").get("codec_name"));
        // The output may differ from the 3-second source by up to 0.2 s.
        assertEquals(3.0, TestMedia.seconds(wav), 0.2);
    }

    @Test
    public void wavToMp3() {
        AudioConvertActivity activity = open("song.wav");
        assertEquals(Arrays.asList("MP3", "AAC", "M4A"), offered(activity));
        assertEquals("mp3", probe(save(activity, "MP3"), "a:0").get("codec_name"));
    }

    @Test
    public void anUnreadableOrUnsupportedFileIsToldAndClosed() {
        // The Uri given here is not the one publish returned, so the screen should close with the
        // invalid-path toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioConvertActivity.class)
                .putExtra("uri", Uri.parse("content://media/external/audio/media/9"));
        TestMedia.publish(TestMedia.audio("song.mp3", 1));
        AudioConvertActivity activity = Robolectric.buildActivity(AudioConvertActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.exception_invalid_media_path), ShadowToast.getTextOfLatestToast());

        // Here the published FLAC Uri is used, and the toast is expected to end with its
        // extension.
        intent.putExtra("uri", TestMedia.publish(TestMedia.audio("song.flac", 1)));
        activity = Robolectric.buildActivity(AudioConvertActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("flac"));
    }
}
