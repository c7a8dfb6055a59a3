package app.media.callback;

/**
 * Picker outcome callback: confirmation, a single chosen path, or cancellation.
 */
public interface PickerCallback {

    void onConfirm();

    void onPathSelected(String filePath);

    void onCancel();
}
