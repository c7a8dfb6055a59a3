/*
 * Settings screen: it titles the toolbar and shows SettingsFragment as the whole content.
 */
package com.media.videoeditor.settings;

import android.os.Bundle;

import com.media.videoeditor.R;
import com.media.videoeditor.activity.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.settings));
        // After recreation the fragment manager restores the fragment it already had, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }
}
