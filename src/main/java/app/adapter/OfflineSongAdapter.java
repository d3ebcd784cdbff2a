/*
 * Lists local songs with title, artist and a checkbox, in one of two modes chosen by the
 * constructor. With the core.music.listeners callback, a tap reports the song's index through
 * onItemSelected. With the app.listener callback, a tap toggles the song in the selection,
 * redraws, and reports the index through onPageRequested. The selection holds Song objects, so it
 * survives filtering; getSelectedSongs, getSelectedCount and setSelectAll read or reset it.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.Song;
import free.somali.songs.R;

/**
 * Rows of local songs. A tap is handed on as the song's index in the given list; with a selection
 * callback a tap ticks the row instead.
 */
public class OfflineSongAdapter extends ItemListAdapter<Song> {
    core.music.listeners.PageRequestCallback callback;
    app.listener.PageRequestCallback selectCallback;
    /**
     * Holds each ticked song once, because the toggle in bind removes before it adds; contains and
     * remove rely on Song's equals, which is identity.
     */
    final ArrayList<Song> selected = new ArrayList<>();

    public OfflineSongAdapter(Context context, ArrayList<Song> songs, core.music.listeners.PageRequestCallback callback) {
        super(context, songs, R.layout.row_offline_song);
        this.callback = callback;
    }

    public OfflineSongAdapter(Context context, ArrayList<Song> songs, app.listener.PageRequestCallback selectCallback) {
        super(context, songs, R.layout.row_offline_song);
        this.selectCallback = selectCallback;
    }

    @Override
    void bind(View row, final Song song) {
        ((TextView) row.findViewById(R.id.tv_offline_title)).setText(song.getTitle());
        ((TextView) row.findViewById(R.id.tv_offline_artist)).setText(song.getArtist());
        CheckBox box = row.findViewById(R.id.cb_offline_song);
        // Visibility and checked state are set on every bind because rows are recycled, and a
        // reused checkbox would otherwise keep its previous state.
        box.setVisibility(selectCallback == null ? View.GONE : View.VISIBLE);
        box.setChecked(selected.contains(song));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCallback == null) {
                    callback.onItemSelected(items.indexOf(song));
                    return;
                }
                // remove returns false when the song was absent, so a single call both unticks and
                // decides whether to add.
                if (!selected.remove(song)) {
                    selected.add(song);
                }
                // Redraws all rows so the tapped row's checkbox shows the new state before the
                // callback runs.
                notifyDataSetChanged();
                selectCallback.onPageRequested(items.indexOf(song));
            }
        });
    }

    @Override
    String text(Song song) {
        return song.getTitle() + " " + song.getArtist();
    }

    public ArrayList<Song> getSelectedSongs() {
        // Walks items rather than selected, so the result keeps list order: ticking C then A
        // yields [A, C].
        ArrayList<Song> songs = new ArrayList<>();
        for (Song song : items) {
            if (selected.contains(song)) {
                songs.add(song);
            }
        }
        return songs;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void setSelectAll(boolean selectAll) {
        // Clearing first makes a true call replace the selection with every element of items
        // rather than grow it.
        selected.clear();
        if (selectAll) {
            selected.addAll(items);
        }
        notifyDataSetChanged();
    }
}
