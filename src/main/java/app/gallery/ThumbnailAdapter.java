/*
 * Shows a list of image file paths as thumbnails in a RecyclerView. Each row is inflated from
 * item_gallery, and its ImageView is filled by decoding the file at that row's position.
 */
package app.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.media.videoeditor.R;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
    /**
     * Holds the caller's list by reference. getItemCount reads its size live, so later edits to
     * the list show only once the adapter is notified.
     */
    public ArrayList<String> imagePaths;

    public ThumbnailAdapter(ArrayList<String> paths) {
        this.imagePaths = paths;
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, int position) {
        // Decodes the whole file on every bind. BitmapFactory.decodeFile returns null for a file
        // it cannot decode, and setting a null bitmap leaves the row blank.
        Bitmap bitmap = BitmapFactory.decodeFile(this.imagePaths.get(position));
        holder.imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return this.imagePaths.size();
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new ThumbnailViewHolder(view);
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.ivPhoto);
        }
    }
}
