/*
 * Turns each UI action callback into a launch of ProcessingActivity; the one exception is
 * trimWithRange, which opens the GIF dialog from VideoDialogs. Every other method builds its
 * intent with ProcessingActivity.createIntent, passing the source uri, an ActionCodes value and a
 * fourth name argument. It then adds the action's parameters as string-keyed extras and starts the
 * intent from the given activity. The router keeps no state, so the calls can come in any order
 * and each one stands alone. Extras are looked up by key, so a key renamed here must also be
 * renamed where it is read.
 */
package app.action.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import media.model.VideoMetaData;
import app.ui.converter.UiActions;
import app.util.ActionCodes;

import com.media.videoeditor.ProcessingActivity;

/**
 * 视频操作路由器
 * 统一执行 UI 回调对应的跳转逻辑
 */
public class VideoActionRouter implements UiActions {

    @Override
    public void trimWithRange(Activity activity,
                              Uri uri,
                              VideoMetaData size,
                              long start,
                              long end) {
        // Launches no processing here; instead it hands the source, its metadata and the start/end
        // range to the GIF dialog.
        VideoDialogs.showGifDialog(
                activity,
                uri,
                size,
                start,
                end
        );
    }

    @Override
    public void trimToFile(Activity activity,
                           Uri uri,
                           VideoMetaData size,
                           long start,
                           long end) {

        // Trim job whose name argument is a generated name with the .mp4 suffix; the range follows
        // as two extras.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_TRIM,
                FileNameGenerator.generate(".mp4")
        );

        // start_time and end_time are stored as longs, so the reader must fetch them as long;
        // reading them as int returns the default value instead.
        intent.putExtra("start_time", start);
        intent.putExtra("end_time", end);

        activity.startActivity(intent);
    }

    @Override
    public void convertRange(Activity activity,
                             Uri uri,
                             int width,
                             int height,
                             int fps,
                             long start,
                             long end,
                             boolean enablePalette) {

        // GIF job named with a generated .gif name; the range, width, height, fps and palette flag
        // travel as extras.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_GIF,
                FileNameGenerator.generate(".gif")
        );

        intent.putExtra("start_time", start);
        intent.putExtra("end_time", end);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("fps", fps);
        intent.putExtra("palette", enablePalette);

        activity.startActivity(intent);
    }

    @Override
    public void saveConverted(Activity activity,
                              Uri uri,
                              String format,
                              String size,
                              int crf,
                              int sampleRate) {

        String suffix;

        // Only a case-insensitive match of "aac" gives the .aac suffix, and anything else, null
        // included, gets .mp3. For example, "AAC" gives .aac and "wav" gives .mp3.
        if ("aac".equalsIgnoreCase(format)) {
            suffix = ".aac";
        } else {
            suffix = ".mp3";
        }

        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_EXTRACT_AUDIO,
                // The name the user typed, or a generated one when it was left empty.
                TextUtils.isEmpty(size) ? FileNameGenerator.generate(suffix) : size + suffix
        );

        // The format string is forwarded exactly as given, whatever suffix was chosen above.
        intent.putExtra("format", format);
        intent.putExtra("bitrate", crf);
        intent.putExtra("quality", sampleRate);

        activity.startActivity(intent);
    }

    @Override
    public void convertWithOptions(Activity activity,
                                   Uri uri,
                                   String format,
                                   int quality,
                                   int width,
                                   int height,
                                   int bitrate) {

        // Compress job named with a generated .mp4 name; its option values follow as extras.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_COMPRESS,
                FileNameGenerator.generate(".mp4")
        );

        intent.putExtra("width", quality);
        intent.putExtra("height", width);
        intent.putExtra("video_bitrate", height);
        intent.putExtra("preset", format);
        intent.putExtra("crf", bitrate);

        activity.startActivity(intent);
    }

    @Override
    public void setFlag(Activity activity,
                        Uri uri,
                        int id,
                        boolean around) {

        // Speed job: the int argument is stored as "speed" and the boolean as "is_speed_up".
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_SPEED,
                FileNameGenerator.generate(".mp4")
        );

        intent.putExtra("speed", id);
        intent.putExtra("is_speed_up", around);

        activity.startActivity(intent);
    }

    @Override
    public void setCropSize(Activity activity,
                            Uri uri,
                            int size,
                            int flag) {

        // Rotate job: the first int is stored under "rotate" and the second under
        // "is_flip_horizontal".
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_ROTATE,
                FileNameGenerator.generate(".mp4")
        );

        intent.putExtra("rotate", size);
        intent.putExtra("is_flip_horizontal", flag);

        activity.startActivity(intent);
    }

    @Override
    public void openMedia(Activity activity, Uri uri) {

        // Mute job with no extras; the intent carries only the source uri, the action code and a
        // generated .mp4 name.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_MUTE,
                FileNameGenerator.generate(".mp4")
        );

        activity.startActivity(intent);
    }

    @Override
    public void trimToFormat(Activity activity,
                             Uri uri,
                             String format,
                             long start,
                             long end) {

        // Music trim: the format string goes where the other methods pass a generated name, and no
        // name is generated here.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_TRIM_MUSIC,
                format
        );

        intent.putExtra("start_time", start);
        intent.putExtra("end_time", end);

        activity.startActivity(intent);
    }

    @Override
    public void setFormat(Activity activity,
                          Uri uri,
                          String format) {

        // Music conversion carrying only the uri, the action code and the format string in the
        // name slot, with no extras added.
        Intent intent = ProcessingActivity.createIntent(
                activity,
                uri,
                ActionCodes.ACTION_CONVERT_MUSIC,
                format
        );

        activity.startActivity(intent);
    }
}
