/*
 * RecyclerView adapter that shows media items either as grid cells whose height is computed from
 * the screen width, or, in audio mode, as rows with name, duration and size. audioMode is fixed at
 * construction, so onCreateViewHolder always inflates the same layout and onBindViewHolder
 * dispatches on the holder class. Selection is stored as a list of adapter positions:
 * toggleSelection flips a position and rebinds that cell, and bindCheckBox reads the same list to
 * draw the checked state. Clicks are wrapped in per-item listener objects that report to the
 * OnMediaActionListener.
 */
package app.media.picker;

import android.support.annotation.NonNull;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.media2.Logger;
import app.media.core.DisplayUtils;
import app.common.ui.util.DurationFormatter;
import com.androidx.picker.MediaItem;
import com.didikee.android.media.R;
import media.ui.AppContextHolder;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter {

    /**
     * Number of grid columns. It is used only to size image cells; the layout manager is set by
     * the caller.
     */
    public final int spanCount;
    public final boolean audioMode;
    public final boolean selectable;
    /**
     * Held by reference, not copied. getItemCount treats null as empty, but binding and
     * toggleSelection expect it to be set.
     */
    public ArrayList<MediaItem> items;
    public OnMediaActionListener listener;
    /**
     * Captured in onCreateViewHolder. Binding code relies on it, which works because a holder is
     * always created before it is bound.
     */
    public Context context;
    /**
     * Holds positions in items, not item identities. setItems leaves this list untouched.
     */
    public ArrayList<Integer> selectedIds = new ArrayList<>();

    public MediaAdapter(int spanCount, boolean audioMode, boolean selectable) {
        this.spanCount = spanCount;
        this.audioMode = audioMode;
        this.selectable = selectable;
    }

    /**
     * Static accessor for the listener. It returns null until setListener is called.
     */
    public static OnMediaActionListener getListener(MediaAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (audioMode) {
            View view = LayoutInflater.from(context).inflate(R.layout.media_adapter_image_filter_audio, parent, false);
            return new AudioViewHolder(view);
        } else {
            // Cell height is the screen width minus the gaps between columns, divided by
            // spanCount. For example, at 1080 px wide with 3 columns and a 4 dp gap of 12 px:
            // (1080 − 2·12) / 3 = 352 px.
            int columnSpace = DisplayUtils.dpToPx(context, 4);
            int screenWidth = DisplayUtils.getScreenSize(context).first;
            int realWidth = screenWidth - (spanCount - 1) * columnSpace;
            int size = (int) (1.0f * realWidth / spanCount);
            View view = LayoutInflater.from(context).inflate(R.layout.media_adapter_image_filter, parent, false);
            View itemView = view.findViewById(R.id.item);
            // Only the height is overridden; the width comes from the layout and the grid column.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = size;
            itemView.setLayoutParams(layoutParams);
            return new ImageViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An adapter only ever creates one holder kind, so for a given audioMode the same branch
        // always runs.
        if (holder instanceof ImageViewHolder) {
            bindImage((ImageViewHolder) holder, position);
        } else if (holder instanceof AudioViewHolder) {
            bindAudio((AudioViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    /**
     * Does not notify the view. The caller must call notifyDataSetChanged, as
     * refreshFolderSelection does.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setListener(OnMediaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Locates the item by equals through indexOf. A null item returns silently; an item not in the
     * list is logged and ignored.
     */
    public void toggleSelection(MediaItem item) {
        if (item == null) return;
        int indexOfItem = items.indexOf(item);
        if (indexOfItem == -1) {
            Logger.logInfo("MediaAdapter itemChanged: can not find item index.");
            return;
        }
        // Boxed on purpose: remove(Integer) removes that value, while remove(int) would remove by
        // index. With selectedIds [5], removing int 5 would throw, but removing Integer 5 empties
        // the list.
        Integer integerIndex = indexOfItem;
        if (selectedIds.contains(indexOfItem)) {
            selectedIds.remove(integerIndex);
        } else {
            selectedIds.add(integerIndex);
        }
        // 更新指定位置的View
        notifyItemChanged(indexOfItem);
    }

    private void bindImage(ImageViewHolder holder, int position) {
        MediaItem mediaItem = items.get(position);
        Uri uri = mediaItem.getUri();
        long size = mediaItem.getSize();
        // Video is detected only by a MIME type ending in "mp4", ignoring case. Every other type
        // gets the image branch with a size-only tip.
        if (mediaItem.getMimeType().toLowerCase().endsWith("mp4")) {
            // video
            String sizeText = Formatter.formatFileSize(context, size);
            String durationText = DurationFormatter.formatDuration(mediaItem.getDuration());

            AppContextHolder.getInstance().getImageLoader().loadImage(context, ImageViewHolder.getImageView(holder), uri);
            // The tip shows the formatted size and duration separated by two spaces.
            ImageViewHolder.getTipView(holder).setText(sizeText + "  " + durationText);
        } else {
            AppContextHolder.getInstance().getImageLoader().loadImage(context, ImageViewHolder.getImageView(holder), uri);
            // If formatting the size throws, the tip falls back to the platform's unknown-name
            // string.
            try {
                String sizeText = Formatter.formatFileSize(context, size);
                ImageViewHolder.getTipView(holder).setText(sizeText);
            } catch (Exception e) {
                e.printStackTrace();
                ImageViewHolder.getTipView(holder).setText(android.R.string.unknownName);
            }
        }

        bindCheckBox(ImageViewHolder.getCheckLayout(holder), ImageViewHolder.getCheckBox(holder), position, mediaItem);

        // The whole cell reports through MediaItemClickListener; the check box gets its own
        // listener in bindCheckBox.
        ImageViewHolder.getItemView(holder).setOnClickListener(new MediaItemClickListener(this, mediaItem));
    }

    private void bindAudio(AudioViewHolder holder, int position) {
        final MediaItem mediaItem = items.get(position);

        // A null entry is skipped without binding any view.
        if (mediaItem == null) {
            return;
        }
        String name = mediaItem.getDisplayName();
        long size = mediaItem.getSize();

        // The info line reads duration, a vertical bar, then size.
        String infoString = String.format("%s | %s", DurationFormatter.formatDurationHms(mediaItem.getDuration()), DurationFormatter.formatSize(context, size));
        AudioViewHolder.getNameView(holder).setText(name);
        AudioViewHolder.getInfoView(holder).setText(infoString);
        // A tap on the row goes through MediaItemPreviewListener, while the play icon uses
        // MediaItemSelectListener.
        AudioViewHolder.getItemView(holder).setOnClickListener(new MediaItemPreviewListener(this, mediaItem));
        AudioViewHolder.getPlayView(holder).setOnClickListener(new MediaItemSelectListener(this, mediaItem));
    }

    private void bindCheckBox(View checkLayout, CheckBox checkBox, int position, MediaItem mediaItem) {
        //check
        if (selectable) {
            checkLayout.setVisibility(View.VISIBLE);
            // Checked state is looked up by position, matching what toggleSelection stores.
            // Selected cells get the shadow colour; the background is cleared otherwise.
            boolean selected = selectedIds.contains(position);
            if (selected) {
                checkLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.adapter_media_shadow));
            } else {
                checkLayout.setBackgroundDrawable(null);
            }
            checkBox.setChecked(selected);
            checkBox.setOnClickListener(new MediaItemCheckListener(this, mediaItem));
        } else {
            checkLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Callbacks that the per-item listener objects report to. The adapter holds one instance, set
     * through setListener, and it may be null.
     */
    public interface OnMediaActionListener {

        void onItemPreview(MediaItem item);

        void onItemClick(MediaItem item);

        void onItemSelect(MediaItem item);
    }

    /**
     * Caches the cell's child views. The itemView field here shadows ViewHolder.itemView and
     * points to the inner R.id.item child, not the inflated root.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tipView;
        public View itemView;
        public View checkLayout;
        public CheckBox checkBox;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            tipView = itemView.findViewById(R.id.tv_tip);
            this.itemView = itemView.findViewById(R.id.item);

            this.checkLayout = itemView.findViewById(R.id.check_layout);
            this.checkBox = itemView.findViewById(R.id.checkView);
        }

        public static ImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }

        public static TextView getTipView(ImageViewHolder holder) {
            return holder.tipView;
        }

        public static View getCheckLayout(ImageViewHolder holder) {
            return holder.checkLayout;
        }

        public static CheckBox getCheckBox(ImageViewHolder holder) {
            return holder.checkBox;
        }

        public static View getItemView(ImageViewHolder holder) {
            return holder.itemView;
        }
    }

    /**
     * Caches the row's child views. As in ImageViewHolder, itemView is the R.id.item child rather
     * than the root view.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, infoView;
        public View itemView;
        public ImageView playView;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.item);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.infoView = itemView.findViewById(R.id.tv_info);
            this.playView = itemView.findViewById(R.id.play);
        }

        public static TextView getNameView(AudioViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getInfoView(AudioViewHolder holder) {
            return holder.infoView;
        }

        public static View getItemView(AudioViewHolder holder) {
            return holder.itemView;
        }

        public static ImageView getPlayView(AudioViewHolder holder) {
            return holder.playView;
        }
    }
}
