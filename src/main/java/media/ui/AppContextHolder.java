package media.ui;

import android.support.annotation.NonNull;

import android.content.Context;

import app.media.callback.ImageLoader;

/**
 * Holder for the application context and app specific settings holder
 */
public class AppContextHolder {

    public Context context;
    public ImageLoader settings;

    /**
     * Instances made here do not share the context or settings of the getInstance singleton.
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
     * Get the application specific settings
     *
     * @return app-specific Settings or null if not set
     */
    public ImageLoader getSettings() {

        return settings;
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
     * Set the Settings instance to be returned via getSettings
     *
     * @param settings instance to the app-dependent settings
     */
    public void setSettings(@NonNull ImageLoader settings) {

        this.settings = settings;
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
