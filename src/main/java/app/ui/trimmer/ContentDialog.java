package app.ui.trimmer;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The picker's folder list, shown from the bottom of the screen.
 */
public class ContentDialog extends BottomSheetDialog {

    public ContentDialog(Context context) {
        super(context);
    }
}
