/*
 * Drives the audio trimming screens through Robolectric and checks both what they show and the
 * files they save. Each test publishes a generated audio file, picks it in the media picker and
 * follows the activities the picker opens, using TestMedia to wait, confirm dialogs and find the
 * processed output. An mp3 and a wav are handled in the waveform trimmer. An ogg is expected to
 * lead through a dialog to the compatibility-mode trimmer and its preview player. The last test
 * builds the preview directly and leaves it while its player is still preparing.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.idleUntil;
import static com.media.videoeditor.TestMedia.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.media.ui.trim.NumberView;
import com.media.videoeditor.audio.AudioPreviewActivity;
import com.media.videoeditor.audio.AudioTrimActivity;
import com.media.videoeditor.audio.AudioTrimFixModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class TrimMusicTest {

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    /**
     * Opens the trimmer for a newly published audio file and waits through idleUntil until the
     * waveform view reports a positive duration, so callers read start and end only after loading.
     */
    private static AudioTrimActivity open(String name) {
        TestMedia.publish(TestMedia.audio(name, 4));
        AudioTrimActivity trim = next(TestMedia.pickFirst(true, 0), AudioTrimActivity.class);
        idleUntil(() -> trim.waveRangeView.getDuration() > 0, 20000);
        return trim;
    }

    /** Presses the left (minus) or right (plus) half of a number view. */
    private static void press(NumberView number, boolean plus, int times) {
        // Only the first child of the number view gets the events; x is its right edge (width - 1)
        // for plus or its left edge (1) for minus, and y is 1.
        View half = ((ViewGroup) number).getChildAt(0);
        float x = plus ? half.getWidth() - 1 : 1;
        for (int i = 0; i < times; i++) {
            // Each press is a down and an up with the same time and position; the tests below rely
            // on one press being one 100 ms step.
            long now = SystemClock.uptimeMillis();
            half.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
            half.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
        }
    }

    @Test
    public void trimTheChosenRangeOfAnMp3() {
        AudioTrimActivity trim = open("song.mp3");
        // The source is expected to be about 4000 ms long, within 100 ms.
        assertEquals(4000, trim.waveRangeView.getDuration(), 100);
        // Five plus presses on the start and ten minus presses on the end give 500 ms and duration
        // minus 1000 ms, so each press is 100 ms.
        press(trim.startNumberView, true, 5);
        press(trim.endNumberView, false, 10);
        assertEquals(500, trim.waveRangeView.getStartMilliSecs());
        assertEquals(trim.waveRangeView.getDuration() - 1000, trim.waveRangeView.getEndMillSecs());

        // Saving keeps about 500 to 3000 ms, so the output should last 2.5 s within 0.3 s and be
        // named after the source with _Trim_ and an mp3 extension.
        trim.saveButton.performClick();
        File output = TestMedia.output(TestMedia.processed(trim));
        assertTrue(output.getName(), output.getName().matches("song_Trim_.*\\.mp3"));
        assertEquals(2.5, TestMedia.seconds(output), 0.3);
    }

    @Test
    public void aWavShowsItsWaveformAndPlays() {
        AudioTrimActivity trim = open("song.wav");
        assertEquals(4000, trim.waveRangeView.getDuration(), 100);
        trim.playButton.performClick();
        // Each click toggles the drawable: pause while playing, play again after the second click.
        assertEquals(R.drawable.ic_action_pause_48dp, shadowOf(trim.playButton.getDrawable()).getCreatedFromResId());
        trim.playButton.performClick();
        assertEquals(R.drawable.ic_action_play_48dp, shadowOf(trim.playButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUndecodableFileGoesToCompatibilityMode() {
        // Unlike open(), this does not wait for a waveform; it waits for a support-library
        // AlertDialog and confirms it, after which the trimmer must be finishing.
        TestMedia.publish(TestMedia.audio("song.ogg", 4));
        AudioTrimActivity trim = next(TestMedia.pickFirst(true, 0), AudioTrimActivity.class);
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 20000);
        TestMedia.confirm();
        assertTrue(trim.isFinishing());

        // The compatibility-mode trimmer opened next refuses to save before a range is set and
        // shows the please-trim-first toast.
        AudioTrimFixModeActivity fix = next(trim, AudioTrimFixModeActivity.class);
        fix.findViewById(R.id.save).performClick();
        assertEquals(fix.getString(R.string.tip_please_trim_first), ShadowToast.getTextOfLatestToast());
        // Progress 25 to 75 of the roughly 4000 ms source gives a start of 1000 ms, shown as
        // 00:01.0, and a 2000 ms range.
        fix.rangeSeekBar.setProgress(25, 75);
        assertEquals("00:01.0", fix.startView.getText().toString());

        // Play opens the preview at the range start, 1000 ms, visible and already playing; its own
        // button then pauses it.
        fix.playButton.performClick();
        AudioPreviewActivity player = next(fix, AudioPreviewActivity.class);
        assertEquals(1000, player.startTime);
        assertEquals(View.VISIBLE, player.contentLayout.getVisibility());
        assertTrue(player.mediaPlayer.isPlaying());
        player.playPauseButton.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(player.playPauseButton.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();

        fix.findViewById(R.id.save).performClick();
        // The 25 to 75 range is expected to save as about 2.0 s, within 0.3 s.
        assertEquals(2.0, TestMedia.seconds(TestMedia.output(TestMedia.processed(fix))), 0.3);
    }

    @Test
    public void thePreviewCanBeLeftWhileItsPlayerPrepares() {
        Uri song = TestMedia.publish(TestMedia.audio("song.mp3", 2));
        // A preparation delay of -1 keeps the shadow player from ever finishing preparation, so
        // the whole lifecycle below runs while it is still preparing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, -1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPreviewActivity.class).putExtra("uri", song);
        ActivityController<AudioPreviewActivity> preview = Robolectric.buildActivity(AudioPreviewActivity.class, intent).create();
        // As on a phone, a call in the wrong state throws.
        shadowOf(preview.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        // The test passes only if no lifecycle step calls the player in a state the shadow
        // rejects; the content stays invisible because preparation never completed.
        preview.start().resume().pause().stop().destroy();
        assertEquals(View.INVISIBLE, preview.get().contentLayout.getVisibility());
    }
}
