package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.media.videoeditor.app.VideoGoApplication;

/**
 * Image loader implementation using Glide library.
 */
public class GlideImageLoader implements app.media.callback.ImageLoader {

    public final VideoGoApplication app;

    public GlideImageLoader(VideoGoApplication app) {
        this.app = app;
    }

    @Override
    public void loadThumbnail(Context context, ImageView imageView, Object resource) {
        // Same as loadImage but with the extra asBitmap() call in the chain; both load into the given view.
        Glide.with(context).asBitmap().load(resource).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Object resource) {
        Glide.with(context).load(resource).into(imageView);
    }
}
