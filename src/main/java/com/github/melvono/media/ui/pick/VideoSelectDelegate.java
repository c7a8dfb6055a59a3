/*
 * Drives a media picker screen for a FragmentActivity. rebuildViews binds the toolbar buttons and
 * a three-column grid, sets the selection mode from maxSelect and, for VIDEO or GIF, starts a
 * background folder scan. When the scan returns, onFoldersLoaded builds a folder list dialog and
 * preselects the first folder, and refreshFolder then shows that folder's items in the grid and
 * its name in the header. The two adapters and the dialog are shared state: showFolderList
 * rebuilds them, and showFolderDialog and refreshFolder read them. launchFilePicker instead opens
 * the system content picker, whose result comes back through onActivityResult.
 */
package com.github.melvono.media.ui.pick;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.DefaultItemAnimator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.media.kit.DisplayUtil;
import common.media.kit.core.ui.decoration.GridSpacingDecoration;
import common.media.kit.core.ui.dialog.FolderDialog;
import common.media.kit.core.ui.listener.ItemSelectListener;
import common.media.kit.core.ui.pick.BackClickListener;
import common.media.kit.core.ui.pick.FolderClickListener;
import common.media.kit.core.ui.pick.FolderListAdapter;
import common.media.kit.core.ui.pick.FolderSelectListener;
import common.media.kit.core.ui.pick.FolderSource;
import common.media.kit.core.ui.pick.FolderSpacingDecoration;
import common.media.kit.core.ui.pick.LocalClickListener;
import common.media.kit.core.ui.pick.MediaAdapter;
import common.media.kit.core.ui.pick.SelectClickListener;
import common.media.kit.file.FileUtil;
import common.picker.loader.ImageFolderLoader;
import common.picker.loader.VideoFolderLoader;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.didikee.android.media.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoSelectDelegate {
    /**
     * Request codes passed to startActivityForResult that tell GIF picks and video picks apart.
     */
    public static final int REQUEST_CODE_GIF = 40001;
    public static final int REQUEST_CODE_VIDEO = 40002;

    public final FragmentActivity activity;
    /**
     * A value of 1 hides the next layout and the select button. Above 1, only the select button is
     * hidden and multiSelect is turned on. At 0 or less, both stay visible and selection stays
     * single.
     */
    public final int maxSelect;
    public final MediaType mediaType;
    public RecyclerView recyclerView;
    public TextView folderText;
    public FolderSource folderSource;
    public FolderDialog folderDialog;
    public FolderListAdapter folderListAdapter;
    public MediaAdapter adapter;
    public ImageView localButton;
    public ImageView selectButton;
    public View nextLayout;
    public boolean multiSelect = false;
    /**
     * Kept so that the adapter created in setupRecyclerView can receive a listener set before the
     * views exist.
     */
    public ItemSelectListener<MediaItem> itemListener;

    public VideoSelectDelegate(FragmentActivity fragmentActivity, int maxSelect, MediaType
            mediaType) {
        activity = fragmentActivity;
        this.maxSelect = maxSelect;
        this.mediaType = mediaType;
    }

    public static void launchPicker(VideoSelectDelegate delegate) {
        delegate.launchFilePicker();
    }

    private void launchFilePicker() {
        if (mediaType == MediaType.GIF) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE_GIF);
        } else if (mediaType == MediaType.VIDEO) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/mp4");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, REQUEST_CODE_VIDEO);
        }
    }


    private void initViews() {
        // The activity's content view must already hold these ids; a missing view gives null, and
        // the listener calls below then throw NullPointerException.
        recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        folderText = (TextView) activity.findViewById(R.id.folder);
        localButton = (ImageView) activity.findViewById(R.id.local);
        selectButton = (ImageView) activity.findViewById(R.id.select);
        nextLayout = activity.findViewById(R.id.next_layout);

        View view = activity.findViewById(R.id.back);
        view.setOnClickListener(new BackClickListener(this));

        folderText.setOnClickListener(new FolderClickListener(this));

        localButton.setOnClickListener(new LocalClickListener(this));

        selectButton.setOnClickListener(new SelectClickListener(this));

        if (maxSelect == 1) {
            nextLayout.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
        } else if (maxSelect > 1) {
            selectButton.setVisibility(View.GONE);
            multiSelect = true;
        }
        setupRecyclerView();
        // AUDIO only sets its icon and starts no scan, so folderDialog stays null and
        // showFolderDialog does nothing.
        if (mediaType == MediaType.VIDEO) {
            localButton.setImageResource(R.drawable.ic_movie);
            new VideoFolderLoadTask(this).execute();
        } else if (mediaType == MediaType.GIF) {
            localButton.setImageResource(R.drawable.ic_image);
            // The mode value is passed through unchanged to ImageFolderLoader.loadFolders.
            new GifFolderLoadTask(this, 2).execute();
        } else if (mediaType == MediaType.AUDIO) {
            localButton.setImageResource(R.drawable.ic_music);
        }
    }

    public void setupRecyclerView() {
        FragmentActivity activity = this.activity;
        int space = DisplayUtil.dpToPx(activity, 2f);
        adapter = new MediaAdapter();
        // Passes whatever listener is stored at this moment, possibly null; setItemListener
        // replaces it later if needed.
        adapter.setItemListener(itemListener);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Adds 2 dp gaps between the three columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(space, 3));
        recyclerView.setAdapter(adapter);
    }

    public void finishIfNeeded() {
        // The screen is closed unless multi-select is on and the select button is visible. With
        // the visibilities as initViews leaves them (select button gone whenever maxSelect is 1 or
        // more), it closes.
        if (!multiSelect || selectButton.getVisibility() != View.VISIBLE) {
            activity.finish();
        }
    }

    public void showFolderDialog() {
        // folderDialog exists only after the folders have loaded; the notify call redraws the list
        // with the current selection.
        if (folderDialog != null) {
            folderDialog.show();
            folderListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the delegate weakly so that a running scan does not keep the delegate and its activity
     * reachable after the screen goes away.
     */
    private abstract static class FolderLoadTask extends AsyncTask
            <Void, Void, ArrayList<MediaFolder>> {
        public WeakReference<VideoSelectDelegate> delegateRef;

        public FolderLoadTask(VideoSelectDelegate delegate) {
            delegateRef = new WeakReference<VideoSelectDelegate>(delegate);
        }

        public abstract ArrayList<MediaFolder> loadFolders(Context context);

        @Override
        public ArrayList<MediaFolder> doInBackground(Void... params) {
            VideoSelectDelegate delegate = delegateRef.get();

            // Null is returned when the delegate was collected or its activity is finishing.
            // onPostExecute then skips the call, or onFoldersLoaded returns at its own finishing
            // check.
            if (delegate == null) {
                return null;
            }
            if (VideoSelectDelegate.getActivity(delegate) == null
                    || VideoSelectDelegate.getActivity(delegate).isFinishing()) {
                return null;
            }
            return loadFolders(VideoSelectDelegate.getActivity(delegate));
        }

        @Override
        public void onPostExecute(ArrayList<MediaFolder> folders) {
            super.onPostExecute(folders);
            VideoSelectDelegate delegate = delegateRef.get();
            if (delegate != null) {
                delegate.onFoldersLoaded(folders);
            }
        }
    }

    private static class VideoFolderLoadTask extends FolderLoadTask {
        public VideoFolderLoadTask(VideoSelectDelegate delegate) {
            super(delegate);
        }

        @Override
        public ArrayList<MediaFolder> loadFolders(Context context) {
            return new VideoFolderLoader().loadFolders(context);
        }
    }

    private static class GifFolderLoadTask extends FolderLoadTask {

        public final int mode;

        public GifFolderLoadTask(VideoSelectDelegate delegate, int mode) {
            super(delegate);
            this.mode = mode;
        }

        @Override
        public ArrayList<MediaFolder> loadFolders(Context context) {
            return new ImageFolderLoader().loadFolders(context, mode);
        }
    }

    /**
     * Read by FolderLoadTask on its worker thread; the field is final and set in the constructor.
     */
    public static FragmentActivity getActivity(VideoSelectDelegate delegate) {
        return delegate.activity;
    }

    public static boolean setMultiSelect(VideoSelectDelegate delegate, boolean multiSelect) {
        // Stores the flag and echoes it back; no view changes here.
        delegate.multiSelect = multiSelect;
        return multiSelect;
    }

    public void rebuildViews() {
        initViews();
    }

    public void refreshFolder() {
        // Requires showFolderList to have run first, because folderListAdapter is null before
        // that.
        MediaFolder folder = folderListAdapter.getSelectedFolder();
        if (folder != null) {
            adapter.setItems(folder.items);
            adapter.notifyDataSetChanged();
            folderText.setText(folder.name);
        }
    }

    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        Activity activity = this.activity;
        // Checked again on the main thread, because the activity may have started finishing while
        // the scan was running.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        showFolderList(folders);
    }

    public void setItemListener(ItemSelectListener<MediaItem> itemClickListener) {
        this.itemListener = itemClickListener;
        if (adapter != null) {
            adapter.setItemListener(itemListener);
        }
    }

    public void showFolderList(ArrayList<MediaFolder> folders) {
        FragmentActivity activity = this.activity;

        RelativeLayout contentLayout = new RelativeLayout(activity);
        RecyclerView folderRecyclerView = new RecyclerView(activity);

        folderRecyclerView.setBackgroundColor(0xffffffff);
        folderRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager
                .VERTICAL, false));
        // Each call builds a new adapter and dialog and drops the previous ones. It also
        // preselects index 0 so the grid opens on the first folder.
        folderListAdapter = new FolderListAdapter(folderSource);
        folderListAdapter.setOnFolderSelectListener(new FolderSelectListener(this));
        folderListAdapter.setFolders(folders);
        folderListAdapter.setSelectedIndex(0);
        int space = DisplayUtil.dpToPx(activity, 2f);
        folderRecyclerView.addItemDecoration(new FolderSpacingDecoration(this, space));
        folderRecyclerView.setItemAnimator(createItemAnimator());
        folderRecyclerView.setAdapter(folderListAdapter);

        // The list takes 70% of the screen height, read from the second value of getScreenSize; a
        // 1920 px screen gives 1344 px.
        int deviceHeight = DisplayUtil.getScreenSize(activity).second;

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, (int) (deviceHeight * 0.7));
        contentLayout.addView(folderRecyclerView, rlp);
        folderDialog = new FolderDialog(activity);
        folderDialog.setContentView(contentLayout);

        // Fills the grid from the preselected folder right away, before the dialog is ever shown.
        refreshFolder();
    }

    public DefaultItemAnimator createItemAnimator() {
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        //关闭动画效果
        defaultItemAnimator.setSupportsChangeAnimations(false);
        return defaultItemAnimator;
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.media_select_video;
    }

    public enum MediaType {
        /**
         * 视频
         */
        VIDEO,
        /**
         * GIF
         */
        GIF,
        /**
         * 音频
         */
        AUDIO
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked. Only a non-null result is examined: its Uri
        // is resolved to a file path, and a short toast appears when no path comes back.
        if (data != null) {
            final String dataString = FileUtil.getPath(activity, data.getData());
            if (TextUtils.isEmpty(dataString)) {
                Toast.makeText(activity, "路径不合法", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
