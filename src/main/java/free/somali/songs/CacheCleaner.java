/*
 * Deletes everything inside a folder, then reports through a callback so the shown size can
 * update; also measures a folder's total size.
 */
package free.somali.songs;

import java.io.File;

import core.app.interfaces.RefreshCallback;

/** Empties the app's cache folder (downloaded images) and tells the settings to show the new size. */
class CacheCleaner {
    final File dir;
    final RefreshCallback callback;

    CacheCleaner(File dir, RefreshCallback callback) {
        this.dir = dir;
        this.callback = callback;
    }

    void clear() {
        delete(dir);
        callback.onRefresh();
    }

    /**
     * Children go before their parent, so each folder is empty when deleted; the folder passed in
     * is kept.
     */
    static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
                f.delete();
            }
        }
    }

    /**
     * A file counts its length; a folder counts the sum of its contents, so files of 10 and 20
     * bytes give 30.
     */
    static long size(File dir) {
        long size = dir.length();
        File[] files = dir.listFiles();
        if (files != null) {
            size = 0;
            for (File f : files) {
                size += size(f);
            }
        }
        return size;
    }
}
