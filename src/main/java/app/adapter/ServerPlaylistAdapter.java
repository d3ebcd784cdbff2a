package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Playlist;

import free.somali.songs.R;

import java.util.ArrayList;

/** Grid of server playlists. */
public class ServerPlaylistAdapter extends ItemListAdapter<Playlist> {

    public ServerPlaylistAdapter(Context context, ArrayList<Playlist> list) {
        super(context, list, R.layout.item_grid);
    }

    /** A loading row (null element) takes the whole grid row. */
    public boolean isHeader(int position) {
        return isLoadingRow(position);
    }

    @Override
    void bind(View row, Playlist item) {
        show(row, item.getName(), item.getImageThumb());
    }

    @Override
    String text(Playlist item) {
        return item.getName();
    }
}
