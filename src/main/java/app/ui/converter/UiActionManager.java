/*
 * Process-wide holder for one UiActions implementation. getInstance returns the single manager,
 * init stores the actions, and getActions throws until init has been called.
 */
package app.ui.converter;

import android.support.annotation.NonNull;

/**
 * holds the UiActions set by init()
 */
public class UiActionManager {
    public UiActions actions;

    public static UiActionManager getInstance() {
        return InstanceHolder.getInstance();
    }
    public UiActions getActions(){
        if (actions == null) {
            throw new RuntimeException("Please call UiActionManager.init() first!");
        }
        return actions;
    }
    /**
     * A later init replaces any actions stored earlier. Null is not checked here.
     */
    public void init(@NonNull UiActions actions) {
        this.actions = actions;
    }

    /**
     * The JVM initializes this nested class on the first getInstance call, which creates INSTANCE
     * exactly once without explicit locking.
     */
    private static class InstanceHolder {
        public static final UiActionManager INSTANCE = new UiActionManager();

        public InstanceHolder() {
        }

        public static UiActionManager getInstance() {
            return INSTANCE;
        }
    }

}
