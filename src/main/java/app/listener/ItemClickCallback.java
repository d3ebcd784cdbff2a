/*
 * Reports a click as a position plus a string naming the kind of item.
 */
package app.listener;

public interface ItemClickCallback {
    void onItemClick(int position, String type);
}
