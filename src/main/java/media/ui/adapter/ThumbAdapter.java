/*
 * RecyclerView adapter showing an append-only strip of bitmap thumbnails. Each cell's width is
 * fixed at creation to one tenth of the screen width minus 70dp, so ten cells fill that span.
 * addBitmap appends a bitmap and refreshes the whole list.
 */
package media.ui.adapter;

import android.support.annotation.NonNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didikee.android.media.R;

import java.util.ArrayList;
import java.util.List;

import app.media.core.DisplayUtils;

public class ThumbAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public ThumbAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_thumb_item_layout, parent, false);
        View thumb = view.findViewById(R.id.thumb);
        // The cast assumes the thumb's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) thumb.getLayoutParams();
        int screenW = DisplayUtils.getScreenSize(context).first;
        // For example, a 1080 px screen with 70dp equal to 210 px gives (1080 - 210) / 10 = 87 px
        // per cell; integer division drops any remainder.
        int cellWidth = (screenW - DisplayUtils.dpToPx(context, 70f))/10;
        layoutParams.width = cellWidth;
        thumb.setLayoutParams(layoutParams);
        return new ThumbViewHolder(view);
    }

    public void addBitmap(Bitmap bitmap){
        bitmaps.add(bitmap);
        // notifyDataSetChanged rebinds every row even though only one item was added.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ThumbViewHolder.
        ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
        Bitmap bitmap = bitmaps.get(position);
        thumbViewHolder.thumb.setImageBitmap(bitmap);
    }

    private final class ThumbViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumb;
        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
        }
    }

}
