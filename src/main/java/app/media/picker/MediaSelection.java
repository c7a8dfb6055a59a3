/*
 * Keeps the selected media items in selection order, compared by equals. addItem and toggleItem
 * check membership first, so neither creates a duplicate entry.
 */
package app.media.picker;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;

import java.util.ArrayList;

public class MediaSelection {

    public ArrayList<MediaItem> selectedItems = new ArrayList<>();

    public void addItem(MediaItem item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    /**
     * Same result as indexOf, but equals is called on the stored item. Returns -1 when the item is
     * absent.
     */
    public int indexOfItem(MediaItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            MediaItem selectedItem = selectedItems.get(i);
            if (selectedItem.equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public boolean removeItem(MediaItem item) {
        return selectedItems.remove(item);
    }

    public void toggleItem(MediaItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
    }

    /**
     * Counts selected items whose whole path string equals the folder's path, ignoring case.
     */
    public int countInFolder(MediaFolder folder) {
        int ite = 0;
        for (int i = 0; i < selectedItems.size(); i++) {
            MediaItem selectedItem = selectedItems.get(i);
            if (selectedItem.getPath().equalsIgnoreCase(folder.path)) {
                ite++;
            }
        }
        return ite;
    }

    /**
     * Returns the live list, so the caller's changes alter this selection.
     */
    public ArrayList<MediaItem> getItems() {
        return selectedItems;
    }
}
