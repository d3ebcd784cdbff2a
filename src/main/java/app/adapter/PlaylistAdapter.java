/*
 * Grid of the user's playlists stored as MessageEvent objects, filtered by name. A tap reports the
 * row's position in the shown list through onPageRequested.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.listener.PageRequestCallback;
import app.model.MessageEvent;

import free.somali.songs.R;

import java.util.ArrayList;

/** Grid of the user's playlists; a tap hands the row's shown position (for getItem) to the callback. */
public class PlaylistAdapter extends ItemListAdapter<MessageEvent> {
    final PageRequestCallback callback;

    public PlaylistAdapter(Context context, ArrayList<MessageEvent> playlists, PageRequestCallback callback, Boolean online) {
        super(context, playlists, R.layout.item_grid);
        this.callback = callback;
    }

    @Override
    void bind(View row, final MessageEvent item) {
        // The image is always null, so every cell shows the placeholder.
        show(row, item.getName(), null);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the song adapters, this uses shown.indexOf, which gives the filtered
                // position that getItem expects; MessageEvent does not override equals, so the
                // match is by identity.
                callback.onPageRequested(shown.indexOf(item));
            }
        });
    }

    @Override
    String text(MessageEvent item) {
        return item.getName();
    }
}
