package media.ui;

import android.support.annotation.NonNull;

import android.content.Context;

import app.media.callback.ImageLoader;

/**
 * Holder for the application context and the app's image loader
 */
public class AppContextHolder {

    public Context context;
    public ImageLoader imageLoader;

    /**
     * Instances made here do not share the context or image loader of the getInstance singleton.
     */
    public AppContextHolder() {
    }

    /**
     * Singleton
     * Holder content will be lazy-loaded on first getInstance() call
     *
     * @return app-specific Holder object.
     */
    public static AppContextHolder getInstance() {
        return Holder.getInstance();
    }

    /**
     * Set the application context
     *
     * @param context context which we hold and return from getContext()
     */
    public void setContext(Context context) {

        this.context = context;
    }

    /**
     * Get the application's image loader
     *
     * @return the image loader or null if not set
     */
    public ImageLoader getImageLoader() {

        return imageLoader;
    }

    /**
     * Return the context passed to setContext() earlier
     *
     * @return context object that was previously set
     */
    public Context getContext() {

        return this.context;
    }

    /**
     * Set the image loader to be returned via getImageLoader
     *
     * @param imageLoader the app's image loader
     */
    public void setImageLoader(@NonNull ImageLoader imageLoader) {

        this.imageLoader = imageLoader;
    }

    /**
     * The private static class, granting lazy loading of the unique instance during calling getInstance().
     */
    private static class Holder {

        /**
         * Created when Holder is first loaded, which happens on the first getInstance call. Class
         * loading runs this once, even with concurrent callers.
         */
        public static final AppContextHolder INSTANCE = new AppContextHolder();

        public Holder() {
        }

        public static AppContextHolder getInstance() {

            return INSTANCE;
        }
    }
}
