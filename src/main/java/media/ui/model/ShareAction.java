/*
 * Plain mutable model for one share option: a drawable icon resource, the label text and the
 * background color.
 */
package media.ui.model;

public class ShareAction {
    public int iconRes;
    public String label;
    public int color;

    public ShareAction(int iconRes, String label, int color) {
        this.iconRes = iconRes;
        this.label = label;
        this.color = color;
    }
}
