package free.somali.songs;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

/**
 * Forwards results of asynchronous queries to the MiniPlayer. onQueryComplete runs on the thread
 * that created this handler.
 */
class MiniPlayerQueryHandler extends AsyncQueryHandler {
    final MiniPlayer player;

    MiniPlayerQueryHandler(MiniPlayer miniPlayer, ContentResolver contentResolver) {
        super(contentResolver);
        this.player = miniPlayer;
    }

    @Override
    protected void onQueryComplete(int i, Object obj, Cursor cursor) {
        this.player.handleQueryComplete(i, obj, cursor);
    }
}
