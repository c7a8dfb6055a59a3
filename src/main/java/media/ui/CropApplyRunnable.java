package media.ui;

import com.github.melvono.media.ui.CropUIActivity;
import com.github.melvono.media.ui.bean.CropBundle;

/**
 * Deferred task that applies a saved crop from a CropBundle to the crop view of the owner's
 * activity, using the width and height captured when it was built.
 */
public class CropApplyRunnable implements Runnable {
    public final CropHost owner;
    public final CropBundle bundle;
    public final int width;
    public final int height;

    public CropApplyRunnable(CropHost owner, CropBundle bundle, int width, int height) {
        this.owner = owner;
        this.bundle = bundle;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Passes the bundle's rectangle and fixed-aspect flag, together with the stored size, in a
        // single call.
        CropUIActivity.getCropView(owner.activity).applyCropRect(bundle.getCropRect(), width, height, bundle.isFixedAspect());
    }
}
