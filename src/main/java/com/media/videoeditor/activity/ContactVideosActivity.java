/*
 * Opens a screen that only runs the base class setup and sets no layout of its own.
 */
package com.media.videoeditor.activity;

import android.support.annotation.Nullable;

import android.os.Bundle;

public class ContactVideosActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
