/*
 * RecyclerView adapter that lists MediaFolder entries with a cover from each folder's first item,
 * an item count and the folder name. It marks the folder at selectedPosition with a check view and
 * shows a badge when MediaSelection reports a positive count for that folder. FolderClickListener
 * moves selectedPosition and the folders' selected flags when a row is tapped. The accent
 * drawables are built in onCreateViewHolder and shared by all rows.
 */
package app.media.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.didikee.android.media.R;

import app.media.callback.ItemClickListener;
import app.media.core.DisplayUtils;
import media.ui.AppContextHolder;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public ArrayList<MediaFolder> folders;
    public Context context;
    /**
     * -1 means no folder is selected; the setter ignores out-of-range values, so calling it before
     * setFolders has no effect because there are zero rows.
     */
    public int selectedPosition = -1;
    public ItemClickListener<MediaFolder> listener;
    /**
     * May be null, in which case indexOf returns -1 and no badge is ever shown.
     */
    public final MediaSelection positionProvider;
    public int accentColor;
    public GradientDrawable selectedBorder;
    public GradientDrawable selectedBackground;

    public FolderAdapter(MediaSelection positionProvider) {
        this.positionProvider = positionProvider;
    }

    /**
     * Returns null when nothing is selected or when the position is past the end of a shorter
     * folder list.
     */
    public MediaFolder getSelectedFolder() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return folders.get(selectedPosition);
        }
        return null;
    }

    public void setSelectedPosition(int position) {
        if (position > -1 && position < getItemCount()) {
            selectedPosition = position;
        }
    }

    /**
     * Neither notifies the view nor resets selectedPosition, so the caller must refresh and keep
     * the position valid.
     */
    public void setFolders(ArrayList<MediaFolder> folders) {
        this.folders = folders;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnFolderClickListener(ItemClickListener<MediaFolder> listener) {
        this.listener = listener;
    }

    /**
     * Each new holder rebuilds the accent drawables and overwrites the shared fields, so all rows
     * use the most recent instances.
     */
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        Resources res = context.getResources();
        accentColor = res.getColor(R.color.colorAccent);
        selectedBorder = new GradientDrawable();
        selectedBorder.setStroke(DisplayUtils.dpToPx(context, 2.0F), accentColor);
        selectedBackground = new GradientDrawable();
        selectedBackground.setCornerRadius(DisplayUtils.dpToPx(context, 8.0F));
        selectedBackground.setColor(accentColor);
        View layout = LayoutInflater.from(context).inflate(R.layout.mmp_item_rv_folder, parent, false);
        return new FolderViewHolder(layout);
    }

    /**
     * Returns the provider's countInFolder result for the folder, or -1 without a provider; only
     * values above 0 show the badge.
     */
    private int indexOf(MediaFolder folder) {
        if (positionProvider != null) {
            return positionProvider.countInFolder(folder);
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        final MediaFolder folder = folders.get(position);
        MediaItem item = folder.getFirstItem();
        // A folder with no first item gets no cover load call.
        if (null != item) {
            AppContextHolder.getInstance().getImageLoader().loadThumbnail(context, holder.cover, item.getUri());
        }
        holder.indicatorView.setBackgroundDrawable(selectedBackground);
        String itemString = context.getResources().getString(R.string.item);
        holder.countView.setText(folder.items.size() + " " + itemString);
        holder.pathView.setText(folder.name);

        // INVISIBLE rather than GONE keeps the check's space so rows line up whether or not they
        // are selected.
        boolean isCurrentFolder = selectedPosition == position;
        holder.checkView.setVisibility(isCurrentFolder ? View.VISIBLE : View.INVISIBLE);
        int index = indexOf(folder);
        // Both 0 and the -1 from a missing provider hide the badge.
        if (index > 0) {
            holder.indicatorView.setVisibility(View.VISIBLE);
            holder.indicatorView.setText(String.valueOf(index));
        } else {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
        // isCurrentFolder is fixed at bind time, so the listener relies on the old row being
        // rebound when the selection moves.
        holder.itemView.setOnClickListener(new FolderClickListener(this, isCurrentFolder, folder, holder));
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView indicatorView;
        public TextView countView;
        public TextView pathView;
        public View checkView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.cover);
            checkView = itemView.findViewById(R.id.checkView);
            countView = (TextView) itemView.findViewById(R.id.count);
            pathView = (TextView) itemView.findViewById(R.id.path);
            indicatorView = (TextView) itemView.findViewById(R.id.indicator);
        }
    }
}
