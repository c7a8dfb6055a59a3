/*
 * Each row shows the item name and a "duration | size" line. Row taps go through
 * AudioItemPlayClickListener to whatever ItemClickListener was set. The list and listener are
 * assigned from outside and read on every bind. The Context is captured when a holder is created
 * and is later used to format the size, so a holder must be created before it is bound, which
 * RecyclerView ensures.
 */
package app.audio.listeners;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.ui.util.DurationFormatter;
import app.media.callback.ItemClickListener;
import com.androidx.picker.MediaItem;
import com.media.videoeditor.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows a list of audio files.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioItemViewHolder> {

    /**
     * The view holder is responsible for the audio item layout.
     */
    public class AudioItemViewHolder extends RecyclerView.ViewHolder {
        // Widget defined in layout
        public TextView nameView;
        public TextView infoView;
        public View itemView;

        public AudioItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // This field shadows the base ViewHolder's itemView with the child whose id is item,
            // so the click listener is set on that child rather than on the root.
            this.itemView = itemView.findViewById(R.id.item);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
        }
    }

    public ItemClickListener<MediaItem> itemClickListener;
    public List<MediaItem> items;
    public Context context;

    public AudioListAdapter() {
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener<MediaItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AudioItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_audio_list, parent, false);
        return new AudioItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioItemViewHolder holder, int position) {
        // A null entry is skipped, so the row keeps the text and click listener from its previous
        // binding.
        MediaItem item = items.get(position);
        if (item != null) {
            String title = item.getName();
            long size = item.getSize();
            String desc = String.format("%s | %s"
                    , DurationFormatter.formatDuration(item.getDuration())
                    , DurationFormatter.formatSize(context, size));
            holder.nameView.setText(title);
            holder.infoView.setText(desc);
            // A new listener is created on each bind and captures this position's item, so a
            // recycled row forwards the item it currently shows.
            holder.itemView.setOnClickListener(new AudioItemPlayClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        // Before setItems is called the list is null, and the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Static accessor read by AudioItemPlayClickListener; it returns the raw ItemClickListener
     * type.
     */
    public static ItemClickListener getItemClickListener(AudioListAdapter adapter) {
        return adapter.itemClickListener;
    }

}
