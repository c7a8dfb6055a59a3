/*
 * Click handler for one share action row. It looks up the adapter's current listener at click time
 * and, if one is set, passes it the clicked view and this row's item.
 */
package media.ui.adapter;

import android.view.View;

import media.ui.model.ShareAction;

public class ShareActionClickListener implements View.OnClickListener{
    public final ShareActionAdapter adapter;
    public final ShareAction item;
    public ShareActionClickListener(ShareActionAdapter adapter, ShareAction item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (ShareActionAdapter.getListener(adapter) != null){
            ShareActionAdapter.getListener(adapter).onItemClick(v,item);
        }
    }
}
