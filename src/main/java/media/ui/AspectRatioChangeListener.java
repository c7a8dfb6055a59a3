/*
 * Radio-group listener that switches the crop view between a free ratio and a fixed ratio read
 * from the checked button's tag.
 */
package media.ui;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.melvono.media.ui.CropUIActivity;

public class AspectRatioChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final CropUIActivity activity;

    public AspectRatioChangeListener(CropUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);
        // The tag must be a String. A null or empty tag frees the ratio. Otherwise it is read as
        // width:height, so "16:9" fixes the crop to 16 by 9.
        String tagStr = (String) rb.getTag();
        if (TextUtils.isEmpty(tagStr)) {
            CropUIActivity.getCropView(activity).setFixedAspectRatio(false);
        } else {
            // A tag without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException.
            String[] value = tagStr.split(":");
            int widthRatio = Integer.valueOf(value[0]);
            int heightRatio = Integer.valueOf(value[1]);
            // Fixed mode is switched on first, and then the ratio is applied.
            CropUIActivity.getCropView(activity).setFixedAspectRatio(true);
            CropUIActivity.getCropView(activity).setAspectRatio(widthRatio, heightRatio);
        }
    }

}
