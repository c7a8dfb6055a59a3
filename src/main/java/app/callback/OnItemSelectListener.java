/*
 * Generic callback that receives the item of type T the user selected.
 */
package app.callback;

public interface OnItemSelectListener<T> {

    void onItemSelected(T item);
}
