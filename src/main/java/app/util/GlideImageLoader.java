package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.media.videoeditor.app.VideoGoApplication;

/**
 * Image loader implementation using Glide library.
 */
public class GlideImageLoader implements c.d.a.c.e.e.a_2 {

    public final VideoGoApplication app;

    public GlideImageLoader(VideoGoApplication app) {
        this.app = app;
    }

    @Override
    public void a(Context context, ImageView imageView, Object resource) {
        // Same as b but with the extra d() call in the chain; both load into the given view.
        c.b.a.c_2.f(context).d().a(resource).a(imageView);
    }

    @Override
    public void b(Context context, ImageView imageView, Object resource) {
        c.b.a.c_2.f(context).a(resource).a(imageView);
    }
}
