/*
 * Horizontal song cards, filtered by title only. Each card reports two actions through
 * SongAdapterCallback: "play" for a tap on the card and "more" for its menu button. Both pass the
 * clicked view and the song's index in the full list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Song;

import free.somali.songs.R;

import java.util.ArrayList;

/**
 * Horizontal song cards: a card tap is the "play" action, its menu button the "more" action.
 */
public class SongAdapter extends ItemListAdapter<Song> {
    final SongAdapterCallback callback;

    public interface SongAdapterCallback {
        /**
         * action is "play" or "more"; position is the song's index in the constructor's list, not
         * in the filtered view.
         */
        void onItemClick(View view, String action, int position);
    }

    public SongAdapter(Context context, ArrayList<Song> songs, SongAdapterCallback callback) {
        super(context, songs, R.layout.item_card);
        this.callback = callback;
    }

    @Override
    void bind(View row, final Song song) {
        show(row, song.getTitle(), song.getImageThumb());
        View more = row.findViewById(R.id.iv_item_more);
        // Made visible here; the other adapters that use item_card never touch this view.
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // items.indexOf searches the full list by identity, so a card shown first under a
                // filter still reports its original index.
                callback.onItemClick(v, "more", items.indexOf(song));
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(v, "play", items.indexOf(song));
            }
        });
    }

    @Override
    String text(Song song) {
        return song.getTitle();
    }
}
