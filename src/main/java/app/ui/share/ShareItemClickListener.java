/*
 * Click handler for one ShareAdapter row: it passes its ShareItem to the adapter's listener as it
 * is at tap time and does nothing when that listener is null.
 */
package app.ui.share;

import android.view.View;

import app.share.model.ShareItem;

public class ShareItemClickListener implements View.OnClickListener {

    public final ShareAdapter adapter;
    public final ShareItem item;

    public ShareItemClickListener(ShareAdapter adapter, ShareItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(item);
        }
    }
}
