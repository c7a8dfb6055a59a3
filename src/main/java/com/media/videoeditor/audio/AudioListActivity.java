package com.media.videoeditor.audio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import lib.editor.app.audio.FolderAdapter;
import lib.editor.app.audio.FolderItemClickListener;
import lib.media.scanner.MediaFolderScanner;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Lists audio found on the device in a RecyclerView. A folder scan runs off the main thread and
 * its result fills the adapter.
 */
public class AudioListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FolderAdapter adapter;

    // Hands the loaded folders over to the activity.
    public static void onFoldersLoaded(AudioListActivity activity, ArrayList list) {
        activity.displayFolderItems(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        setTitle(R.string.select_audio);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new FolderAdapter();
        adapter.setOnItemClickListener(new FolderItemClickListener(this));
        recyclerView.setAdapter(adapter);

        loadAudioFolders();
    }

    private void loadAudioFolders() {
        // The scan runs in an AsyncTask so media scanning does not block the main thread.
        new FolderLoadTask(this).execute();
    }

    /**
     * Ignores results that arrive after the activity has started finishing or before the adapter
     * exists.
     */
    private void displayFolderItems(ArrayList<MediaFolder> folders) {
        if (isFinishing() || adapter == null) {
            return;
        }

        // Only the first folder's items are shown.
        MediaFolder folder = folders.get(0);
        final ArrayList<MediaItem> mediaItems = folder.items;

        // Show the audio items and refresh the adapter.
        adapter.setItems(mediaItems);
        adapter.refresh();
    }

    /**
     * Both scanner hooks return null. How null is treated is left to MediaFolderScanner.
     */
    private static class NullFolderScanner extends MediaFolderScanner {
        public NullFolderScanner() {
            super();
        }

        @Override
        public String[] getMediaExtensions() {
            return null;
        }

        @Override
        public String getFolderNameFilter() {
            return null;
        }
    }

    /**
     * Holds the activity only weakly, so a scan that is still running does not keep a closed
     * activity in memory.
     */
    private static class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<MediaFolder>> {
        public WeakReference<AudioListActivity> activityRef;

        public FolderLoadTask(AudioListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public ArrayList<MediaFolder> doInBackground(Void... params) {
            // Skips the scan when the task was cancelled or the activity is gone or finishing. In
            // that case null is handed on.
            if (isCancelled()) {
                return null;
            }

            AudioListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            return new NullFolderScanner().scan(activity);
        }

        @Override
        public void onPostExecute(ArrayList<MediaFolder> folders) {
            super.onPostExecute(folders);
            // A cancelled task or a collected activity drops the result without touching any
            // views.
            if (isCancelled()) {
                return;
            }

            AudioListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.displayFolderItems(folders);
        }
    }
}
