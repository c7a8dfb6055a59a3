/*
 * Exercises the main screen and what it leads to: its video and audio tool lists, the settings
 * menu, the locale-dependent promotion, the media picker with its folder dialog and system-picker
 * button, and the permission request when storage access is denied. Most tests publish files into
 * the fake store, tap a tool with TestMedia.tap, then follow the started intent with next or read
 * it straight from the shadow. The default locale is saved by each test instance and restored
 * after each test, because one test switches it to China.
 */
package com.media.videoeditor;

import static com.media.videoeditor.TestMedia.idleUntil;
import static com.media.videoeditor.TestMedia.next;
import static com.media.videoeditor.TestMedia.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.media.loader.ImageLoader;

import com.media.videoeditor.activity.WebContainerActivity;
import com.media.videoeditor.audio.AudioTrimActivity;
import com.media.videoeditor.settings.SettingsActivity;
import com.media.videoeditor.settings.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestMedia.ProbingRetriever.class)
public class StartTest {

    /**
     * JUnit builds a new instance for each test, so this captures the locale before that test can
     * change it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        TestMedia.setUp();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Idling after setup runs work posted during creation before the caller inspects the views.
     */
    private static MainNewActivity main() {
        MainNewActivity activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenShowsTheTools() {
        MainNewActivity activity = main();
        RecyclerView video = activity.findViewById(R.id.recyclerViewVideo);
        RecyclerView audio = activity.findViewById(R.id.recyclerViewAudio);
        // The main screen must offer 7 video tools and 2 audio tools, and the second audio tool
        // must carry the music_converter title.
        assertEquals(7, video.getAdapter().getItemCount());
        assertEquals(2, audio.getAdapter().getItemCount());
        idleUntil(() -> audio.findViewHolderForAdapterPosition(1) != null, 5000);
        TextView title = audio.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.music_converter), title.getText().toString());
        // Under the default locale the promotion stays hidden; promotionShowsHelpForChineseUsers
        // expects it to be shown.
        assertEquals(View.GONE, activity.findViewById(R.id.promotion).getVisibility());
    }

    @Test
    public void settingsFromTheMenuOpenTheirPages() {
        MainNewActivity activity = main();
        // The menu click must report the settings item as handled, and the settings screen must be
        // the next one started.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        SettingsActivity settings = next(activity, SettingsActivity.class);
        // The fragment is looked up in android.R.id.content; its "dashboard" preference must start
        // the web screen with the doc_url string as its url.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        fragment.findPreference("dashboard").performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(settings.getString(R.string.doc_url), page.getStringExtra("url"));
    }

    @Test
    public void promotionShowsHelpForChineseUsers() {
        // restoreLocale puts the old default back after this test.
        Locale.setDefault(Locale.CHINA);
        MainNewActivity activity = main();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.promotion).getVisibility());
        // Feedback must open the web screen, which loads feedback_url under the feedback title.
        activity.findViewById(R.id.feedback).performClick();
        WebContainerActivity page = next(activity, WebContainerActivity.class);
        assertEquals(activity.getString(R.string.feedback_url), shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.feedback), page.getSupportActionBar().getTitle());
    }

    @Test
    public void anAudioToolPicksFromTheAudioList() {
        Uri song = TestMedia.publish(TestMedia.audio("song.mp3", 2));
        TestMedia.publish(TestMedia.video("clip.mp4", 160, 120, 1, true));
        // pickFirst taps the first audio tool and then the first picker row; only the mp3 may be
        // listed, the video being left out, and the picker must start the trim screen with that
        // song's Uri.
        MediaSelectActivity picker = TestMedia.pickFirst(true, 0);
        RecyclerView list = picker.findViewById(com.didikee.android.media.R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        Intent trim = shadowOf(picker).getNextStartedActivity();
        assertEquals(AudioTrimActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(song, trim.getParcelableExtra("uri"));
    }

    @Test
    public void theFolderDialogSwitchesTheGrid() {
        // make gives each file its own temp directory, so the two videos sit in different folders.
        TestMedia.publish(TestMedia.video("a.mp4", 160, 120, 1, true));
        TestMedia.publish(TestMedia.video("b.mp4", 160, 120, 1, true));
        MainNewActivity activity = main();
        tap(activity.findViewById(R.id.recyclerViewVideo), 0);
        MediaSelectActivity picker = next(activity, MediaSelectActivity.class);
        RecyclerView grid = picker.findViewById(com.didikee.android.media.R.id.recyclerView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2, 10000);

        picker.findViewById(com.didikee.android.media.R.id.folder).performClick();
        assertTrue(picker.picker.folderDialog.isShowing());
        assertEquals(3, picker.picker.folderAdapter.getItemCount());
        ViewGroup sheet = picker.picker.folderDialog.findViewById(android.support.design.R.id.design_bottom_sheet);
        // The list is reached by position inside the bottom sheet, as the first child of the
        // sheet's first child, so it depends on the dialog's layout.
        RecyclerView dialogList = (RecyclerView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        idleUntil(() -> dialogList.findViewHolderForAdapterPosition(2) != null, 5000);
        // The folder dialog lists three entries; picking position 2 must close it, narrow the grid
        // to one video and put that folder's name on the folder button.
        dialogList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(picker.picker.folderDialog.isShowing());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(picker.picker.folderAdapter.folders.get(2).name,
                ((TextView) picker.findViewById(com.didikee.android.media.R.id.folder)).getText().toString());
    }

    @Test
    public void theImageLoaderFiltersGifsOnlyWhenAsked() {
        TestMedia.publish(TestMedia.image("a.gif"));
        TestMedia.publish(TestMedia.image("b.png"));
        ImageLoader loader = new ImageLoader();
        // GIF-only loading must give one item in the first folder, while TYPE_ALL gives both
        // images.
        assertEquals(1, loader.loadFoldersByType(RuntimeEnvironment.getApplication(), ImageLoader.TYPE_GIF_ONLY).get(0).items.size());
        assertEquals(2, loader.loadFoldersByType(RuntimeEnvironment.getApplication(), ImageLoader.TYPE_ALL).get(0).items.size());
    }

    @Test
    public void aFileFromTheSystemPickerGoesToTheTool() {
        File clip = TestMedia.video("clip.mp4", 160, 120, 1, true);
        MainNewActivity activity = main();
        // Tool 4 opens the picker, and its local button must ask the system picker for video/mp4
        // content.
        tap(activity.findViewById(R.id.recyclerViewVideo), 4);
        MediaSelectActivity picker = next(activity, MediaSelectActivity.class);
        picker.findViewById(com.didikee.android.media.R.id.local).performClick();
        Intent get = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("video/mp4", get.getType());

        // receiveResult hands the clip back as if the system picker returned it; the processing
        // screen must then start with action 103, the same code muteFromTheMainScreen reaches
        // through tool 4, and with the clip's Uri.
        shadowOf(picker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent processing = shadowOf(picker).getNextStartedActivity();
        assertEquals(ProcessingActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals(103, processing.getIntExtra("action", -1));
        assertEquals(Uri.fromFile(clip), processing.getParcelableExtra("uri"));
    }

    @Test
    public void withoutStorageAccessTheToolAsksForIt() {
        // Read access is denied after setUp granted it; tapping a tool must record a permission
        // request and start only the platform's request intent, nothing else.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainNewActivity activity = main();
        tap(activity.findViewById(R.id.recyclerViewVideo), 0);
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The tapped tool is kept in lastAction, here with action 100.
        assertEquals(100, activity.lastAction.getAction());
    }
}
