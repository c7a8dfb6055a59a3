/*
 * Builds an ACTION_SEND intent for the processed output's content Uri. The intent either targets
 * the chosen item's package or is wrapped in a system chooser when that item has no package name.
 */
package app.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.media2.MediaInformation;
import app.share.model.ShareItem;
import app.ui.share.ShareAdapter;

import com.media.videoeditor.ProcessingActivity;
import com.media.videoeditor.R;

/**
 * Sends the output to the chosen app, or to the system chooser for "more".
 */
public class ShareListener implements ShareAdapter.ShareItemSelectListener {

    public final ProcessingActivity activity;

    public ShareListener(ProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ShareItem item) {
        Uri uri = ProcessingActivity.getContentUri(activity);
        // With no output Uri yet, a tap does nothing.
        if (uri == null) {
            return;
        }
        MediaInformation info = ProcessingActivity.getMediaInfo(activity);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(info == null || TextUtils.isEmpty(info.getMimeType()) ? "*/*" : info.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (TextUtils.isEmpty(item.getPackageName())) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.more)));
            return;
        }
        intent.setPackage(item.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ProcessingActivity.toast(activity, activity.getString(R.string.exception_app_not_installed, item.getName()));
        }
    }
}
