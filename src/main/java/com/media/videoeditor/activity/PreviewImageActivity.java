/*
 * Lists every entry in the directory named by the filepath extra as a four-column thumbnail grid.
 * The directory is read once in onCreate, and each entry's absolute path goes to ThumbnailAdapter
 * in the order listFiles returns, which is not sorted. Entries are not filtered by type.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import app.gallery.ThumbnailAdapter;

import com.media.videoeditor.R;

import java.io.File;
import java.util.ArrayList;

public class PreviewImageActivity extends AppCompatActivity {

    public static final String EXTRA_FILEPATH = "filepath";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView mTextView = (TextView) findViewById(R.id.tvInstruction);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A fixed size tells the RecyclerView that changes in adapter content do not change its
        // own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        String filePath = getIntent().getStringExtra(EXTRA_FILEPATH);

        ArrayList<String> imagePathsList = new ArrayList<>();
        File targetDirector = new File(filePath);

        mTextView.setText("Images stored at path " + filePath);

        File[] files = targetDirector.listFiles();
        // listFiles() returns null when the path is not a readable directory
        if (files != null) {
            for (File file : files) {
                String imagePath = file.getAbsolutePath();
                imagePathsList.add(imagePath);
            }
        }

        // An unreadable or empty directory still gets an adapter, only with an empty list.
        ThumbnailAdapter adapter = new ThumbnailAdapter(imagePathsList);
        recyclerView.setAdapter(adapter);
    }

    // actionbar 上事件處理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
