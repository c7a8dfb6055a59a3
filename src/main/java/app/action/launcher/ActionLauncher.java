package app.action.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.analytics.AnalyticsUtils;
import app.ui.converter.UiActionManager;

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
        AnalyticsUtils.sendCountEvent2(activity, action);
        switch (action) {
            case 100:
                start(activity, VideoTrimActivity.class, uri);
                break;
            case 107:
                start(activity, VideoToGifActivity.class, uri);
                break;
            case 101:
                VideoDialogs.showResolutionDialog(activity, uri);
                break;
            case 302:
                start(activity, VideoToAudioActivity.class, uri);
                break;
            case 103:
                UiActionManager.getInstance().getActions().openMedia(activity, uri);
                break;
            case 105:
                VideoDialogs.showRotateDialog(activity, uri);
                break;
            case 106:
                VideoDialogs.showSpeedDialog(activity, uri);
                break;
            case 300:
                start(activity, AudioTrimActivity.class, uri);
                break;
            case 301:
                start(activity, AudioConvertActivity.class, uri);
                break;
            default:
                break;
        }
    }

    private static void start(Activity activity, Class<? extends Activity> screen, Uri uri) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);
    }
}
