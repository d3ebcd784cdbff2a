/*
 * Single callback, onRefresh, which takes no arguments and returns nothing.
 */
package core.app.interfaces;

public interface RefreshCallback {
    void onRefresh();
}
