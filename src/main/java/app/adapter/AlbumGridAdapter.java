/*
 * Grid cells of albums, each showing name and thumbnail and filtered by name; isHeader reports
 * whether a shown position holds a null loading row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.model.Album;

import free.somali.songs.R;

import java.util.ArrayList;

public class AlbumGridAdapter extends ItemListAdapter<Album> {

    public AlbumGridAdapter(Context context, ArrayList<Album> list, boolean online) {
        super(context, list, R.layout.item_grid);
    }

    /** A loading row (null element) takes the whole grid row. */
    public boolean isHeader(int position) {
        // Reads the shown list, so after filtering the position must come from the filtered view;
        // a position past its end throws IndexOutOfBoundsException.
        return isLoadingRow(position);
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
