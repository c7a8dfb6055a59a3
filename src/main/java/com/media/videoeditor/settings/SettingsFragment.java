/*
 * Preference screen loaded from R.xml.settings. Clicks on the "feedback" and "dashboard" entries
 * go to listener objects built with this fragment. The two static helpers open
 * WebContainerActivity with a URL string and a title string taken from resources.
 */
package com.media.videoeditor.settings;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import app.settings.listeners.FeedbackPreferenceClickListener;
import app.settings.listeners.DashboardPreferenceClickListener;

import com.media.videoeditor.R;
import com.media.videoeditor.activity.WebContainerActivity;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
        // findPreference gives null for an unknown key, so the XML must declare both keys or this
        // line throws.
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackPreferenceClickListener(this));
        findPreference("dashboard").setOnPreferenceClickListener(new DashboardPreferenceClickListener(this));
    }

    public static void feedbackPrompt(SettingsFragment fragment) {
        WebContainerActivity.start(fragment.getActivity(), fragment.getString(R.string.feedback_url),
                fragment.getString(R.string.feedback));
    }

    public static void startDashboardActivity(SettingsFragment fragment) {
        WebContainerActivity.start(fragment.getActivity(), fragment.getString(R.string.doc_url),
                fragment.getString(R.string.dashboard));
    }
}
