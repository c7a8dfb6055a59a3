package com.media.videoeditor.activity;

import a.b.a.G;

import android.os.Bundle;

/**
 * Only runs the base onCreate; no layout is set here.
 */
public class ContactVideosActivity extends BaseActivity {

    @Override
    public void onCreate(@G Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
