/*
 * Exercises the picker tools that ask for settings in a dialog (rotate, speed and compress) and
 * checks the processed video's size and stream lengths, then unit-tests the helpers that turn
 * seek-bar steps into values and build ffmpeg arguments. Each tool test picks the published 640 by
 * 360 clip at a picker position and takes the latest dialog. Confirming it starts processing,
 * whose output is found through the dialog's owner activity.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.probe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.action.launcher.BitrateSeekListener;
import app.action.launcher.CompressQualityListener;
import app.action.launcher.ResolutionSeekListener;
import app.action.launcher.SpeedSeekListener;
import app.util.FfmpegCommands;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class VideoDialogsTest {

    /**
     * Kept so the compression test can compare file sizes with the source.
     */
    private File input;

    @Before
    public void setUp() {
        TestMedia.setUp();
        // The speed tests expect this clip to last 6 s.
        input = TestMedia.video("clip.mp4", 640, 360, 6, true);
        TestMedia.publish(input);
    }

    /** Picks the video for the tool at the position, then returns its dialog. */
    private static Dialog dialogOf(int position) {
        MediaSelectActivity picker = TestMedia.pickFirst(false, position);
        // The picker is expected to have shown this tool's dialog; making the picker its owner
        // lets confirmAndProcess reach that activity later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.setOwnerActivity(picker);
        return dialog;
    }

    private static File confirmAndProcess(Dialog dialog) {
        TestMedia.confirm();
        // Returns the file written by processing started from the owner activity once the dialog
        // is confirmed.
        return TestMedia.output(TestMedia.processed(dialog.getOwnerActivity()));
    }

    @Test
    public void rotateByNinetyDegrees() {
        // Position 5 is rotation; its first option is 90 degrees clockwise, and the result swaps
        // the sides to 360 by 640.
        Dialog dialog = dialogOf(5);
        RadioGroup group = dialog.findViewById(R.id.rg_rotate);
        assertEquals(dialog.getContext().getString(R.string.format_rotate_degress_clockwise, 90),
                ((TextView) group.getChildAt(0)).getText().toString());
        Map<String, String> video = probe(confirmAndProcess(dialog), "v:0");
        assertEquals("360", video.get("width"));
        assertEquals("640", video.get("height"));
    }

    @Test
    public void changeSpeedFasterAndSlower() {
        // Position 6 is speed; step 2 reads 3x, so the 6 s clip should become 2 s in both video
        // and audio.
        Dialog dialog = dialogOf(6);
        ((SeekBar) dialog.findViewById(R.id.sb_speed)).setProgress(2);
        assertEquals("3x", ((TextView) dialog.findViewById(R.id.tv_speed)).getText().toString());
        File faster = confirmAndProcess(dialog);
        assertEquals(2.0, TestMedia.seconds(faster, "v:0"), 0.1);
        assertEquals(2.0, TestMedia.seconds(faster, "a:0"), 0.1);

        // A fresh dialog is taken for the second run; in slow mode the same step makes the clip
        // three times longer, 18 s.
        dialog = dialogOf(6);
        ((RadioGroup) dialog.findViewById(R.id.rg_mode)).check(R.id.rb_slow);
        ((SeekBar) dialog.findViewById(R.id.sb_speed)).setProgress(2);
        File slower = confirmAndProcess(dialog);
        assertEquals(18.0, TestMedia.seconds(slower, "v:0"), 0.1);
        assertEquals(18.0, TestMedia.seconds(slower, "a:0"), 0.1);
    }

    @Test
    public void compressToTheChosenSizeAndBitrate() {
        // Position 2 is compression; resolution step 4 halves 640 by 360 to 320 by 180, and with
        // bitrate step 2 the output must also be smaller than the source.
        Dialog dialog = dialogOf(2);
        ((SeekBar) dialog.findViewById(R.id.sb_resolution)).setProgress(4);
        assertEquals("320 x 180", ((TextView) dialog.findViewById(R.id.tv_resolution)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.sb_bitrate)).setProgress(2);
        File output = confirmAndProcess(dialog);
        Map<String, String> video = probe(output, "v:0");
        assertEquals("320", video.get("width"));
        assertEquals("180", video.get("height"));
        assertTrue(output.length() < input.length());
    }

    @Test
    public void stepsGiveTheirValues() {
        // Both asserted speeds fit step plus one: 1 at step 0, 7 at step 6.
        assertEquals(1, SpeedSeekListener.speedOf(0));
        assertEquals(7, SpeedSeekListener.speedOf(6));
        // The quality value falls as the step rises: 38 at step 0, 18 at step 10.
        assertEquals(38, CompressQualityListener.crfOf(0));
        assertEquals(18, CompressQualityListener.crfOf(10));
        // The asserted sizes and bitrates fit (step + 1) / 10 of the full value, step 9 keeping it
        // whole; for 645 by 365 at step 2 the expected 192 by 108 is below the plain 193.5 by
        // 109.5, so odd sizes are rounded down here.
        assertArrayEquals(new int[]{640, 360}, ResolutionSeekListener.scaledSize(640, 360, 9));
        assertArrayEquals(new int[]{192, 108}, ResolutionSeekListener.scaledSize(645, 365, 2));
        assertEquals(1000, BitrateSeekListener.bitrateOf(1000, 9));
        assertEquals(300, BitrateSeekListener.bitrateOf(1000, 2));
        // Index 5 is the filter argument; with false and factor 4 the video timestamps are
        // stretched four times and the audio tempo is cut to a quarter as two chained 0.5 stages.
        String filter = FfmpegCommands.speedCommand("in", "out", 4, false)[5];
        assertTrue(filter, filter.contains("setpts=4.0000*PTS") && filter.contains("atempo=0.5,atempo=0.5000[a]"));
        // The scale filter and the bitrate with its k suffix must each appear as separate
        // arguments.
        assertTrue(Arrays.asList(FfmpegCommands.transcodeBitrateCommand("in", "out", "fast", 320, 180, 500))
                .containsAll(Arrays.asList("scale=320:180", "500k")));
    }
}
