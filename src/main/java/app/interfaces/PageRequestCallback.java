/*
 * DownloadAdapter calls onSelect with the tapped song's index in its full list.
 */
package app.interfaces;

public interface PageRequestCallback {
    void onSelect(int position);

    void onCancel();
}
