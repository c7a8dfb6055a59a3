/*
 * Tests the screen that runs a media job on one input and then shows, opens and shares the result.
 * start builds it straight from createIntent with a file Uri, an action code and a fixed output
 * name, while muteFromTheMainScreen reaches it through the main screen and the picker. The job
 * writes into the fake MediaStore, so output finds the file through the screen's result Uri.
 * collect walks a dialog's view tree to read the key-value rows it shows.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.idleUntil;
import static com.media.videoeditor.TestMedia.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.melvono.media.ui.widget.KeyValueInfoView;

import app.media2.MediaInformationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class ProcessingTest {

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    /**
     * The job runs in the background after setup, so callers wait on resultLayout or isFinishing
     * before reading results.
     */
    private static ProcessingActivity start(File input, int action) {
        Intent intent = ProcessingActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(input),
                action, "out.mp4");
        return Robolectric.buildActivity(ProcessingActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, so rows come out in layout order, which the index checks below depend on; a
     * KeyValueInfoView is taken as a row and not searched further.
     */
    private static void collect(View view, List<KeyValueInfoView> rows) {
        if (view instanceof KeyValueInfoView) {
            rows.add((KeyValueInfoView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void muteFromTheMainScreen() {
        TestMedia.publish(TestMedia.video("clip.mp4", 320, 240, 2, true));
        // Video tool 4 runs on the first picked clip; its output must keep a video stream and lose
        // all audio, since "a" selects every audio stream and no codec_type means none matched.
        ProcessingActivity processing = TestMedia.processed(TestMedia.pickFirst(false, 4));
        File output = TestMedia.output(processing);
        assertEquals("video", probe(output, "v:0").get("codec_type"));
        assertFalse(probe(output, "a").containsKey("codec_type"));
        // A positive progress value shows the screen reported progress while the job ran.
        assertTrue(processing.progressBar.getProgress() > 0);
    }

    @Test
    public void theResultShowsItsDetailsAndOpensAndShares() throws Exception {
        ProcessingActivity processing = start(TestMedia.video("clip.mp4", 320, 240, 1, true), 103);
        idleUntil(() -> processing.resultLayout.isShown(), 60000);
        File output = TestMedia.output(processing);
        // Counts the retrievers given a source and not yet released before and after the helper
        // call; equal counts mean getMediaInformation releases every retriever it opens.
        int unreleased = TestMedia.ProbingRetriever.unreleased;
        MediaInformationHelper.getMediaInformation(processing, Uri.fromFile(output));
        assertEquals(unreleased, TestMedia.ProbingRetriever.unreleased);
        assertEquals("Movies/" + output.getName(), processing.pathInfo.value.toString());

        // The detail dialog must list five rows, the third being the frame size as "320 x 240".
        processing.detailButton.performClick();
        List<KeyValueInfoView> rows = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
        assertEquals(5, rows.size());
        assertEquals("320 x 240", rows.get(2).value.toString());

        // A GIF of no frames: header and trailer only.
        File gif = new File(output.getParentFile(), "empty.gif");
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a', 4, 0, 4, 0, 0, 0, 0, 0x3B});
        // Publishing puts the file in the fake store, so the helper can read it by content Uri;
        // the last row of its dialog must read "0".
        ProcessingActivity.showDetailDialog(processing, MediaInformationHelper.getMediaInformation(processing, TestMedia.publish(gif)));
        rows.clear();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), rows);
        assertEquals("0", rows.get(rows.size() - 1).value.toString());

        processing.openButton.performClick();
        // The started intent wraps the real one in EXTRA_INTENT, and that view intent must carry a
        // content Uri rather than the input's file Uri.
        Intent view = shadowOf(processing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());

        RecyclerView shares = processing.findViewById(R.id.recyclerView);
        // Share row 3 may not be bound until layout passes run, so the test waits up to 5 s; its
        // send intent must name a fixed package, have the MP4 type and carry the same content Uri
        // as the view intent.
        idleUntil(() -> shares.findViewHolderForAdapterPosition(3) != null, 5000);
        shares.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent send = shadowOf(processing).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("video/mp4", send.getType());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backBeforeTheEndAsksAndExitStopsTheJob() {
        ProcessingActivity processing = start(TestMedia.video("clip.mp4", 320, 240, 1, true), 103);
        // Back while the job still runs asks first; the negative button leaves, and the activity
        // must then be finishing.
        processing.onBackPressed();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(processing.isFinishing());
    }

    @Test
    public void aFailedCommandIsToldAndClosesTheScreen() {
        Intent intent = ProcessingActivity.createIntent(RuntimeEnvironment.getApplication(),
                Uri.fromFile(TestMedia.video("clip.mp4", 320, 240, 1, true)), 101, "out.mp4");
        // An unknown preset makes the encoder command fail; the screen must show a non-empty toast
        // and finish without showing its result.
        intent.putExtra("crf", 23).putExtra("preset", "no-such-preset");
        ProcessingActivity processing = Robolectric.buildActivity(ProcessingActivity.class, intent).setup().get();
        idleUntil(processing::isFinishing, 60000);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertFalse(processing.resultLayout.isShown());
    }
}
