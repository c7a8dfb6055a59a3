/*
 * Opens single screens straight from an Intent that carries one string extra, without going
 * through the main screen, and checks what each one shows. It covers the video and image previews,
 * the audio preview and its visualizer, the format and bitrate screen, contact videos, the web
 * page and the audio list. Media comes from TestMedia, which makes real files with ffmpeg and
 * answers the framework's metadata and player queries for them. Where Robolectric stubs a platform
 * part, the test either calls its listener by hand (video view, seek bar) or installs a shadow
 * (visualizer limits, player exceptions).
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.media.videoeditor.activity.AudioPreviewActivity;
import com.media.videoeditor.activity.ContactVideosActivity;
import com.media.videoeditor.activity.PreviewActivity;
import com.media.videoeditor.activity.PreviewImageActivity;
import com.media.videoeditor.activity.VideoToMusicActivity;
import com.media.videoeditor.activity.WebContainerActivity;
import com.media.videoeditor.audio.AudioListActivity;
import com.media.videoeditor.audio.AudioTrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class IntentScreensTest {

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    /**
     * Builds the screen through create, start, resume and visible with the one extra set, and,
     * unlike TestMedia.start, does not idle the main looper afterwards.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void previewPlaysTheVideoWithAMovingSeekBar() {
        File clip = TestMedia.video("clip.mp4", 160, 120, 3, true);
        PreviewActivity preview = open(PreviewActivity.class, "filepath", clip.getAbsolutePath());
        // The duration and the prepared callback are supplied through the shadow; the screen
        // should then size the seek bar from the 3000 ms and start playback.
        shadowOf(preview.videoView).setDuration(3000);
        shadowOf(preview.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(3000, preview.seekBar.getMax());
        assertTrue(preview.videoView.isPlaying());

        // Calling the listener with fromUser true stands for a drag to 1500 ms; after a second of
        // looper time the bar must still read 1500.
        shadowOf(preview.seekBar).getOnSeekBarChangeListener().onProgressChanged(preview.seekBar, 1500, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1500, preview.seekBar.getProgress());
    }

    @Test
    public void previewImageShowsTheFolder() throws Exception {
        // The folder holds the 1-second clip and the two 4x4 PNGs written beside it, so the grid
        // is expected to list all three files.
        File folder = TestMedia.video("clip.mp4", 160, 120, 1, false).getParentFile();
        for (String name : new String[]{"a.png", "b.png"}) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(folder, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PreviewImageActivity gallery = open(PreviewImageActivity.class, "filepath", folder.getAbsolutePath());
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /** The phone's visualizer limits. */
    @Implements(Visualizer.class)
    public static class PhoneVisualizer extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Capture sizes from 128 to 1024 and a top rate of 20000 take the place of the stock
            // shadow's values, so the screen can set up its visualizer.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PhoneVisualizer.class)
    public void audioPreviewDrawsTheVisualizer() {
        File song = TestMedia.audio("song.mp3", 2);
        AudioPreviewActivity preview = open(AudioPreviewActivity.class, "filepath", song.getAbsolutePath());
        assertTrue(preview.mediaPlayer.isPlaying());
        ShadowVisualizer visualizer = shadowOf(preview.visualizer);
        // The source fills the buffer with a sine of amplitude 100 around 128 and a period of
        // about 63 samples (2π·10), e.g. i=0 gives 128 and i=16 gives about 228, so the values
        // span 28 to 228 when read as unsigned bytes.
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                for (int i = 0; i < waveform.length; i++) {
                    waveform[i] = (byte) (128 + 100 * Math.sin(i / 10.0));
                }
                // Zero is the success status that the visualizer expects from getWaveForm.
                return 0;
            }
        });
        visualizer.triggerDataCapture();
        // The view is not measured on screen, so it gets a 200x100 layout by hand; more than 200
        // of its 20000 pixels must be non-transparent, which is more than one full row.
        preview.visualizerView.layout(0, 0, 200, 100);
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        preview.visualizerView.draw(new Canvas(picture));
        int drawn = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                drawn += picture.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 200);
    }

    @Test
    public void audioPreviewOfAnUnreadableFileShowsItsPath() {
        // The player shadow throws IOException for this data source, standing for a missing file;
        // the screen should then drop its player and end its instruction text with the path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("/sdcard/gone.mp3")), new IOException("no such file"));
        AudioPreviewActivity preview = open(AudioPreviewActivity.class, "filepath", "/sdcard/gone.mp3");
        assertEquals(null, preview.mediaPlayer);
        assertTrue(((android.widget.TextView) preview.findViewById(R.id.tvInstruction)).getText().toString().endsWith("/sdcard/gone.mp3"));
    }

    @Test
    public void videoToMusicOffersFormatsAndBitrates() {
        // The extra only satisfies open's signature; the spinners must offer 3 formats and 5
        // bitrates under the video_to_audio title.
        VideoToMusicActivity screen = open(VideoToMusicActivity.class, "unused", "");
        assertEquals(3, ((Spinner) screen.findViewById(R.id.sp_format)).getAdapter().getCount());
        assertEquals(5, ((Spinner) screen.findViewById(R.id.sp_bitrate)).getAdapter().getCount());
        assertEquals(screen.getString(R.string.video_to_audio), screen.getSupportActionBar().getTitle());
    }

    @Test
    public void contactVideosOpens() {
        ContactVideosActivity screen = open(ContactVideosActivity.class, "unused", "");
        // Only checks that the screen does not close itself during setup.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void webContainerLoadsTheUrlUnderItsTitle() {
        // Built without open because this screen needs two extras, the url and the title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebContainerActivity.class)
                .putExtra("url", "file:///android_asset/doc.html").putExtra("title", "Help");
        WebContainerActivity web = Robolectric.buildActivity(WebContainerActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/doc.html", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("Help", web.getSupportActionBar().getTitle());
    }

    @Test
    public void audioListShowsAllAudioAndOpensTheTrimScreen() {
        // Two audio files and one video are published, and the list must show only the two audio
        // rows, waiting up to 10 s for them to load. The fake store ignores the sort order, so row
        // 0 is b.mp3 and its tap must pass that Uri on to the trim screen.
        Uri first = TestMedia.publish(TestMedia.audio("b.mp3", 1));
        TestMedia.publish(TestMedia.audio("a.wav", 1));
        TestMedia.publish(TestMedia.video("clip.mp4", 160, 120, 1, true));
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        idleUntil(() -> list.adapter.getItemCount() == 2, 10000);
        TestMedia.tap(list.recyclerView, 0);
        Intent trim = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(first, trim.getParcelableExtra("uri"));
    }

    @Test
    public void audioListWithoutAudioIsEmpty() {
        AudioListActivity list = Robolectric.buildActivity(AudioListActivity.class).setup().get();
        // With nothing published, one second of looper time is given for loading; the list must
        // stay empty and the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.adapter.getItemCount());
        assertTrue(!list.isFinishing());
    }
}
