/*
 * RecyclerView adapter that lists share actions. Each row shows a label and an icon on a colored
 * circle with a light-gray ripple. Holders take a 48dp icon size computed from the parent context.
 * Each bound row gets a click listener that forwards the row's item to the adapter's optional
 * ItemClickListener.
 */
package media.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didikee.android.media.R;

import java.util.List;

import app.media.core.DisplayUtils;
import app.media.callback.ItemClickListener;
import app.media.core.video.util.DrawableUtils;
import media.ui.model.ShareAction;

public class ShareActionAdapter extends RecyclerView.Adapter<ShareActionAdapter.ShareActionViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    public List<ShareAction> items;
    public ItemClickListener<ShareAction> listener;
    /**
     * Pixel size of the circle background. It is set in onCreateViewHolder, so it is valid before
     * any bind.
     */
    public int iconSize;
    public Context context;

    public ShareActionAdapter(List<ShareAction> items) {
        this.items = items;
    }

    /**
     * Static access for ShareActionClickListener, which reads the listener at click time, so the
     * listener can be set or replaced after rows are bound.
     */
    public static ItemClickListener<ShareAction> getListener(ShareActionAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener<ShareAction> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ShareActionViewHolder holder, int position) {
        // A fresh click listener captures this item on every bind, so a recycled row fires for its
        // current item.
        final ShareAction item = items.get(position);
        holder.label.setText(item.label);
        holder.icon.setImageResource(item.iconRes);
        Drawable drawable = createCircleDrawable(iconSize, item.color);
        Drawable drawableWithRipple = DrawableUtils.withRipple(Color.LTGRAY, drawable);
        // setBackgroundDrawable is the older, deprecated name for setBackground.
        holder.icon.setBackgroundDrawable(drawableWithRipple);
        holder.itemView.setOnClickListener(new ShareActionClickListener(this, item));
    }

    @Override
    public ShareActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Recomputed for each new holder from the parent's context.
        iconSize = DisplayUtils.dpToPx(context, 48f);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_adapter_media_share_actions, parent, false);
        return new ShareActionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An oval with equal width and height, drawn as a filled circle of the given color.
     */
    private Drawable createCircleDrawable(int size, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        drawable.setColor(color);
        return drawable;
    }

    public class ShareActionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ShareActionViewHolder(View itemView) {
            super(itemView);
            // Expects the item layout to contain views with the ids image and text.
            icon = (ImageView) itemView.findViewById(R.id.image);
            label = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
