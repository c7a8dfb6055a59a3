/*
 * Static builders for the speed, compress, resolution, rotate and GIF option dialogs. Each one
 * inflates a layout, wires seek-bar listeners that update a label as the value moves, and sets
 * starting values. It then hands the controls and the video Uri to a confirm listener on the
 * positive button; the cancel button just dismisses the dialog.
 */
package app.action.launcher;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.media2.Logger;
import app.media2.MediaInformation;
import app.media2.MediaInformationHelper;
import media.model.VideoMetaData;

import com.media.videoeditor.R;

import java.util.Locale;

public class VideoDialogs {

    public static void showSpeedDialog(Activity activity, Uri videoUri) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_change_video_speed, null);
        RadioGroup group = view.findViewById(R.id.rg_mode);
        final TextView tvSpeed = view.findViewById(R.id.tv_speed);
        SeekBar sbSpeed = view.findViewById(R.id.sb_speed);

        // The first radio child starts checked, so a mode is selected by default.
        RadioButton rbFast = (RadioButton) group.getChildAt(0);
        rbFast.setChecked(true);

        // The listener is attached before the max and progress are set, so those calls can update
        // the label.
        sbSpeed.setOnSeekBarChangeListener(new SpeedSeekListener(activity, tvSpeed));
        sbSpeed.setMax(6);
        sbSpeed.setProgress(0);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.video_change_speed).setView(view)
                .setPositiveButton(R.string.confirm, new SpeedConfirmListener(sbSpeed, group, activity, videoUri))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static void showCompressDialog(final Activity activity, final Uri videoUri) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_compress_mp4, null);
        TextView tvQuality = view.findViewById(R.id.tv_quality);
        SeekBar sbQuality = view.findViewById(R.id.sb_quality);

        // Range 0 to 10, starting at the midpoint 5; the listener is attached first so the initial
        // label reflects 5.
        sbQuality.setMax(10);
        sbQuality.setOnSeekBarChangeListener(new CompressQualityListener(activity, tvQuality));
        sbQuality.setProgress(5);

        new AlertDialog.Builder(activity).setTitle(R.string.video_compress).setView(view)
                .setPositiveButton(R.string.confirm, new CompressConfirmListener(sbQuality, activity, videoUri))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showResolutionDialog(final Activity activity, Uri videoUri) {
        MediaInformation info = MediaInformationHelper.getMediaInformation(activity, videoUri);
        int outVideoWidth = 0;
        int outVideoHeight = 0;
        int inVideoBitrate = 0;
        // Without media information, the size and input bitrate stay 0.
        if (info != null) {
            Logger.logInfo("information: " + info.toString());
            int[] size = info.getDisplaySize();
            outVideoWidth = size[0];
            outVideoHeight = size[1];
            inVideoBitrate = info.getBitrate();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_compress_mp4_2, null);
        TextView tvResolution = view.findViewById(R.id.tv_resolution);
        TextView tvVideoBitrate = view.findViewById(R.id.tv_bitrate);
        SeekBar sbResolution = view.findViewById(R.id.sb_resolution);
        SeekBar sbVideoBitrate = view.findViewById(R.id.sb_bitrate);
        Spinner spMode = view.findViewById(R.id.sp_mode);

        sbResolution.setOnSeekBarChangeListener(new ResolutionSeekListener(outVideoWidth, outVideoHeight, activity, tvResolution));
        // The starting step 7 is applied after the listener is attached, so the label shows the
        // initial resolution.
        sbResolution.setProgress(7);

        // Input bitrate divided by 1000, minus 128: 2,000,000 gives 1872; with no media
        // information the value is -128.
        int outVideoBitrate = (int) (inVideoBitrate / 1000f - 128);
        // Nine steps above zero, starting at the top step, 9.
        sbVideoBitrate.setMax(9);
        sbVideoBitrate.setOnSeekBarChangeListener(new BitrateSeekListener(outVideoBitrate, tvVideoBitrate, activity));
        sbVideoBitrate.setProgress(9);

        // The third spinner entry is the default mode.
        spMode.setSelection(2);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.video_compress).setView(view)
                .setPositiveButton(R.string.confirm,
                        new CompressOptionsConfirmListener(sbResolution, outVideoWidth, outVideoHeight, outVideoBitrate, sbVideoBitrate, spMode, activity, videoUri))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showRotateDialog(Activity activity, Uri videoUri) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_rotate, null);
        // The first three radio children are relabelled for 90, 180 and 270 degrees, so the layout
        // must have at least three children.
        RadioGroup group = view.findViewById(R.id.rg_rotate);
        ((RadioButton) group.getChildAt(0)).setText(formatRotateLabel(activity, 90));
        ((RadioButton) group.getChildAt(1)).setText(formatRotateLabel(activity, 180));
        ((RadioButton) group.getChildAt(2)).setText(formatRotateLabel(activity, 270));

        new AlertDialog.Builder(activity).setTitle(R.string.video_rotate).setView(view)
                .setPositiveButton(R.string.confirm, new RotateConfirmListener(group, activity, videoUri))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showGifDialog(final Activity activity, Uri videoUri, VideoMetaData videoSize, final long startTime, final long endTime) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_to_gif_ffmpeg, null);
        TextView tvFps = view.findViewById(R.id.tv_fps);
        TextView tvSize = view.findViewById(R.id.tv_resolution);
        CheckBox cbPalette = view.findViewById(R.id.mode);
        SeekBar sbFps = view.findViewById(R.id.sb_fps);
        final SeekBar sbSize = view.findViewById(R.id.sb_resolution);

        sbFps.setOnSeekBarChangeListener(new GifFpsSeekListener(activity, tvFps));
        // The frame-rate bar starts at step 9.
        sbFps.setProgress(9);

        // Width and height come from the first two entries of the metadata's dimensions.
        int[] vsize = videoSize.getDimensions();
        final int videoWidth = vsize[0];
        final int videoHeight = vsize[1];
        sbSize.setOnSeekBarChangeListener(new GifResolutionSeekListener(videoWidth, videoHeight, activity, tvSize));
        // The starting step scales 240 against the shorter side: for 1920x1080, 240/1080*10-1 is
        // about 1.22, truncated to 1. Sides under 240 give larger steps, which are clamped to the
        // bar's maximum below. A zero side yields infinity, which casts to Integer.MAX_VALUE and
        // is also clamped.
        int p = (int) (240f / Math.min(videoWidth, videoHeight) * 10f - 1);
        int max = sbSize.getMax();
        if (p > max) {
            sbSize.setProgress(max);
        } else {
            sbSize.setProgress(p);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.video_to_gif).setView(view)
                .setPositiveButton(R.string.confirm,
                        new GifConfirmListener(cbPalette, sbFps, sbSize, videoWidth, videoHeight, activity, videoUri, startTime, endTime))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static String formatRotateLabel(Context context, int rotate) {
        // Inserts the degree value into the localized rotate label, using the default locale's
        // formatting.
        return String.format(Locale.getDefault(), context.getString(R.string.format_rotate_degress_clockwise), rotate);
    }
}
