/*
 * Preference click handler that calls SettingsFragment.startDashboardActivity with the fragment it
 * was built with. It returns true, which marks the click as handled.
 */
package app.settings.listeners;

import android.support.v7.preference.Preference;

import com.media.videoeditor.settings.SettingsFragment;

public class DashboardPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment settingsFragment;
    public DashboardPreferenceClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment.startDashboardActivity(settingsFragment);
        return true;
    }
}
