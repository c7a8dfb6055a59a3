package app.file.manage;

/**
 * Operations a host uses to drive a multi-select list, its counts and deletion.
 */
public interface SelectionController {

    void selectAll();

    void clearSelection();

    boolean isEditMode();

    int getSelectedCount();

    int getTotalCount();

    void deleteSelected();

    void exitEditMode();

}
