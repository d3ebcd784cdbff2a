package free.somali.songs;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Forwards results of asynchronous queries to the DeviceSongsLoader. onQueryComplete runs on the thread
 * that created this handler.
 */
class DeviceSongsQueryHandler extends AsyncQueryHandler {
    final DeviceSongsLoader loader;

    DeviceSongsQueryHandler(DeviceSongsLoader songsLoader, ContentResolver contentResolver) {
        super(contentResolver);
        this.loader = songsLoader;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        this.loader.handleQueryComplete(token, cookie, cursor);
    }
}
