/*
 * Shows one list of files, built from paths passed in its arguments, and implements
 * SelectionController so the hosting activity can drive selection. newInstance stores the paths.
 * onViewCreated turns them into File objects and a FileAdapter that has this fragment as its
 * listener. Each SelectionController method forwards to the adapter and returns false or 0 while
 * no adapter exists. onSelectionChanged pushes the adapter's counts back to a
 * BaseFileManageActivity host.
 */
package com.github.melvono.media.ui.file;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didikee.android.media.R;
import app.file.manage.FileAdapter;
import app.file.manage.SelectionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment is used to view local file.
 */
public class LocalFileFragment extends Fragment implements FileAdapter.FileActionListener, SelectionController {
    public static final String TAG = "LocalFileFragment";
    public List<File> files;

    public RecyclerView recyclerView;
    public FileAdapter adapter;

    /**
     * The paths go under the "path" key, which initRecyclerView reads back. Their order becomes
     * the display order.
     */
    public static LocalFileFragment newInstance(ArrayList<String> paths){
        Bundle b = new Bundle();
        b.putStringArrayList("path", paths);
        LocalFileFragment fragment = new LocalFileFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_recyclerview, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = ((RecyclerView) view.findViewById(R.id.recyclerView));
        initRecyclerView();
    }

    public void initRecyclerView() {
        Bundle b = getArguments();
        // Without arguments this returns before creating an adapter, so every controller method
        // below falls back to false or 0.
        if (b == null) {
            return;
        }
        ArrayList<String> flist = b.getStringArrayList("path");
        // If the key is missing, files stays null and is still handed to the adapter.
        if (flist != null) {
            files = new ArrayList<>();
            for (int i = 0; i < flist.size(); i++) {
                files.add(new File(flist.get(i)));
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //数据适配器
        adapter = new FileAdapter(files);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFileClick(View fileView, File file) {
    }

    @Override
    public void onOpen(File file) {
        if (file == null) {
            return;
        }
        if(file.exists()) {
            if (file.isDirectory()) {

            } else {

            }
        }
    }

    @Override
    public void onDelete(File file) {

    }

    @Override
    public void onShare(File file) {

    }

    /**
     * Under this name the fragment calls the adapter's exitEditMode. The activity uses it to leave
     * edit mode on back and on cancel.
     */
    @Override
    public void selectAll() {
        if (adapter != null) {
            adapter.exitEditMode();
        }
    }

    @Override
    public boolean isEditMode() {
        if (adapter != null) {
            return adapter.isEditMode();
        }
        return false;
    }

    @Override
    public int getSelectedCount() {
        if (adapter != null) {
            return adapter.getSelectedFiles().size();
        }
        return 0;
    }

    @Override
    public int getTotalCount() {
        if (adapter != null) {
            return adapter.getFileCount();
        }
        return 0;
    }

    @Override
    public void deleteSelected() {
        if (adapter != null) {
            adapter.deleteSelected();
        }
    }

    /**
     * Calls the adapter's clearSelection. The activity calls this when the select-all checkbox is
     * unticked.
     */
    @Override
    public void exitEditMode() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * Calls the adapter's selectAll. The activity calls this when the checkbox is ticked.
     */
    @Override
    public void clearSelection() {
        if (adapter != null) {
            adapter.selectAll();
        }
    }

    /**
     * Only a BaseFileManageActivity host is updated. Its updateSelection shows the bar and sets
     * the checkbox from the total and selected counts.
     */
    @Override
    public void onSelectionChanged() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseFileManageActivity) {
            int selectedCount = adapter.getSelectedFiles().size();
            ((BaseFileManageActivity) activity).updateSelection(adapter.getFileCount(), selectedCount);
        }
    }
}
