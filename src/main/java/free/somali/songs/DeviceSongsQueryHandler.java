package free.somali.songs;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Forwards results of asynchronous queries to the DeviceSongsLoader. onQueryComplete runs on the thread
 * that created this handler.
 */
class DeviceSongsQueryHandler extends AsyncQueryHandler {
    final DeviceSongsLoader player;

    DeviceSongsQueryHandler(DeviceSongsLoader miniPlayer, ContentResolver contentResolver) {
        super(contentResolver);
        this.player = miniPlayer;
    }

    @Override
    protected void onQueryComplete(int i, Object obj, Cursor cursor) {
        this.player.handleQueryComplete(i, obj, cursor);
    }
}
