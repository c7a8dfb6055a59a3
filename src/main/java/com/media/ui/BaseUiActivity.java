package com.media.ui;

import com.media.videoeditor.activity.BaseActivity;

/**
 * Base of the converter screens.
 */
public class BaseUiActivity extends BaseActivity {
}
