/*
 * Drives a media picking screen inside a host activity. start() binds the activity's views, builds
 * a grid or list adapter for the media type, and starts a background task that loads media
 * folders. When folders arrive, showFolderPopup builds a dialog listing them, selects the first
 * one and fills the main list; picking another folder repeats that refresh. Selecting an item
 * toggles its position in the adapter and updates the Next button count, while the local button
 * opens the system content chooser. onActivityResult then hands the chosen Uri to the item
 * listener as a click, so the host must forward that call.
 */
package app.media.picker;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.DefaultItemAnimator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.media.loader.AudioLoader;
import app.media.loader.ImageLoader;
import app.media.loader.VideoLoader;
import app.media.core.DisplayUtils;
import app.storage.PathResolver;
import app.ui.decoration.GridItemDecoration;
import app.ui.trimmer.ContentDialog;
import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.didikee.android.media.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * async load the media folders
 * supply the activity for preview and select the image or video or audio
 * <p>
 * show tip(file size|duration) for every item
 * <p>
 * support select mode(single, multi)
 */

public class MediaPicker {

    /**
     * Request codes for the content chooser. Audio picks also use REQUEST_VIDEO.
     */
    public static final int REQUEST_IMAGE = 40001;
    public static final int REQUEST_VIDEO = 40002;
    /**
     * The mode is read once, in initViews, to set multiSelect and to hide buttons.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTIPLE = 1;
    public final int mediaType;
    public RecyclerView recyclerView;
    public TextView folderView;
    public ImageView localButton;
    public ImageView selectButton;
    public View nextLayout;
    public Button nextButton;
    public MediaAdapter adapter;
    public final FragmentActivity activity;
    public final int mode;
    /**
     * Read when the adapter is built to decide check boxes and bottom padding. Changing it later
     * does not rebuild the adapter.
     */
    public boolean multiSelect = false;
    /**
     * Handed to the FolderAdapter whenever showFolderPopup builds the folder list.
     */
    public MediaSelection selection;
    public MediaAdapter.OnMediaActionListener itemListener;
    /**
     * Null until the first folder load finishes. showFolderDialog and FolderSelectListener both
     * check for null before using it.
     */
    public ContentDialog folderDialog;
    /**
     * Set in showFolderPopup. refreshFolderSelection dereferences it without a null check, so it
     * must run only after that.
     */
    public FolderAdapter folderAdapter;

    public MediaPicker(FragmentActivity activity, int mode, int mediaType) {
        this.activity = activity;
        this.mode = mode;
        this.mediaType = mediaType;
    }

    public static FragmentActivity getActivity(MediaPicker picker) {
        return picker.activity;
    }

    public static void startPicking(MediaPicker picker) {
        picker.launchGetContent();
    }

    /**
     * Returns its argument. Only the flag changes; the adapter and views stay as built.
     */
    public static boolean setMultiSelect(MediaPicker picker, boolean multiSelect) {
        picker.multiSelect = multiSelect;
        return multiSelect;
    }

    private void launchGetContent() {
        if (mediaType == MediaType.IMAGE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/gif");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            activity.startActivityForResult(intent, REQUEST_IMAGE);

        } else if (mediaType == MediaType.VIDEO) {
            Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
            videoIntent.setType("video/mp4");
            videoIntent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(videoIntent, REQUEST_VIDEO);
        } else if (mediaType == MediaType.AUDIO) {
            Intent audioIntent = new Intent(Intent.ACTION_GET_CONTENT);
            audioIntent.setType("audio/*");
            audioIntent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(audioIntent, REQUEST_VIDEO);
        }
    }

