/*
 * Song rows showing title, thumbnail and artist, filtered on title and artist together. A tap
 * reports the song's index through PageRequestCallback.onPageRequested.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.listener.PageRequestCallback;
import app.model.Song;

import free.somali.songs.R;

import java.util.ArrayList;

/**
 * Song rows; a tap hands the song's index in the given list to the callback.
 */
public class SongListAdapter extends ItemListAdapter<Song> {
    final PageRequestCallback callback;

    public SongListAdapter(Context context, ArrayList<Song> songs, PageRequestCallback callback, String type) {
        super(context, songs, R.layout.item_song);
        this.callback = callback;
    }

    @Override
    void bind(View row, final Song song) {
        show(row, song.getTitle(), song.getImageThumb());
        ((TextView) row.findViewById(R.id.tv_item_sub)).setText(song.getArtist());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf searches the full constructor list by identity, since Song does not
                // override equals; a song at index 7 still reports 7 when a filter shows it first.
                callback.onPageRequested(items.indexOf(song));
            }
        });
    }

    @Override
    String text(Song song) {
        return song.getTitle() + " " + song.getArtist();
    }
}
