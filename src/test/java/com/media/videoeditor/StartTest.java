package com.media.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainScreenShowsTheTools() {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView video = activity.findViewById(R.id.recyclerViewVideo);
        RecyclerView audio = activity.findViewById(R.id.recyclerViewAudio);
        assertEquals(7, video.getAdapter().getItemCount());
        assertEquals(2, audio.getAdapter().getItemCount());
        assertTrue(video.getChildCount() > 0);
    }
}
