/*
 * Card rows of albums: each card shows the album's name and thumbnail through the shared base's
 * show helper, and the list filter matches on the name alone.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Album;

import free.somali.songs.R;

import java.util.ArrayList;

public class AlbumCardAdapter extends ItemListAdapter<Album> {

    public AlbumCardAdapter(Context context, ArrayList<Album> list) {
        super(context, list, R.layout.item_card);
    }

    @Override
    void bind(View row, Album item) {
        show(row, item.getName(), item.getImageThumb());
    }

    @Override
    String text(Album item) {
        return item.getName();
    }
}
