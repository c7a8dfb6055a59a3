/*
 * Lists the device's audio in a RecyclerView and passes taps to AudioItemClickListener. onCreate
 * starts a background AsyncTask that loads folders with AudioLoader; the result comes back on the
 * main thread through onPostExecute to displayFolderItems, which fills the adapter and refreshes
 * it.
 */
package com.media.videoeditor.audio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.audio.listeners.AudioItemClickListener;
import app.audio.listeners.AudioListAdapter;
import app.media.loader.AudioLoader;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AudioListActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public AudioListAdapter adapter;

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

        adapter = new AudioListAdapter();
        adapter.setItemClickListener(new AudioItemClickListener(this));
        recyclerView.setAdapter(adapter);

        loadAudioFolders();
    }

    private void loadAudioFolders() {
        new FolderLoadTask(this).execute();
    }

    /**
     * Returns early when the activity is finishing or has no adapter, so a late result from the
     * task does not touch a closing screen.
     */
    private void displayFolderItems(ArrayList<MediaFolder> folders) {
        if (isFinishing() || adapter == null) {
            return;
        }

        // Only the first folder's items are shown, the one with all audio. With no audio there is
        // no folder and the list stays empty.
        if (folders == null || folders.isEmpty()) {
            return;
        }
        MediaFolder folder = folders.get(0);
        final ArrayList<MediaItem> mediaItems = folder.items;

        // Show the audio items and refresh the adapter.
        adapter.setItems(mediaItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static and holding the activity through a WeakReference, so a pending task does not keep a
     * destroyed activity from being collected.
     */
    private static class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<MediaFolder>> {
        public WeakReference<AudioListActivity> activityRef;

        public FolderLoadTask(AudioListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public ArrayList<MediaFolder> doInBackground(Void... params) {
            // Returns null when cancelled or when the activity is gone or finishing;
            // displayFolderItems treats null as nothing to show.
            if (isCancelled()) {
                return null;
            }

            AudioListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }

            // Runs on the worker thread, off the main thread.
            return new AudioLoader().loadFolders(activity);
        }

        @Override
        public void onPostExecute(ArrayList<MediaFolder> folders) {
            super.onPostExecute(folders);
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
