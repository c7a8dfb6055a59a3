/*
 * Drives the screen that turns a picked video into an audio file, reached from the main screen's
 * video tools and the picker, and checks with ffprobe what the conversion writes. Each test
 * publishes a fresh 5-second clip through open, and convert clicks the button, waits on the
 * processing screen that follows and returns the file it stored. The tests cover the chosen
 * bitrate, how the format and bitrate-mode choices show and hide their panels, tap-to-play on the
 * video, and closing the screen when the clip has no audio track.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.next;
import static com.media.videoeditor.TestMedia.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.media.ui.VideoToAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class ExtractAudioTest {

    @Before
    public void setUp() {
        // Resets the fake MediaStore, the storage permissions and the player's length lookup, so
        // files published by an earlier test do not show up in the picker.
        TestMedia.setUp();
    }

    private static VideoToAudioActivity open(boolean audio) {
        TestMedia.publish(TestMedia.video("clip.mp4", 320, 240, 5, audio));
        // pickFirst taps position 3 of the video tools and then the first picker item; the screen
        // the picker starts must be a VideoToAudioActivity, or next fails its assertion.
        return next(TestMedia.pickFirst(false, 3), VideoToAudioActivity.class);
    }

    private static File convert(VideoToAudioActivity activity) {
        activity.convertButton.performClick();
        // processed waits up to 60 s and fails with the latest toast as its message if the job
        // finished without a result; output maps the job's content Uri back to the file the fake
        // store created.
        return TestMedia.output(TestMedia.processed(activity));
    }

    @Test
    public void mp3AtTheChosenBitrate() {
        VideoToAudioActivity activity = open(true);
        assertEquals("clip", activity.nameEdit.getText().toString());
        // Progress 10 must read as 128 Kbit/s, and the probed rate may lie within 8000 bit/s of
        // 128000, because the encoded rate need not match exactly.
        activity.cbrSeekBar.setProgress(10);
        assertTrue(activity.cbrText.getText().toString().contains("128 Kbit/s"));

        File mp3 = convert(activity);
        assertEquals("clip.mp3", mp3.getName());
        Map<String, String> facts = probe(mp3, "a:0");
        assertEquals("mp3", facts.get("codec_name"));
        assertEquals(128000, Integer.parseInt(facts.get("bit_rate")), 8000);
        // The 5-second source should give about 5 s of audio, with 0.3 s of slack either way.
        assertEquals(5.0, TestMedia.seconds(mp3), 0.3);
    }

    @Test
    public void formatAndBitrateModeSwitchTheirOptions() {
        VideoToAudioActivity activity = open(true);
        assertEquals(View.VISIBLE, activity.cbrLayout.getVisibility());
        assertEquals(View.GONE, activity.vbrLayout.getVisibility());
        activity.findViewById(com.media.ui.R.id.vbr).performClick();
        assertEquals(View.GONE, activity.cbrLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.vbrLayout.getVisibility());
        assertEquals("mp3", probe(convert(activity), "a:0").get("codec_name"));

        activity = open(true);
        activity.findViewById(com.media.ui.R.id.aac).performClick();
        assertEquals(View.GONE, activity.mp3Layout.getVisibility());
        // With the name cleared, the output is checked only for its .aac ending and not for a base
        // name.
        activity.nameEdit.setText("");
        File aac = convert(activity);
        assertTrue(aac.getName().endsWith(".aac"));
        assertEquals("aac", probe(aac, "a:0").get("codec_name"));
    }

    @Test
    public void theVideoPlaysAndPausesOnTap() {
        VideoToAudioActivity activity = open(true);
        activity.playLayout.performClick();
        assertTrue(activity.videoView.getMediaPlayer().isPlaying());
        // While the video plays, the play image holds a bitmap drawable with no bitmap; a second
        // tap pauses it and restores the video_play resource.
        assertNull(((BitmapDrawable) activity.playImage.getDrawable()).getBitmap());
        activity.playLayout.performClick();
        assertEquals(false, activity.videoView.getMediaPlayer().isPlaying());
        assertEquals(com.media.ui.R.drawable.video_play, shadowOf(activity.playImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aVideoWithoutAudioIsToldAndClosed() {
        VideoToAudioActivity activity = open(false);
        // The dialog is expected within 300 ms of looper time, so the clock is advanced rather
        // than only idled; its positive button must then finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
