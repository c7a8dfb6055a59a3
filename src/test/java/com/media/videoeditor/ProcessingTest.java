package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.idleUntil;
import static com.media.videoeditor.TestMedia.next;
import static com.media.videoeditor.TestMedia.probe;
import static com.media.videoeditor.TestMedia.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didikee.android.media.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class ProcessingTest {

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    @Test
    public void muteFromTheMainScreen() {
        TestMedia.publish(TestMedia.video("clip.mp4", 320, 240, 2, true));
        ProcessingActivity processing = TestMedia.processed(TestMedia.pickFirst(false, 4));
        File output = TestMedia.output(processing);
        assertTrue(output.isFile());
        assertEquals("video", probe(output, "v:0").get("codec_type"));
        assertFalse(probe(output, "a").containsKey("codec_type"));
        assertTrue(processing.progressBar.getProgress() > 0);
    }
}
