/*
 * Card rows of artists: each card shows the artist's name and thumbnail through the shared base's
 * show helper, and the list filter matches on the name alone.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Artist;

import free.somali.songs.R;

import java.util.ArrayList;

public class ArtistCardAdapter extends ItemListAdapter<Artist> {

    public ArtistCardAdapter(Context context, ArrayList<Artist> list) {
        super(context, list, R.layout.item_card);
    }

    @Override
    void bind(View row, Artist item) {
        show(row, item.getName(), item.getImageThumb());
    }

    @Override
    String text(Artist item) {
        return item.getName();
    }
}
