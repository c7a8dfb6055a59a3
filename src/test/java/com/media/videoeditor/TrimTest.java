/*
 * Covers the video trim screen and the GIF screen, which is a VideoTrimActivity too, checking the
 * range set with the step buttons, the labels and the processed output. Tests pick the clip
 * published in setUp and follow it into the trimmer and then, through TestMedia, into
 * ProcessingActivity. The last test builds the trimmer directly with a player that never finishes
 * preparing.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.next;
import static com.media.videoeditor.TestMedia.probe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.media.ui.VideoToGifActivity;
import com.media.ui.trim.VideoTrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class TrimTest {

    @Before
    public void setUp() {
        TestMedia.setUp();
        // The clip is 320 by 240; the GIF test expects that width to carry over.
        TestMedia.publish(TestMedia.video("clip.mp4", 320, 240, 4, true));
    }

    /**
     * Clicks the control the given number of times, then runs the main looper so work posted by
     * the clicks is done before the test reads the range or labels.
     */
    private static void press(VideoTrimActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cutTheChosenRange() {
        MediaSelectActivity picker = TestMedia.pickFirst(false, 0);
        VideoTrimActivity trim = next(picker, VideoTrimActivity.class);
        // Five left-plus and fifteen right-minus clicks of 100 ms each move the range from 0 to
        // 4000 ms to 500 to 2500 ms, shown as 00:00.5 and a 2.0 s duration.
        press(trim, com.didikee.android.media.R.id.left_plus, 5);
        press(trim, com.didikee.android.media.R.id.right_minus, 15);
        assertArrayEquals(new long[]{500, 2500}, trim.getTrimRange());
        assertEquals("00:00.5", ((TextView) trim.findViewById(com.didikee.android.media.R.id.left_time)).getText().toString());
        assertEquals("Duration: 2.0s", ((TextView) trim.findViewById(com.didikee.android.media.R.id.trim_duration)).getText().toString());

        // The processing screen is expected to get action 100 and write about 2.0 s, within 0.5 s.
        trim.actionButton.performClick();
        ProcessingActivity processing = TestMedia.processed(trim);
        assertEquals(100, processing.getIntent().getIntExtra("action", 0));
        assertEquals(2.0, TestMedia.seconds(TestMedia.output(processing)), 0.5);
    }

    @Test
    public void videoToGifOfTheRange() {
        // Picker position 1 opens the GIF screen, whose action button reads Save.
        MediaSelectActivity picker = TestMedia.pickFirst(false, 1);
        VideoToGifActivity trim = next(picker, VideoToGifActivity.class);
        assertEquals(trim.getString(R.string.save), trim.actionButton.getText().toString());
        // Thirty right-minus clicks bring the end from 4000 to 1000 ms, leaving a 1 s range.
        press(trim, com.didikee.android.media.R.id.right_minus, 30);
        trim.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestMedia.confirm();

        ProcessingActivity processing = TestMedia.processed(trim);
        // The 1 s range is expected to yield 10 frames and a GIF stream of the clip's 320 width
        // lasting about 1.0 s.
        assertEquals(10, processing.mediaInfo.getFrames());
        File gif = TestMedia.output(processing);
        Map<String, String> facts = probe(gif, "v:0");
        assertEquals("gif", facts.get("codec_name"));
        assertEquals("320", facts.get("width"));
        assertEquals(1.0, Double.parseDouble(facts.get("duration")), 0.3);
    }

    @Test
    public void playWaitsForThePlayer() {
        // A 4000 ms duration with a -1 preparation delay leaves the shadow player preparing, so
        // after the play click the player must not be playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity.class)
                .putExtra("uri", Uri.parse("content://media/external/video/media/1"));
        // setup() takes the activity through create, start, resume and visible without the picker.
        VideoTrimActivity trim = Robolectric.buildActivity(VideoTrimActivity.class, intent).setup().get();
        trim.findViewById(com.didikee.android.media.R.id.play).performClick();
        assertFalse(trim.delegate.mediaPlayer.isPlaying());
    }
}
