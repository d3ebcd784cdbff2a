/*
 * Grid cells of artists, each showing name and thumbnail and filtered by name; isFullSpan reports
 * whether a shown position holds a null loading row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Artist;

import free.somali.songs.R;

import java.util.ArrayList;

public class ArtistAdapter extends ItemListAdapter<Artist> {

    public ArtistAdapter(Context context, ArrayList<Artist> list, Boolean online) {
        super(context, list, R.layout.item_grid);
    }

    /** A loading row (null element) takes the whole grid row. */
    public boolean isFullSpan(int position) {
        // Reads the shown list, so after filtering the position must come from the filtered view;
        // a position past its end throws IndexOutOfBoundsException.
        return isLoadingRow(position);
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