    private void initViews() {
        recyclerView = activity.findViewById(R.id.recyclerView);
        // This layout manager is replaced by setupRecyclerView a few lines later.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        folderView = activity.findViewById(R.id.folder);
        localButton = activity.findViewById(R.id.local);
        selectButton = activity.findViewById(R.id.select);

        nextLayout = activity.findViewById(R.id.next_layout);
        nextButton = activity.findViewById(R.id.next);

        View back = activity.findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));

        folderView.setOnClickListener(new FolderDialogClickListener(this));
        localButton.setOnClickListener(new LocalClickListener(this));
        selectButton.setOnClickListener(new SelectClickListener(this));

        // This must run before setupRecyclerView, which reads multiSelect. A mode other than these
        // two keeps the current flag and leaves both views visible.
        switch (mode) {
            case MODE_SINGLE:
                multiSelect = false;
                selectButton.setVisibility(View.GONE);
                nextLayout.setVisibility(View.GONE);
                break;
            case MODE_MULTIPLE:
                multiSelect = true;
                // In multiple mode the select button is hidden as well, but the Next layout stays
                // visible.
                selectButton.setVisibility(View.GONE);
                break;
        }
        setupRecyclerView();

        // The loaders run as AsyncTasks; their results reach onFoldersLoaded on the main thread.
        if (mediaType == MediaType.AUDIO) {
            localButton.setImageResource(R.drawable.ic_music);
            AudioFolderLoader mediaFolderLoader = new AudioFolderLoader(this);
            mediaFolderLoader.execute();

        } else if (mediaType == MediaType.VIDEO) {
            localButton.setImageResource(R.drawable.ic_movie);
            VideoFolderLoader mediaFolderLoader = new VideoFolderLoader(this);
            mediaFolderLoader.execute();
        } else if (mediaType == MediaType.IMAGE) {
            localButton.setImageResource(R.drawable.ic_image);
            ImageFolderLoader mediaFolderLoader = new ImageFolderLoader(this, 2);
            mediaFolderLoader.execute();
        }
        // The adapter was just created with nothing selected, so this starts the Next button
        // disabled.
        updateNextButton();
    }

    /**
     * If R.string.next reads "Next" and 3 items are selected, the button is enabled with the text
     * "Next (3)". With zero selected it is disabled and shows the plain label.
     */
    private void updateNextButton() {
        int selectedCount = adapter == null ? 0 : adapter.getSelectedCount();
        if (selectedCount > 0) {
            nextButton.setEnabled(true);
            String nextString = String.format(Locale.getDefault(), "%s (%d)", activity.getString(R.string.next), selectedCount);
            nextButton.setText(nextString);
        } else {
            nextButton.setEnabled(false);
            nextButton.setText(R.string.next);
        }
    }

    /**
     * Audio gets a single-column linear list; image and video get a 3-column grid with a 2 dp gap.
     * In both cases the 96 dp bottom padding applies only in multiSelect mode.
     */
    public void setupRecyclerView() {
        int space = DisplayUtils.dpToPx(activity, 2);
        boolean audioMode = mediaType == MediaType.AUDIO;
        int bottomSpace = DisplayUtils.dpToPx(activity, 96);
        int bottomOffset = 0;
        if (multiSelect) {
            bottomOffset = bottomSpace;
        }
        int spanCount = audioMode ? 1 : 3;
        adapter = new MediaAdapter(spanCount, audioMode, multiSelect);
        // Copies any listener set before start, so setItemListener may be called before or after
        // the adapter exists.
        adapter.setListener(itemListener);
        if (audioMode) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new BottomSpaceDecoration(this, bottomOffset));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            recyclerView.addItemDecoration(new GridItemDecoration(space, spanCount, bottomOffset));
        }
        recyclerView.setAdapter(adapter);
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * Finishes the activity unless multi-select is on and the select button is visible.
     */
    public void tryFinish() {
        if (!multiSelect || selectButton.getVisibility() != View.VISIBLE) {
            activity.finish();
        }
    }

    /**
     * Does nothing before folders load. The folder list is notified so it redraws whenever the
     * dialog reopens.
     */
    public void showFolderDialog() {
        if (folderDialog != null) {
            folderDialog.show();
            folderAdapter.notifyDataSetChanged();
        }
    }

    public void start() {
        initViews();
    }

    /**
     * Points the adapter at the folder's own item list and rebinds everything. Selected positions
     * in the adapter are not cleared.
     */
    public void refreshFolderSelection() {
        MediaFolder selectedFolder = folderAdapter.getSelectedFolder();
        if (selectedFolder != null) {
            adapter.setItems(selectedFolder.items);
            adapter.notifyDataSetChanged();
            folderView.setText(selectedFolder.name);
        }
    }

    /**
     * Skips building the dialog if the activity is already finishing.
     */
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        if (activity != null && !activity.isFinishing()) {
            showFolderPopup(folders);
        }
    }

    public void setItemListener(MediaAdapter.OnMediaActionListener listener) {
        this.itemListener = listener;
        if (adapter != null) {
            adapter.setListener(itemListener);
        }
    }

    /**
     * Turning off change animations stops notifyItemChanged from cross-fading the changed item.
     */
    public DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        return defaultItemAnimator;
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.media_select_video;
    }

    /**
     * Toggles the item in the adapter and then recounts for the Next button, which updates even
     * when there is no adapter.
     */
    public void onItemSelected(MediaItem mediaItem) {
        // select Events
        if (adapter != null) {
            adapter.toggleSelection(mediaItem);
        }
        updateNextButton();
    }

    /**
     * 展示文件夹列表
     */
    public void showFolderPopup(ArrayList<MediaFolder> folders) {
        // Each call creates a new folder adapter and dialog, replacing the previous ones.
        FragmentActivity activity = this.activity;
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RecyclerView recyclerView2 = new RecyclerView(activity);
        recyclerView2.setBackgroundColor(Color.WHITE);
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        folderAdapter = new FolderAdapter(selection);
        folderAdapter.setOnFolderClickListener(new FolderSelectListener(this));
        folderAdapter.setFolders(folders);
        // Preselects the first folder; the refreshFolderSelection call at the end loads it into
        // the main list.
        folderAdapter.setSelectedPosition(0);


        int space = DisplayUtils.dpToPx(activity, 2);
        recyclerView2.addItemDecoration(new EdgeSpaceDecoration(this, space));
        recyclerView2.setItemAnimator(createItemAnimator());
        recyclerView2.setAdapter(folderAdapter);

        // The folder list takes full width (-1 is MATCH_PARENT) and 70% of the screen height, for
        // example 1400 px on a 2000 px screen.
        int realHeight = (int) (DisplayUtils.getScreenSize(activity).second * 0.7);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, realHeight);
        relativeLayout.addView(recyclerView2, layoutParams);
        folderDialog = new ContentDialog(activity);
        folderDialog.setContentView(relativeLayout);

        refreshFolderSelection();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns no data and is ignored. An empty resolved path shows an
        // "invalid path" toast; a valid pick goes to the item listener like a tapped item.
        if (data == null) return;
        Uri uri = data.getData();
        // The resolved path only decides whether the pick is accepted; the MediaItem is built from
        // the Uri.
        String path = PathResolver.getPath(activity, uri);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(activity, "路径不合法", Toast.LENGTH_SHORT).show();
            return;
        }
        if (itemListener != null) {
            itemListener.onItemClick(new MediaItem(uri));
        }
    }

    public interface MediaType {
        int VIDEO = 0;
        int IMAGE = 1;
        int AUDIO = 2;
    }

    /**
     * Forwards bucketType to ImageLoader.loadFoldersByType; MediaPicker creates it with 2.
     */
    private static class ImageFolderLoader extends FolderLoadTask {

        public final int bucketType;

        public ImageFolderLoader(MediaPicker picker, int bucketType) {
            super(picker);
            this.bucketType = bucketType;
        }

        @Override
        public ArrayList<MediaFolder> loadFolders(Context context) {
            ImageLoader imageLoader = new ImageLoader();
            return imageLoader.loadFoldersByType(context, bucketType);
        }
    }

    /**
     * 更新媒体的文件夹信息
     */
    private static class VideoFolderLoader extends FolderLoadTask {

        public VideoFolderLoader(MediaPicker picker) {
            super(picker);
        }

        @Override
        public ArrayList<MediaFolder> loadFolders(Context context) {
            VideoLoader videoLoader = new VideoLoader();
            return videoLoader.loadFolders(context);
        }
    }

    private static class AudioFolderLoader extends FolderLoadTask {
        public AudioFolderLoader(MediaPicker picker) {
            super(picker);
        }

        @Override
        public ArrayList<MediaFolder> loadFolders(Context context) {
            AudioLoader audioLoader = new AudioLoader();
            return audioLoader.loadFolders(context);
        }
    }

    /**
     * Holds the picker weakly so a pending load does not keep it and its activity reachable. The
     * reference is rechecked both in the background and on delivery, and a missing picker or
     * finishing activity yields null without loading. Subclasses supply loadFolders, which runs
     * off the main thread and receives the activity as its Context.
     */
    private static abstract class FolderLoadTask extends AsyncTask<Void, Void, ArrayList<MediaFolder>> {

        public WeakReference<MediaPicker> pickerRef;

        public FolderLoadTask(MediaPicker picker) {
            this.pickerRef = new WeakReference<>(picker);
        }

        @Override
        public ArrayList<MediaFolder> doInBackground(Void... params) {
            MediaPicker picker = this.pickerRef.get();
            if (picker == null) {
                return null;
            }
            if (getActivity(picker) == null || getActivity(picker).isFinishing()) {
                return null;
            }
            return loadFolders(getActivity(picker));
        }

        @Override
        public void onPostExecute(ArrayList<MediaFolder> folders) {
            super.onPostExecute(folders);
            MediaPicker picker = this.pickerRef.get();
            if (picker != null) {
                picker.onFoldersLoaded(folders);
            }
        }

        public abstract ArrayList<MediaFolder> loadFolders(Context context);
    }
}
