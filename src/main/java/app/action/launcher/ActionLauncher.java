/*
 * Turns a tool code and the picked media's Uri into the next step. launch records the code with
 * AnalyticsUtils, then does one of three things: starts a screen through start, opens a
 * VideoDialogs dialog, or hands the Uri to the shared UiActionManager actions. Nothing is kept
 * between calls.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.analytics.AnalyticsUtils;
import app.ui.converter.UiActionManager;
import app.util.ActionCodes;

import com.media.ui.VideoToAudioActivity;
import com.media.ui.VideoToGifActivity;
import com.media.ui.trim.VideoTrimActivity;
import com.media.videoeditor.audio.AudioConvertActivity;
import com.media.videoeditor.audio.AudioTrimActivity;

/**
 * Opens the screen or dialog of a tool for the media the user picked.
 */
public final class ActionLauncher {

    public static void launch(Activity activity, int action, Uri uri) {
        // The event goes out before the switch, so a code that reaches the default case and opens
        // nothing is still counted.
        AnalyticsUtils.sendCountEvent(activity, action);
        switch (action) {
            case ActionCodes.ACTION_TRIM:
                start(activity, VideoTrimActivity.class, uri);
                break;
            case ActionCodes.ACTION_GIF:
                start(activity, VideoToGifActivity.class, uri);
                break;
            case ActionCodes.ACTION_COMPRESS:
                VideoDialogs.showResolutionDialog(activity, uri);
                break;
            case ActionCodes.ACTION_EXTRACT_AUDIO:
                start(activity, VideoToAudioActivity.class, uri);
                break;
            case ActionCodes.ACTION_MUTE:
                // Mute opens no screen or dialog from here; it goes straight to openMedia on the
                // shared actions object.
                UiActionManager.getInstance().getActions().openMedia(activity, uri);
                break;
            case ActionCodes.ACTION_ROTATE:
                VideoDialogs.showRotateDialog(activity, uri);
                break;
            case ActionCodes.ACTION_SPEED:
                VideoDialogs.showSpeedDialog(activity, uri);
                break;
            case ActionCodes.ACTION_TRIM_MUSIC:
                start(activity, AudioTrimActivity.class, uri);
                break;
            case ActionCodes.ACTION_CONVERT_MUSIC:
                start(activity, AudioConvertActivity.class, uri);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an explicit Intent for the given screen class. The Uri rides along as a Parcelable
     * extra under the key "uri", and that is the only data the started screen gets from here.
     */
    private static void start(Activity activity, Class<? extends Activity> screen, Uri uri) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);
    }
}
